/*
 * Lets the user change their password through three masked fields, each with an eye icon that
 * toggles whether its text shows, plus a submit button. Every click goes through onViewClick,
 * which either flips one field's masking or runs submitPasswordChange. That method checks the
 * inputs locally, shows a loading dialog and sends the old and new passwords through ToolUtil.md5
 * to the presenter's uptPwd. A success reply logs the user out and restarts at the login screen.
 * An error reply shows a toast and leaves the form open for another try.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.push.PushHelper;

import java.util.regex.Pattern;

/**
 * Description 修改密码页面
 */
public class PetChangePasswordActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>  implements BaseMvpView<BaseResponse> {

    ToolBar toolBar;
    TextView rightTextView;

    /**
     * The eye views and the eye icons below are the same three views looked up twice. One set is
     * kept as View for the click listeners and the other as ImageView for swapping the image.
     */
    private View oldPwdEyeView;
    private View newPwdEyeView;
    private View confirmPwdEyeView;

    ImageView oldPwdEyeIcon;
    ImageView newPwdEyeIcon;
    ImageView confirmPwdEyeIcon;

    EditText oldPwdEditText;
    EditText newPwdEditText;
    EditText confirmPwdEditText;

    private View submitButton;

    TextView titleView;

    /**
     * Shown for a single request and set back to null by both reply callbacks.
     */
    private PetLoadingDialog loadingDialog;

    /**
     * Looks views up from the window's decor view; initCreate runs this before it sets any masking
     * or toolbar colours.
     */
    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);

        rightTextView = rootView.findViewById(R.id.tvTopBarRight);

        oldPwdEditText = rootView.findViewById(R.id.tvOldPwd);
        newPwdEditText = rootView.findViewById(R.id.tvRegistPwd1);
        confirmPwdEditText = rootView.findViewById(R.id.tvRegistPwd2);

        oldPwdEyeIcon = rootView.findViewById(R.id.ivEyesOldPwd);
        newPwdEyeIcon = rootView.findViewById(R.id.ivEyesPwd1);
        confirmPwdEyeIcon = rootView.findViewById(R.id.ivEyesPwd2);

        oldPwdEyeView = rootView.findViewById(R.id.ivEyesOldPwd);
        newPwdEyeView = rootView.findViewById(R.id.ivEyesPwd1);
        confirmPwdEyeView = rootView.findViewById(R.id.ivEyesPwd2);

        submitButton =  rootView.findViewById(R.id.btnEditPass);

        titleView = rootView.findViewById(R.id.tvTopBarTitle);

        oldPwdEyeView.setOnClickListener(this::onOldPwdEyeClick);
        newPwdEyeView.setOnClickListener(this::onNewPwdEyeClick);
        confirmPwdEyeView.setOnClickListener(this::onConfirmPwdEyeClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Runs its checks in order: all three fields filled, then the new password format, then a
     * match. The first failure shows its warning and returns without sending a request.
     */
    private void submitPasswordChange() {
        // Only the old password is trimmed, so a space in either new password makes it fail the
        // format check below.
        String oldPwd = oldPwdEditText.getText().toString().trim();
        String newPwd1 = newPwdEditText.getText().toString();
        String newPwd2 = confirmPwdEditText.getText().toString();

        if(!TextUtils.isEmpty(oldPwd)
                && !TextUtils.isEmpty(newPwd1)
                && !TextUtils.isEmpty(newPwd2)){
            // The new password must be 6 to 12 letters or digits and neither all digits nor all
            // letters. For example, abc123 passes, while 123456, abcdef and the five-character
            // ab123 fail.
            Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$");
            if(!pattern.matcher(newPwd1).matches()){
                TopTipsUtil.warning(getString(R.string.forget_not_match));
                return;
            }

            // Compared only after the format check, so a mismatch is reported only once the first
            // new password is valid.
            if(!TextUtils.equals(newPwd1,newPwd2)){
                TopTipsUtil.warning( getString(R.string.once_input_pass_inconformity));
                return;
            }

            loadingDialog = new PetLoadingDialog(this);
            loadingDialog.show();
            // Both values pass through ToolUtil.md5 here, and the reply comes back through
            // onSuccess or onError.
            getPresenter().uptPwd(ToolUtil.md5(oldPwd), ToolUtil.md5(newPwd1));
        }else {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
        }
    }

    private void onOldPwdEyeClick(View view) {
        onViewClick(view);
    }

    private void onNewPwdEyeClick(View view) {
        onViewClick(view);
    }

    private void onConfirmPwdEyeClick(View view) {
        onViewClick(view);
    }

    private void onSubmitClick(View view){
        onViewClick(view);
    }

    /**
     * The uid is read for PushHelper before cleanWhenLogout runs. CLEAR_TASK together with
     * NEW_TASK starts login in a fresh task, leaving no earlier screen to go back to.
     */
    private void logoutToLogin(){
        PushHelper.pushUnBindUid(ShareManager.getUserInfo().getData().getUid());
        ShareManager.cleanWhenLogout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Single dispatcher for every click in the form, matched by view id.
     */
    void onViewClick(View v) {
        switch (v.getId()){
            case R.id.ivEyesOldPwd: {
                // A field counts as masked when its transformation method's toString contains the
                // class name PasswordTransformationMethod. Switching to
                // HideReturnsTransformationMethod shows the text, and the caret is put back at the
                // end after each swap.
                if (oldPwdEditText.getTransformationMethod().toString().contains("PasswordTransformationMethod")) {// 密码隐藏，显示密码
                    oldPwdEyeIcon.setImageResource(R.drawable.eye_open);
                    oldPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwdEditText.setSelection(oldPwdEditText.length());
                } else {// 密码显示，隐藏密码
                    oldPwdEyeIcon.setImageResource(R.drawable.eye_close);
                    oldPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwdEditText.setSelection(oldPwdEditText.length());
                }
            }
            break;
            // Applies the same toggle to the new password field and its icon.
            case R.id.ivEyesPwd1: {
                if (newPwdEditText.getTransformationMethod().toString().contains("PasswordTransformationMethod")) {// 密码隐藏，显示密码
                    newPwdEyeIcon.setImageResource(R.drawable.eye_open);
                    newPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdEditText.setSelection(newPwdEditText.length());
                } else {// 密码显示，隐藏密码
                    newPwdEyeIcon.setImageResource(R.drawable.eye_close);
                    newPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdEditText.setSelection(newPwdEditText.length());
                }
            }
            break;
            // Applies the same toggle to the confirmation field and its icon.
            case R.id.ivEyesPwd2: {
                if (confirmPwdEditText.getTransformationMethod().toString().contains("PasswordTransformationMethod")) {// 密码隐藏，显示密码
                    confirmPwdEyeIcon.setImageResource(R.drawable.eye_open);
                    confirmPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdEditText.setSelection(confirmPwdEditText.length());
                } else {// 密码显示，隐藏密码
                    confirmPwdEyeIcon.setImageResource(R.drawable.eye_close);
                    confirmPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdEditText.setSelection(confirmPwdEditText.length());
                }
            }
            break;
            // Submitting runs the local checks and sends the request only if they all pass.
            case R.id.btnEditPass: {
                submitPasswordChange();
            }
            break;
        }
    }

    public static void startAction(Context ctx){
        Intent intent = new Intent(ctx, PetChangePasswordActivity.class);
        ctx.startActivity(intent);
    }

    @Override protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View rootView = getWindow().getDecorView();
        initViews(rootView);

        //设置状态栏文字颜色及图标为深色
        Window window = getWindow();
        // The light status bar flag is ORed into the current visibility so other flags stay set,
        // giving dark icons on the white bar set below.
        int flag = window.getDecorView().getSystemUiVisibility();
        flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(Color.WHITE);

        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        rightTextView.setTextColor(getResources().getColor(R.color.pet_green));

        // The back arrow finishes the screen. The right text is set but hidden with
        // showRightText(false).
        toolBar.setTitle(getString(R.string.modify_pwd)).setLefticon(R.drawable.bn_back).showLeftImage(true)
                        .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }).setRightText(getString(R.string.confirm)).showRightText(false).showRightImage(false)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {

                    }
                })
        ;

        // Every field starts masked with a closed eye, and the toggle relies on this to show the
        // text on the first tap.
        oldPwdEyeIcon.setImageResource(R.drawable.eye_close);
        oldPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPwdEyeIcon.setImageResource(R.drawable.eye_close);
        newPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        confirmPwdEyeIcon.setImageResource(R.drawable.eye_close);
        confirmPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Code 102 gets the password failure message and any other code gets the generic one. The
     * screen stays open so the user can retry.
     */
    @Override public void onError(int i) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if(i==102){
            ToastUtil.show(getString(R.string.pwd_fail));
            return;
        }
        ToastUtil.show(getString(R.string.operation_failure));
    }

    @Override protected int getRootLayoutId() {
        return R.layout.layout_pet_modify_pwd;
    }


    @Override public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    /**
     * Any success reply counts. After the toast, the user is logged out and sent to the login
     * screen.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        ToastUtil.show(getString(R.string.forget_pass_reset_success));
        logoutToLogin();
    }

}
