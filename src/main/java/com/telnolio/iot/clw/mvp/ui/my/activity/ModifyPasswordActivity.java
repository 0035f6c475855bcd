/*
 * Lets a signed-in user change their password and then forces a fresh login. onViewClicked checks
 * the three fields in a fixed order and only then asks MyPresenter to send the old and new
 * passwords; the presenter reports back through onSuccess or onError. On success the confirmation
 * tip is shown on the activity beneath this one, the stored session is cleared, the login screen
 * replaces the whole task and this screen finishes.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPasswordActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {
    @BindView(R.id.toolBar)
    ToolBar toolBar;
    @BindView(R.id.txtOldPassword)
    EditText txtOldPassword;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtAffirmPassword)
    EditText txtAffirmPassword;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.modify_pwd))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false)
        ;
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Shows the tip on the second-from-top activity in ActivityManager's list, since this one
        // finishes right after; the list must hold at least two activities, or get throws.
        TopTipsUtil.show((Activity) ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operate_successfully));
        logout();
        finish();
    }

    private void logout(){
        ((App)App.getApp()).umengUnBindUid(ShareManager.getUserInfo().getData().getUid());
        ShareManager.cleanUserInfo();
        ShareManager.cleanRecordUserConfig();
        ShareManager.cleanWatchLoginStatus();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the login screen
        // cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onError(int error) {
        // Codes 602 and 104 get their own messages; any other code shows the generic failure text.
        if (error == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else if (error == 104) {
            TopTipsUtil.warning(getString(R.string.error_phone_code));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }


    @OnClick(R.id.btnForgetPass)
    public void onViewClicked() {
        // The empty-field check comes first, so the later checks never see a blank value.
        if (TextUtils.isEmpty(txtOldPassword.getText()) || TextUtils.isEmpty(txtPassword.getText()) || TextUtils.isEmpty(txtAffirmPassword.getText())) {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
            return;
        }

        // The new password must be 6 to 12 ASCII letters or digits, and neither all digits nor all
        // letters. For example, "abc123" passes, while "123456", "abcdef" and "ab12" (too short)
        // fail; the old password is not checked against this pattern.
        String pat = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(txtPassword.getText().toString());
        if (!matcher.matches()) {
            TopTipsUtil.warning(getString(R.string.forget_not_match));
            return;
        }
        // Runs only after the pattern check, so the mismatch message appears only when the new
        // password is otherwise valid.
        if (!TextUtils.equals(txtPassword.getText(), txtAffirmPassword.getText())) {
            TopTipsUtil.warning(getString(R.string.once_input_pass_inconformity));
            return;
        }

        // Whether the old password is correct is not checked here; the result comes back through
        // onSuccess or onError.
        getPresenter().upPwd(txtOldPassword.getText().toString(), txtPassword.getText().toString());
    }
}
