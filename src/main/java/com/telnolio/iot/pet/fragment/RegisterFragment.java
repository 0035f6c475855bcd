/*
 * Runs the account registration screen, where a user signs up with a phone number or an email
 * address, a verification code and a password, and then continues into the pet or watch home
 * screen. Clicks on the bound views all route into one id switch that validates input, shows a
 * loading dialog, records which request is in flight in requestType and calls the presenter. The
 * presenter answers through onSuccess or onError, which dismiss the dialog, pick the next step
 * from the response type or from requestType and watchFlowPending, and reset requestType to 0. A
 * weakly referenced Handler drives the one-second countdown on the get-code text.
 */
package com.telnolio.iot.pet.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.RegisterRequest;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.utils.CountryUtils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own MVP view, so every presenter result for this screen arrives in onSuccess or
 * onError below.
 */
public class RegisterFragment extends ButterknifeFragment<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private LinearLayout loginPwdLayout;
    private LinearLayout verificationLayout;
    private LinearLayout password1Layout;
    private LinearLayout password2Layout;
    private EditText phoneEdit;
    private EditText verificationEdit;
    private EditText pwd1Edit;
    private EditText pwd2Edit;
    private Button registerButton;
    private ImageView eyesLoginIcon;
    private TextView getCodeText;
    /**
     * Created before each request and cleared in both callbacks, so it refers to at most the
     * latest dialog.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * Created in initCreate and used by the get-code click and onDestroy, so it is null before
     * initCreate runs.
     */
    private CountdownHandler countdownHandler;

    /**
     * onDestroy calls CountryUtils.releaseContryData only while this is nonzero.
     */
    private int countryDataLoaded = 0;

    // 1. getCode 2. regist 3. refresh 4. login
    private int requestType = 0;
    /**
     * Set just before the watch home-info request, so onError can tell that follow-up apart from
     * the numbered request types and still open the watch screen.
     */
    private boolean watchFlowPending = false;


    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_phone_and_email_regis;
    }

    /**
     * Second references to the same clickable views; bindViews attaches the click listeners
     * through these rather than through the typed fields.
     */
    private View eyesLoginView, pwd1DeleteView, pwd2DeleteView,
            registerButtonView, passwordLoginView, getCodeView;

    /**
     * Looks up every child view from the inflated root, so it must run before initCreate or
     * setAccount touch the edit fields.
     */
    private void bindViews(@NonNull View view) {
        loginPwdLayout = view.findViewById(R.id.llLoginPwd);
        verificationLayout = view.findViewById(R.id.llVerification);
        password1Layout = view.findViewById(R.id.llPassword1);
        password2Layout = view.findViewById(R.id.llPassword2);
        phoneEdit = view.findViewById(R.id.etPhone);
        verificationEdit = view.findViewById(R.id.tvVerification);
        eyesLoginIcon = view.findViewById(R.id.ivEyesLogin);
        pwd1Edit = view.findViewById(R.id.tvRegistPwd1);
        pwd2Edit = view.findViewById(R.id.tvRegistPwd2);
        registerButton = view.findViewById(R.id.btnRegister);
        getCodeText = view.findViewById(R.id.tvGetVerificationCode);
        eyesLoginView = view.findViewById(R.id.ivEyesLogin);
        pwd1DeleteView = view.findViewById(R.id.ivEyesPwdDelete1);
        pwd2DeleteView = view.findViewById(R.id.ivEyesPwdDelete2);
        registerButtonView = view.findViewById(R.id.btnRegister);
        passwordLoginView = view.findViewById(R.id.btnPassWordLogin);
        getCodeView = view.findViewById(R.id.tvGetVerificationCode);

        eyesLoginView.setOnClickListener(this::onEyesLoginClick);
        pwd1DeleteView.setOnClickListener(this::onPwd1DeleteClick);
        pwd2DeleteView.setOnClickListener(this::onPwd2DeleteClick);
        registerButtonView.setOnClickListener(this::onRegisterClick);
        passwordLoginView.setOnClickListener(this::onPasswordLoginClick);
        getCodeView.setOnClickListener(this::onGetCodeClick);
    }

    /**
     * Static with a WeakReference so pending delayed messages do not keep a destroyed fragment
     * reachable; the no-argument Handler constructor binds to the looper of the thread that
     * creates it.
     */
    private static class CountdownHandler extends Handler {
        static int MSG_COUNTDOWN = 17;
        private final WeakReference fragmentRef;
        /**
         * Counts down once per message; the first message after a click lowers it from 60 to 59
         * and shows 59.
         */
        private int countdownSeconds = 60;

        CountdownHandler(RegisterFragment fragment) {
            super();
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterFragment fragment = (RegisterFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Skips the update when the views were never bound, because every branch below writes
            // to this text view.
            if (fragment.getCodeText == null) {
                return;
            }
            if (msg.what == MSG_COUNTDOWN) {
                countdownSeconds--;
                // After the click plus 59 delayed messages it reaches 0, and the text re-enables,
                // shows the get-code label again and resets to 60 for the next click.
                if (countdownSeconds == 0) {
                    fragment.getCodeText.setEnabled(true);
                    fragment.getCodeText.setText(fragment.getString(R.string.get_verification_code));
                    fragment.getCodeText.setTextColor(fragment.getResources().getColor(R.color.pet_green));
                    countdownSeconds = 60;
                } else {
                    // Schedules the next tick before updating the text; the view stays disabled
                    // until the count reaches 0, so further get-code clicks are not delivered
                    // meanwhile.
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    fragment.getCodeText.setEnabled(false);
                    String holdText = String.format(fragment.getString(R.string.delayed_verification_code),
                            "" + countdownSeconds);
                    fragment.getCodeText.setText(holdText);
                    fragment.getCodeText.setTextColor(fragment.getResources().getColor(R.color.black_40));
                }
            }
        }
    }


    /**
     * Country calling code sent with phone registrations; loadCountryInfo always sets it and falls
     * back to "1".
     */
    private String countryNum = null;
    private String systemLanguage = null;

    /**
     * Derives the country code from the device country key, with three fallbacks to "1": an empty
     * key, an empty system language, or a key that CountryUtils cannot map.
     */
    private void loadCountryInfo() {
        // 识别国家
        String countryKey = CountryUtils.getCountryKey(App.getApp());
        systemLanguage = MapUtil.getSystemLanguage();
        Log.i("RegisterFragment", "contryKey:" + countryKey + ",locale:" + systemLanguage);
        if (TextUtils.isEmpty(countryKey) || TextUtils.isEmpty(systemLanguage)) {
            countryNum = "1";
        } else {
            countryNum = CountryUtils.getCountryNum(countryKey);
            if (countryNum == null) {
                countryNum = "1";
            }
        }
    }

    /**
     * Uses systemLanguage, so loadCountryInfo must run first; it also relies on bindViews having
     * set the edit fields.
     */
    @Override
    protected void initCreate(@NonNull View view, @Nullable Bundle state) {
        super.initCreate(view, state);
        loadCountryInfo();
        // Language codes starting with "zh" prompt for a phone number and all others for an email,
        // for example "zh_CN" gives the phone hint and "en_US" the email hint.
        if (systemLanguage.startsWith("zh")) {
            phoneEdit.setHint(R.string.please_input_phone);
        } else {
            phoneEdit.setHint(R.string.please_input_email);
        }
        pwd1Edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwd2Edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Built here instead of at field initialisation, so the get-code click and onDestroy
        // depend on this step having run.
        countdownHandler = new CountdownHandler(this);
    }

    /**
     * Binds the views right after the superclass inflates the layout from getRootLayoutId.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops queued countdown ticks so no tick runs against this fragment after it is
        // destroyed.
        countdownHandler.removeMessages(CountdownHandler.MSG_COUNTDOWN);
        if (countryDataLoaded != 0) {
            CountryUtils.releaseContryData();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the dialog first, then handles the pending watch follow-up ahead of any
     * requestType tip, so a failure there still opens the watch screen.
     */
    @Override
    public void onError(int errorType) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // 1. getCode 2. regist 3. refresh 4. login
        if (watchFlowPending) {
            // Saves bind type 0 for errorType 0 and 2 for any other error; the matching success
            // path saves 1.
            int bindType = errorType == 0 ? 0 : 2;
            WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
            loginInfo.setBindType(bindType);
            ShareManager.saveWatchLoginInfo(loginInfo);
            WatchMainActivity.startAction(getActivity(), null);
            watchFlowPending = false;
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (requestType == 1) {
            //获取验证码失败
            TopTipsUtil.warning(getString(R.string.phone_code_fail));
        } else if (requestType == 2) {
            //注册失败
            if (errorType == 101) {
                // Maps server error codes to specific string resources and falls back to a generic
                // registration failure for any other code.
                TopTipsUtil.warning(getString(R.string.account_not_exist));
            } else if (errorType == 103) {
                TopTipsUtil.warning(getString(R.string.error_phone_code));
            } else if (errorType == 104) {
                TopTipsUtil.warning(getString(R.string.code_outdate));
            } else if (errorType == 109) {
                TopTipsUtil.warning(getString(R.string.regist_fail_when_already_registed));
            } else {
                TopTipsUtil.warning(getString(R.string.regist_fail));
            }
        } else if (requestType == 3) {
            TopTipsUtil.warning(getString(R.string.refresh_fail));
        } else if (requestType == 4) {
            //登录接口调用失败
            if (errorType == 101) {
                TopTipsUtil.warning(getString(R.string.account_not_exist));
            } else if (errorType == 102) {
                TopTipsUtil.warning(getString(R.string.pwd_fail));
            } else {
                TopTipsUtil.warning(getString(R.string.login_fail));
            }
        }
        // Reset after every error, so a later callback with no new request set shows no
        // requestType tip.
        requestType = 0;
    }

    /**
     * Null checks let this run before the views are bound, in which case it does nothing;
     * otherwise it fills the account and moves focus to the code field.
     */
    public void setAccount(String account) {
        if (phoneEdit != null) {
            phoneEdit.setText(account);
        }
        if (verificationEdit != null) {
            verificationEdit.requestFocus();
        }
    }

    /**
     * Single dispatcher for all click listeners; each case either edits a field, opens the login
     * screen or validates and sends one request.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            // This id clears the account field.
            case R.id.ivEyesLogin: {
                phoneEdit.setText("");
                break;
            }
            case R.id.ivEyesPwdDelete1: {
                pwd1Edit.setText("");
                break;
            }
            case R.id.ivEyesPwdDelete2: {
                pwd2Edit.setText("");
                break;
            }
            case R.id.btnRegister: {
                // Each check below exits with break after its warning, so the request is built
                // only when every check passes.
                String account = phoneEdit.getText().toString();
                String verification = verificationEdit.getText().toString().trim();
                String pwd1 = pwd1Edit.getText().toString();
                String pwd2 = pwd2Edit.getText().toString();
                Log.i("RegisterFragment", "注册:" + systemLanguage + ",国家代码==:" + systemLanguage);
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(verification)
                        || TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                    break;
                }
                boolean isPhone;
                // Input that passes ToolUtil.isPhoneNumberLegal is treated as a phone number; only
                // input that fails it is tested against the email pattern.
                if (ToolUtil.isPhoneNumberLegal(account)) {
                    isPhone = true;
                } else {
                    Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
                    if (p.matcher(account).matches()) {
                        isPhone = false;
                    } else {
                        TopTipsUtil.warning(getString(R.string.please_input_phone_or_email));
                        break;
                    }
                }
                // Allows 6 to 12 ASCII letters and digits that are neither all digits nor all
                // letters, for example "abc123" passes while "123456", "abcdef" and "ab12" fail.
                String pwdRegx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
                Pattern pattern = Pattern.compile(pwdRegx);
                Matcher matcher = pattern.matcher(pwd1);
                if (!matcher.matches()) {
                    TopTipsUtil.warning(getString(R.string.forget_not_match));
                    break;
                }
                // Compared only after the pattern check, so a weak password shows the pattern
                // warning even when both entries differ.
                if (!TextUtils.equals(pwd1, pwd2)) {
                    TopTipsUtil.warning(getString(R.string.once_input_pass_inconformity));
                    break;
                }

                // Phone registrations carry the country code and email registrations do not.
                RegisterRequest request = new RegisterRequest();
                if(isPhone){
                    request.setPhone(account);
                    request.setCrCode(countryNum);
                }else{
                    request.setEmail(account);
                }
                request.setCode(verification);
                // Sends the MD5 of the password, and onSuccess stores the same MD5 form again.
                request.setPwd(ToolUtil.md5(pwd1));

                loadingDialog = new PetLoadingDialog(getActivity());
                loadingDialog.show();
                // Marks this as request type 2 so both callbacks choose the registration messages.
                requestType = 2;
                getPresenter().register(request);
                break;
            }
            case R.id.btnPassWordLogin: {
                LoginActivity.startAction(getActivity());
                break;
            }

            // The account is trimmed here and goes through the same phone-or-email choice as
            // registration.
            case R.id.tvGetVerificationCode: {
                String account = phoneEdit.getText().toString().trim();
                boolean isPhone;
                Log.i("RegisterFragment", "contryKey:" + systemLanguage + ",国家代码==:" + systemLanguage);
                if (TextUtils.isEmpty(account)) {
                    TopTipsUtil.warning(getString(R.string.please_input_phone_or_email));
                    break;
                }
                if (ToolUtil.isPhoneNumberLegal(account)) {
                    isPhone = true;
                } else {
                    Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
                    if (p.matcher(account).matches()) {
                        isPhone = false;
                    } else {
                        TopTipsUtil.warning(getString(R.string.please_input_phone_or_email));
                        break;
                    }
                }

                // Starts the countdown as soon as the request is sent, before any reply arrives;
                // onError does not stop it.
                countdownHandler.sendEmptyMessage(CountdownHandler.MSG_COUNTDOWN);
                loadingDialog = new PetLoadingDialog(getActivity());
                loadingDialog.show();
                requestType = 1;
                // Sends the code by SMS for phone numbers and by email otherwise, both with the
                // same second argument.
                if (isPhone) {
                    getPresenter().getPhoneCode(account, 1);
                } else {
                    getPresenter().sendEmailCode(account, 1);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The six handlers below all forward to onViewClicked, which tells them apart by view id.
     */
    private void onEyesLoginClick(View v) {
        onViewClicked(v);
    }

    private void onPwd1DeleteClick(View v) {
        onViewClicked(v);
    }

    private void onPwd2DeleteClick(View v) {
        onViewClicked(v);
    }

    private void onRegisterClick(View v) {
        onViewClicked(v);
    }

    private void onPasswordLoginClick(View v) {
        onViewClicked(v);
    }

    private void onGetCodeClick(View v) {
        onViewClicked(v);
    }

    /**
     * Gives this fragment a fresh presenter, so getPresenter calls go to that instance.
     */
    @Override
    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter<BaseMvpView>();
    }

    /**
     * The response class chooses the branch: UserInfo follows registration, PetHomeBean and
     * HomeInfoBean follow the home lookups, and any other response is matched to requestType.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // 1. getCode 2. regist 3. refresh 4. login
        if (response instanceof UserInfo) {
            // Saves the login for both product lines from the current field contents, storing the
            // password as MD5 as in the request.
            UserInfo userInfo = (UserInfo) response;
            PetLoginInfo loginInfo = new PetLoginInfo(phoneEdit.getText().toString(),
                    ToolUtil.md5(pwd1Edit.getText().toString()));
            ShareManager.savePetLoginInfo(loginInfo);
            ShareManager.saveUserInfo(userInfo);

            // Reuses the stored watch login when one exists, otherwise builds a new one.
            WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
            if (watchLoginInfo == null) {
                watchLoginInfo = new WatchLoginInfo();
            }
            watchLoginInfo.setLogin(true);
            watchLoginInfo.setAccount(phoneEdit.getText().toString().trim());
            watchLoginInfo.setPwd(ToolUtil.md5(pwd1Edit.getText().toString()));

            watchLoginInfo.setName(userInfo.getData().getName());
            watchLoginInfo.setPhone(userInfo.getData().getPhone());
            watchLoginInfo.setSno(userInfo.getData().getSno());
            watchLoginInfo.setToken(userInfo.getData().getToken());
            watchLoginInfo.setUid(userInfo.getData().getUid());
            ShareManager.saveWatchLoginInfo(watchLoginInfo);
            // Continue according to the selected system type
            if (ShareManager.getSystemSelecteType() == 0) {
                // System type 0 requests pet home info, whose PetHomeBean reply returns to this
                // method.
                getPresenter().getPetsHomeInfo(userInfo.getData().getUid());
            } else if (ShareManager.getSystemSelecteType() == 1) {
                // System type 1 sets the pending flag before requesting watch home info, so either
                // callback can close the flow.
                watchFlowPending = true;
                getPresenter().getHomeInfo();
            } else {
                // Any other system type skips the home lookup and leaves through the application's
                // main screen.
                ToastUtil.show(getString(R.string.login_success));
                App app = (App) getActivity().getApplication();
                app.gotoMainActivity(getActivity(), null);
            }
        } else if (response instanceof PetHomeBean) {
            // Reads back the UserInfo saved in the UserInfo branch and adds the pet bind code to
            // it.
            ToastUtil.show(getString(R.string.login_success));
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean dbean = userInfo.getData();
            // Stores the response's rescode as the pet bind code before the pet main screen opens.
            dbean.setPetBindCode(((PetHomeBean) response).getRescode());
            userInfo.setData(dbean);
            ShareManager.saveUserInfo(userInfo);
            PetMainActivity.startAction(getActivity(), null);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (response instanceof HomeInfoBean) {
            // A successful watch home lookup saves bind type 1, clears the pending flag and closes
            // this activity after opening the watch screen.
            WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
            loginInfo.setBindType(1);
            ShareManager.saveWatchLoginInfo(loginInfo);
            WatchMainActivity.startAction(getActivity(), null);
            watchFlowPending = false;
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Plain responses only produce tips for types 1 and 2; any other value shows nothing.
            if (requestType == 1) {
                //获取验证码成功
                TopTipsUtil.show(R.color.colorPrimary, getString(R.string.code_send_success));
            } else if (requestType == 2) {
                //注册成功
                TopTipsUtil.show(R.color.colorPrimary, getString(R.string.register_success));
            }
        }
        // Cleared after every success too, so the next request must set its own type before
        // calling the presenter.
        requestType = 0;
    }
}
