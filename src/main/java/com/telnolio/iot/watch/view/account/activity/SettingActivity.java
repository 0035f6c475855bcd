/*
 * Loads the chat-message status on start and shows in tvStatus the combined size of the app cache
 * and the record folder. The switch is not clickable: a tap on rlMsg asks the server for the
 * opposite status, and the switch moves only when that succeeds. All requests answer through the
 * same onSuccess and onError, so logoutPending and pendingMsgStatus tell those handlers which
 * request an answer belongs to.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetMsgStatusBean;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;

import java.io.File;

/**
 * The watch system's settings: chat messages on/off (getMsgStatus/postMsgStatus: 1 on, 2 off),
 * change the password, the cache (its size in tvStatus; clearing it), about, and log out.
 */
public class SettingActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    TextView tvStatus;
    Switch switchView;
    /**
     * Set before logout. Once set, any later answer other than the status read leads to the login
     * screen.
     */
    private boolean logoutPending;
    /**
     * The status last sent, or 0 until the first tap. A nonzero value also lets onError show a
     * failure toast.
     */
    private int pendingMsgStatus;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_watch_setting;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_setting)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        // Taps are handled by the rlMsg row instead, so the switch reflects the server's state
        // rather than a local toggle.
        switchView.setClickable(false);
        showCacheSize();
    }

    @Override
    protected void initData() {
        getPresenter().getMsgStatus();
    }

    private File recordDir() {
        return new File(getFilesDir(), Utils.RECORD_FOLDER);
    }

    /**
     * Sums file lengths recursively: a file gives its own length, a folder the sum of its
     * children. A missing path or an unreadable folder adds 0, because listFiles then returns
     * null.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += size(f);
            }
        }
        return size;
    }

    private void showCacheSize() {
        tvStatus.setText(Formatter.formatFileSize(this, size(getCacheDir()) + size(recordDir())));
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMsg:
                // Sends the opposite of what the switch shows: checked (on) sends 2 to turn
                // messages off, unchecked sends 1.
                pendingMsgStatus = switchView.isChecked() ? 2 : 1;
                getPresenter().postMsgStatus((byte) pendingMsgStatus);
                break;
            case R.id.rlModifyPwd:
                RegForgetModifyActivity.startAction(this);
                break;
            case R.id.rlCleanCache:
                Utils.deleteAllFiles(getCacheDir());
                Utils.deleteAllFiles(recordDir());
                // Recounts after deleting, so tvStatus shows whatever is left.
                showCacheSize();
                ToastUtil.show(getString(R.string.clear_done));
                break;
            case R.id.rlAboutUs:
                WebActivity.startAction(this);
                break;
            case R.id.btnLogout:
                logoutPending = true;
                getPresenter().logout();
                break;
        }
    }

    /** Logs out here whatever the server answered. */
    private void logoutToLogin() {
        LoginActivity.startAfterLogout(this);
        finish();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // This is the answer to getMsgStatus from initData. Only status 1 checks the switch, and
        // missing data leaves it unchecked.
        if (response instanceof GetMsgStatusBean) {
            GetMsgStatusBean.DataBean data = ((GetMsgStatusBean) response).getData();
            switchView.setChecked(data != null && data.getMsgStatus() == 1);
        } else if (logoutPending) {
            logoutToLogin();
        } else {
            // After a successful post the switch follows the value sent: sending 2 unchecks it,
            // sending 1 checks it.
            switchView.setChecked(pendingMsgStatus == 1);
            ToastUtil.show(getString(R.string.set_success));
        }
    }

    @Override
    public void onError(int errorCode) {
        // A failed logout leaves the account exactly as a successful one does.
        if (logoutPending) {
            logoutToLogin();
        } else if (pendingMsgStatus != 0) {
            ToastUtil.show(getString(R.string.set_fail));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
