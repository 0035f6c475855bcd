/*
 * Settings screen with a back toolbar and five clickable rows, all routed through one click
 * handler: change password, about, store update check, call a support number, and logout. A call
 * starts from a list of numbers split from the cached system config, goes through a CALL_PHONE
 * permission request and ends at a confirmation dialog that places the call. Logout asks for
 * confirmation, clears the stored user data and restarts at the login screen in a fresh task.
 * Presenter errors appear as top warnings, and code 602 gets its own device-offline message.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.SystemConfigInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.ListDialog;
import com.telnolio.iot.clw.widget.dialog.LoadingDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */

public class SettingActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.toolBar)
    ToolBar toolBar;
    private LoadingDialog mLoadingDialog;
    /**
     * Static entry point, so callers open this screen without building the Intent themselves.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_settings;
    }
    @Override
    protected void initView() {
        super.initView();
        loadMapType();
        mLoadingDialog = LoadingDialog.newInstance();
    }
    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is set, the right-hand text is hidden, and the left image works as Back by
        // finishing this activity.
        toolBar.setTitle(getString(R.string.settings))
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        SettingActivity.this.finish();
                    }
                });
    }
    private void loadMapType() {
    }
    /**
     * One handler serves all five views; the generated binding class wires each view's debounced
     * click to this method.
     */
    @OnClick({R.id.btnLogout, R.id.rlModifyPwd, R.id.rlAboutUs, R.id.rlCheckUpdate, R.id.rlCall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlModifyPwd:
                ModifyPasswordActivity.startAction(this);
                break;
            case R.id.rlCall:
                call();
                break;
            case R.id.rlAboutUs:
                AboutActivity.startAction(this);
                break;
            case R.id.rlCheckUpdate:
                checkUpdate();
                break;
            case R.id.btnLogout:
                logout();
                break;
            default:
                break;
        }
    }
    /**
     * 登出
     */
    private void logout() {
        WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_logout));
        warningDialog.show(getSupportFragmentManager(), TAG);
        warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ((App) App.getApp()).umengUnBindUid(ShareManager.getUserInfo().getData().getUid());
                ShareManager.cleanUserInfo();
                ShareManager.cleanRecordUserConfig();
                ShareManager.cleanWatchLoginStatus();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing Back on
                // the login screen cannot return to this signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            @Override
            public void onDismiss() {
            }
        });
    }
    /***
     * 拨打电话
     */
    private void call() {
        // Any exception along the config chain, such as a null nested object, lands in the catch
        // and shows the can't-find-contact warning instead of crashing.
        try {
            SystemConfigInfo systemConfigInfo = ShareManager.getSystemConfigInfo();
            // With no cached config nothing happens at all: no dialog and no warning.
            if (systemConfigInfo != null) {
                // The contact string is comma separated: "111,222" gives two entries, and a string
                // without a comma gives one entry.
                String[] strs = systemConfigInfo.getData().getConfig().getContact().split(",");
                ArrayList<String> phoneNos = new ArrayList<>(strs.length);
                for (String s : strs) {
                    phoneNos.add(s);
                }
                ListDialog listDialog = ListDialog.newInstance(getString(R.string.call_out), phoneNos);
                listDialog.show(getSupportFragmentManager(), TAG);
                listDialog.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes phoneNos, which is the same list and order the dialog
                        // was built from.
                        checkCallPhonePermission(phoneNos.get(position));
                    }
                });
            }
        } catch (Exception e) {
            TopTipsUtil.warning(getString(R.string.can_t_find_the_right_contact));
            e.printStackTrace();
        }
    }
    /**
     * 检测更新
     */
    private void checkUpdate() {
        MapUtil.getSystemLanguage();
        try {
            String str = "market://details?id=" + getPackageName();
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            // 需要检查跳转到的手机中有没有schema的解析软件， 没有会抛异常
            localIntent.setPackage("com.android.vending");
            startActivity(localIntent);
        } catch (Exception e) {
            Log.w(TAG, "no app market:" + e.toString());
            ToastUtil.show(getString(R.string.no_install_google_markert));
        }
    }
    private void checkCallPhonePermission(String phoneNumber) {
        // The two trailing strings are the rationale title and message for the base class's
        // request; on grant the flow moves on to the confirmation dialog.
        requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new RequestPermisListener() {
            @Override
            public void onGranted() {
                callPhoneTips(phoneNumber);
            }
            @Override
            public void onDenide(List<String> permisions) {
                BaseActivity.denidePermissionDialog(SettingActivity.this, getString(R.string.turn_down_permission_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry runs only when the denial dialog calls back with a null view;
                        // any other click on it ends the flow without calling.
                        if (v == null) {
                            checkCallPhonePermission(phoneNumber);
                        }
                    }
                });
            }
        }, getString(R.string.permission_apply), getString(R.string.call_permission_apply));
    }
    /**
     * 拨打电话提示
     */
    private void callPhoneTips(String phoneNumber) {
        // The digits-only form is used only for the displayed text, e.g. "+1 555-0100" shows as
        // "15550100"; the tel: URI still gets the raw number.
        String replace = phoneNumber.replaceAll("\\D+", "");
        WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.hint), String.format(getString(R.string.format_call_affirm), replace));
        warningDialog.show(getSupportFragmentManager(), TAG);
        warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                // Permission is checked again at confirm time because it may have been revoked
                // while the dialog was open, and ACTION_CALL without it throws a
                // SecurityException.
                if (ActivityCompat.checkSelfPermission(SettingActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showLong(getString(R.string.turn_down_permission_call));
                    return;
                }
                startActivity(intent);
            }
            @Override
            public void onDismiss() {
            }
        });
    }
    @Override
    public void onSuccess(Object object) {
        if (object instanceof BaseResponse) {
        }
    }
    @Override
    public void onError(int code) {
        // 602 is the only code with its own message; every other code shows the generic
        // operation-failure warning.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }
}
