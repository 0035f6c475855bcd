/*
 * One screen holds two forms, chosen by the mode extra: startAction leaves it unset so the contact
 * form shows, and startBind sets MODE_BIND. initView shows the rows of the chosen form, and
 * onViewClicked checks them and sends either bindWatch or addConnector. onSuccess then closes the
 * screen. In bind mode it first stores the new watch as the active one and opens the watch home in
 * a fresh task.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

/**
 * Adds a number. As a contact (extra family: 1 family, 0 other) it takes a name and a phone and
 * adds them to the watch's phone book (addConnector). In bind mode (the first user of a watch,
 * extras sno, type, relation) it takes the watch's own number and name and binds the watch, then
 * opens the watch home.
 */
public class AddNumActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    /**
     * These are the values of the mode extra; MODE_CONTACT is also the default when the extra is
     * missing.
     */
    static final int MODE_CONTACT = 0;
    static final int MODE_BIND = 1;

    ToolBar toolBar;
    EditText edName;
    EditText edPhone;
    ImageView ivTopBarLeft;
    TextView tvTopBarTitle;
    TextView tvTopBarRight;
    ImageView ivTopBarRight;
    Button btnSaves;
    EditText watchPhone;
    EditText watchName;
    LinearLayout llWatchPhone;
    LinearLayout llWatchName;
    LinearLayout llPhone;

    /**
     * Read once in initView and then used by both the click handler and the answer handler, so all
     * three follow the same form.
     */
    private int mode;

    /** Adds a contact: family 1 is a family number. */
    public static void startAction(Context context, int family) {
        Intent intent = new Intent(context, AddNumActivity.class);
        intent.putExtra("family", family);
        context.startActivity(intent);
    }

    /** Binds the watch sno as its first user, with the relation chosen. */
    public static void startBind(Context context, String sno, int type, String relation) {
        Intent intent = new Intent(context, AddNumActivity.class);
        intent.putExtra("mode", MODE_BIND);
        intent.putExtra("sno", sno);
        intent.putExtra("type", type);
        intent.putExtra("relation", relation);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_add_num;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        mode = getIntent().getIntExtra("mode", MODE_CONTACT);
        boolean bind = mode == MODE_BIND;
        toolBar.setTitle(getString(bind ? R.string.watch_bind_info : R.string.watch_add_number))
                .setOnLeftImageListener(this::finish).showRightText(false).showRightImage(false);
        // Bind mode shows the watch's phone and name rows and hides the contact's name and phone.
        llWatchPhone.setVisibility(bind ? View.VISIBLE : View.GONE);
        llWatchName.setVisibility(bind ? View.VISIBLE : View.GONE);
        llPhone.setVisibility(bind ? View.GONE : View.VISIBLE);
        edName.setVisibility(bind ? View.GONE : View.VISIBLE);
    }

    /** btnSaves */
    void onViewClicked() {
        if (mode == MODE_BIND) {
            // Both fields are trimmed and required; a blank one stops here with no request.
            String phone = watchPhone.getText().toString().trim();
            String name = watchName.getText().toString().trim();
            if (phone.isEmpty() || name.isEmpty()) {
                ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                return;
            }
            // Sno, type and relation arrive unchanged from startBind, with type narrowed to a
            // byte. A missing type extra sends 0.
            getPresenter().bindWatch(getIntent().getStringExtra("sno"), phone, name,
                    (byte) getIntent().getIntExtra("type", 0), getIntent().getStringExtra("relation"));
        } else {
            String name = edName.getText().toString().trim();
            String phone = edPhone.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                return;
            }
            // The contact goes to the active watch's sno. A missing family extra sends 0, so the
            // entry is not a family number.
            getPresenter().addConnector(ShareManager.getWatchLoginInfo().getSno(),
                    (byte) getIntent().getIntExtra("family", 0), (byte) 9, (byte) 0, phone, name);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtil.show(getString(R.string.set_success));
        // Binding makes this watch the active one. The stored info gets the new sno, name and
        // phone, no head, and CODE_HOME_OK as its bind type, and the system choice switches to the
        // watch.
        if (mode == MODE_BIND) {
            WatchLoginInfo info = ShareManager.getWatchLoginInfo();
            info.setSno(getIntent().getStringExtra("sno"));
            info.setName(watchName.getText().toString().trim());
            info.setPhone(watchPhone.getText().toString().trim());
            info.setHead(null);
            info.setBindType(CODE_HOME_OK);
            ShareManager.saveWatchLoginInfo(info);
            ShareManager.setSystemSelectType(ShareManager.SYSTEM_WATCH);
            Intent intent = new Intent(this, WatchMainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every screen of the bind flow, so back
            // from the watch home does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // In contact mode this simply returns to the screen that opened the form.
        finish();
    }

    @Override
    public void onError(int errorCode) {
        // The repeat and offline codes get their own messages; any other code shows a generic
        // failure.
        if (errorCode == ERRORCODE_NUMBER_REPEAT) {
            ToastUtil.show(getString(R.string.watch_number_repeat));
        } else if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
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
