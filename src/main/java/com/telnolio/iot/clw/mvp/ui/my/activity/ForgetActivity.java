/*
 * Lets a user reset a forgotten password: they enter a phone number or email, request a
 * verification code, then submit the code with a new password typed twice. Every click funnels
 * through handleViewClick, which validates the input and calls the presenter. The presenter
 * answers through onSuccess or onError, and pendingAction records which request is outstanding so
 * the reply is reported correctly. CountdownHandler disables the code button for a countdown after
 * each code request. bindViews must run before initToolBar or initView, which use the fields it
 * sets.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.utils.CountryUtils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class ForgetActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {
    private EditText confirmPasswordInput;

    private EditText passwordInput;

    private EditText phoneInput;

    private EditText verificationInput;

    private PetLoadingDialog loadingDialog;

    /**
     * Created in initCreate. It holds the activity only weakly, and its pending ticks are removed
     * in onDestroy.
     */
    private CountdownHandler countdownHandler;

    private  ToolBar toolBar;
    private  TextView title;
    private  TextView rightText;

    /**
     * This is the same view as getCodeClickArea, since both are looked up by
     * tvGetVerificationCode. Disabling it during the countdown therefore also blocks further code
     * requests.
     */
    private TextView verificationCodeButton;

    /**
     * Filled by loadCountryCode. initView picks the account hint by whether this value starts with
     * "zh".
     */
    private String systemLanguage = null;


    /**
     * 0 means no request is outstanding, 1 a code request and 2 a password reset. It is set just
     * before each presenter call and cleared to 0 in onSuccess and onError.
     */
    private int pendingAction = 0;
    private String countryCode = null;

    //绑定view
    private void bindViews(View view) {
        this.toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        this.rightText = (TextView) view.findViewById(R.id.tvTopBarRight);
        this.title = (TextView) view.findViewById(R.id.tvTopBarTitle);
        this.phoneInput = (EditText) view.findViewById(R.id.etPhone);
        this.verificationInput = (EditText) view.findViewById(R.id.tvVerification);
        this.passwordInput = (EditText) view.findViewById(R.id.tvRegistPwd1);
        this.confirmPasswordInput = (EditText) view.findViewById(R.id.tvRegistPwd2);
        this.verificationCodeButton = (TextView) view.findViewById(R.id.tvGetVerificationCode);
        this.getCodeClickArea = view.findViewById(R.id.tvGetVerificationCode);
        this.phoneDeleteButton = view.findViewById(R.id.ivPhoneDelete);
        this.passwordToggle = view.findViewById(R.id.ivEyesPwdDelete1);
        this.confirmPasswordToggle = view.findViewById(R.id.ivEyesPwdDelete2);
        this.submitButton = view.findViewById(R.id.btnSubmitPassWord);

        // Every listener forwards to handleViewClick, which branches on the clicked view's id.
        this.getCodeClickArea.setOnClickListener(v -> ForgetActivity.this.onGetCodeClick(v));
        this.phoneDeleteButton.setOnClickListener(v -> ForgetActivity.this.onPhoneDeleteClick(v));
        this.passwordToggle.setOnClickListener(v -> ForgetActivity.this.onPasswordToggleClick(v));
        this.confirmPasswordToggle.setOnClickListener(v -> ForgetActivity.this.onConfirmPasswordToggleClick(v));
        this.submitButton.setOnClickListener(v -> ForgetActivity.this.onSubmitClick(v));
    }
    /**
     * Reads the system language and resolves the country key to its calling number. When the key
     * is empty or has no number, "1" is used.
     */
    private void loadCountryCode() {
        this.systemLanguage = MapUtil.getSystemLanguage();
        String countryKey = CountryUtils.getCountryKey(App.getApp());
        if (!TextUtils.isEmpty(countryKey)) {
            this.countryCode = CountryUtils.getCountryNum(countryKey);
            if (this.countryCode == null) {
                this.countryCode = "1";
            }
        } else {
            this.countryCode = "1";
        }
    }
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ForgetActivity.class));
    }

    //获取验证码
    private View getCodeClickArea;

    private void onGetCodeClick(View view) {
        handleViewClick(view);
    }

    private View phoneDeleteButton;

    private void onPhoneDeleteClick(View view) {
        handleViewClick(view);
    }
    //清空密码输入
    private View passwordToggle;


    private void onPasswordToggleClick(View view) {
        handleViewClick(view);
    }

    private View confirmPasswordToggle;


    private void onConfirmPasswordToggleClick(View view) {
        handleViewClick(view);
    }

    //点击提交按钮
    private View submitButton;
    private void onSubmitClick(View view) {
        handleViewClick(view);
    }

    private void handleViewClick(View view) {
        // Read and trimmed on every click, including clicks that never use it.
        String phone = ForgetActivity.this.phoneInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvGetVerificationCode:
                if (TextUtils.isEmpty(phone)) {
                    TopTipsUtil.warning(ForgetActivity.this.getString(R.string.please_input_phone_or_email));
                    return;
                }
                // The account counts as a phone number if ToolUtil accepts it, otherwise as an
                // email if it matches the pattern (word characters, an @, and at least one
                // dot-separated part). Anything else is rejected before any request is made.
                boolean isPhone = true;
                if (ToolUtil.isPhoneNumberLegal(phone)) {
                    isPhone = true;
                } else if (Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(phone).matches()) {
                    isPhone = false;
                } else {
                    TopTipsUtil.warning(ForgetActivity.this.getString(R.string.please_input_phone_or_email));
                    return;
                }
                // The countdown starts as soon as the request is sent, without waiting for a
                // reply. No loading dialog is shown for code requests.
                countdownHandler.sendEmptyMessage(CountdownHandler.WHAT_COUNTDOWN);
                pendingAction = 1;
                if (isPhone) {
                    // Phone and email codes go through different presenter calls with the same
                    // second argument.
                    getPresenter().getPhoneCode(phone, 2);
                    return;
                }
                getPresenter().sendEmailCode(phone, 2);
                return;
            // These two icons clear the confirm and first password fields; they do not change how
            // the text is displayed.
            case R.id.ivEyesPwdDelete2:
                confirmPasswordInput.setText("");
                return;
            case R.id.ivEyesPwdDelete1:
                passwordInput.setText("");
                return;
            case R.id.btnSubmitPassWord:
                String verification = verificationInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString();
                String confirmPwd = confirmPasswordInput.getText().toString();
                // Checks run in a fixed order: every field non-empty, then the account format,
                // then the password rule, then the two passwords matching. Only the first failure
                // is shown.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd)) {
                    if (!(ToolUtil.isPhoneNumberLegal(phone) || Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(phone).matches())) {
                        TopTipsUtil.warning(ForgetActivity.this.getString(R.string.please_input_phone_or_email));
                    } else if (!Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$").matcher(pwd).matches()) {
                        TopTipsUtil.warning(ForgetActivity.this.getString(R.string.forget_not_match));
                    } else if (TextUtils.equals(pwd, confirmPwd)) {
                        // The dialog is built lazily on the first valid submit and reused
                        // afterwards. onSuccess and onError dismiss it.
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(ForgetActivity.this);
                        }
                        loadingDialog.show();
                        pendingAction = 2;
                        // confirmPwd equals pwd at this point, so either one could be sent.
                        getPresenter().resetPwd(verification, phone, confirmPwd);
                    } else {
                        TopTipsUtil.warning(ForgetActivity.this.getString(R.string.once_input_pass_inconformity));
                    }
                } else {
                    TopTipsUtil.warning(ForgetActivity.this.getString(R.string.any_item_cannot_be_null));
                }
                return;
            case R.id.ivPhoneDelete:
                // Clears only the account field; the other fields keep their text.
                phoneInput.setText("");
                return;
            default:
                return;
        }
    }

    protected void bindListener() {
        super.bindListener();
    }

    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        // Created after bindViews because its ticks update verificationCodeButton.
        this.countdownHandler = new CountdownHandler(this);
    }

    protected void initToolBar() {
        super.initToolBar();
        // Recolors the shared toolbar for this screen and hides both right-side items. The back
        // icon finishes the activity.
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.pet_normal));
        rightText.setTextColor(getResources().getColor(R.color.pet_green));

        toolBar.setTitle(getString(R.string.forget_pass_title)).setLefticon(R.drawable.bn_back).showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            public void onClick() {
                ForgetActivity.this.finish();
            }
        }).showRightText(false).showRightImage(false);
    }

    private static class CountdownHandler  extends Handler {
        /**
         * Message code used for every countdown tick. onDestroy removes all messages with this
         * code.
         */
        static int WHAT_COUNTDOWN = 17;
        /**
         * Held weakly so a pending tick does not keep a finished activity alive. Ticks that arrive
         * after the activity is collected are dropped.
         */
        private final WeakReference activityRef;
        /**
         * Each tick decrements first, so the button shows 59 down to 1 and is re-enabled on the
         * tick that reaches 0, about 59 seconds after the first message. The count is then reset
         * to 60 for the next request.
         */
        private int remainingSeconds = 60;

        CountdownHandler(ForgetActivity forgetActivity) {
            this.activityRef = new WeakReference(forgetActivity);
        }

        public void handleMessage(Message msg) {
            ForgetActivity forgetActivity = (ForgetActivity) this.activityRef.get();
            if (forgetActivity != null && msg.what == WHAT_COUNTDOWN) {
                this.remainingSeconds--;
                if (this.remainingSeconds == 0) {
                    forgetActivity.verificationCodeButton.setEnabled(true);
                    forgetActivity.verificationCodeButton.setText(forgetActivity.getString(R.string.get_verification_code));
                    forgetActivity.verificationCodeButton.setTextColor(forgetActivity.getResources().getColor(R.color.pet_green));
                    this.remainingSeconds = 60;
                    return;
                }
                // The next tick is queued one second ahead before the label is updated, so the
                // loop keeps running until the count reaches 0.
                sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);
                forgetActivity.verificationCodeButton.setEnabled(false);
                forgetActivity.verificationCodeButton.setText(String.format(forgetActivity.getString(R.string.delayed_verification_code), new Object[]{this.remainingSeconds + ""}));
                forgetActivity.verificationCodeButton.setTextColor(forgetActivity.getResources().getColor(R.color.black_40));
            }
        }
    }

    protected void initView() {
        super.initView();
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8192);
        window.setStatusBarColor(-1);
        // Must run before the hint choice below, because systemLanguage starts as null.
        loadCountryCode();
        if (systemLanguage.startsWith("zh")) {
            phoneInput.setHint(R.string.please_input_phone);
        } else {
            phoneInput.setHint(R.string.please_input_email);
        }

        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });

    }

    protected void onDestroy() {
        // Stops the countdown so no tick is delivered after the screen is destroyed.
        countdownHandler.removeMessages(CountdownHandler.WHAT_COUNTDOWN);
        CountryUtils.releaseContryData();
        super.onDestroy();
    }

    protected int getRootLayoutId() {
        return R.layout.activity_forget_pass;
    }

    public void onError(int exceptionID) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
            // A failed code request always shows the same message, whatever exceptionID is. For
            // other requests, codes 602, 101, 103 and 104 map to specific messages and any other
            // code gets a general failure message.
            if (pendingAction == 1) {
                TopTipsUtil.warning(getString(R.string.phone_code_fail));
            } else {
                if (exceptionID == 602) {
                    TopTipsUtil.warning(getString(R.string.device_offline));
                } else if (exceptionID == 101) {
                    TopTipsUtil.warning(getString(R.string.account_not_exist));
                } else if (exceptionID == 103) {
                    TopTipsUtil.warning(this.getString(R.string.error_phone_code));
                } else if (exceptionID == 104) {
                    TopTipsUtil.warning(getString(R.string.code_outdate));
                } else {
                    TopTipsUtil.warning(getString(R.string.operation_failure));
                }
            }
        // Cleared so a later reply is not matched to this request.
        pendingAction = 0;
    }


    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Any pendingAction other than 1 is handled as a finished reset, which shows the success
        // tip and closes the screen.
        if (pendingAction == 1) {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.code_send_success));
        } else {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.forget_pass_reset_success));
            finish();
        }
        pendingAction = 0;
    }
}
