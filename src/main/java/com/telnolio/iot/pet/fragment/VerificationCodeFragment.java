/*
 * Drives a sign-in screen where the user logs in with an account plus a one-time code, requests
 * that code, or jumps to password login or registration. Clicks from all five bound views funnel
 * into one switch that validates input, shows a loading dialog, records the pending request in
 * requestType and calls the presenter. The presenter answers through onSuccess or onError, which
 * dismiss the dialog, branch on the response type and requestType, persist login data through
 * ShareManager and open the pet or watch main screen. A weakly held Handler runs the 60-second
 * resend countdown on the code button.
 */
package com.telnolio.iot.pet.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.RegisterActivity;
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
import com.telnolio.iot.push.PushHelper;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;

import java.lang.ref.WeakReference;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts both as the screen and as the BaseMvpView that receives presenter results, so every request
 * it makes returns through onSuccess or onError.
 */
public class VerificationCodeFragment extends ButterknifeFragment<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {
    private EditText etPhone;
    private EditText tvVerification;
    private Button btnRegister;
    private ImageView ivEyesLogin;
    private TextView tvGetVerificationCode;

    private int countryDataFlag = 0;

    private CountdownHandler countdownHandler;
    private PetLoadingDialog loadingDialog;

    //当前请求接口的类型
    private int requestType = 0;
    /**
     * Set only after a successful login in guardian mode; while true, onError treats any failure
     * as the device-info lookup and still opens the watch screen.
     */
    private boolean isWatch;
    /**
     * Dialing code for the device country; loadCountryInfo falls back to "1".
     */
    private String countryNumber = null;
    /**
     * Filled by loadCountryInfo; a value starting with "zh" makes the account field a phone
     * number, otherwise it expects an email. It must be set before initCreate's hint logic and any
     * code request, since both call startsWith on it.
     */
    private String systemLanguage = null;

    public static VerificationCodeFragment newInstance() {
        return new VerificationCodeFragment();
    }

    private View eyesClickView;
    private View btnLoginRegister;
    private View btnPassWordLogin;
    private View getCodeClickView;
    private View registerClickView;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_verify_code_login;
    }
    /**
     * Looks up each widget and routes all five click listeners into onViewClicked. ivEyesLogin,
     * tvGetVerificationCode and btnRegister are fetched twice, once as typed fields and once as
     * click views, and both refer to the same widget.
     */
    private void bindViews(View view) {
        etPhone = view.findViewById(R.id.etPhone);
        tvVerification = view.findViewById(R.id.tvVerification);
        btnRegister = view.findViewById(R.id.btnRegister);
        ivEyesLogin = view.findViewById(R.id.ivEyesLogin);
        tvGetVerificationCode = view.findViewById(R.id.tvGetVerificationCode);

        eyesClickView = view.findViewById(R.id.ivEyesLogin);
        eyesClickView.setOnClickListener( v -> onEyesClick(v));
        btnLoginRegister = view.findViewById(R.id.btnLoginRegister);
        btnLoginRegister.setOnClickListener( v -> onLoginRegisterClick(v));
        btnPassWordLogin = view.findViewById(R.id.btnPassWordLogin);
        btnPassWordLogin.setOnClickListener( v -> onPasswordLoginClick(v));

        getCodeClickView = view.findViewById(R.id.tvGetVerificationCode);
        getCodeClickView.setOnClickListener( v -> onGetCodeClick(v));

        registerClickView = view.findViewById(R.id.btnRegister);
        registerClickView.setOnClickListener( v -> onRegisterClick(v));
    }

    /**
     * Resolves the country through CountryUtils and maps it to a dialing code. An empty key and a
     * key with no known code both end with countryNumber "1".
     */
    private void loadCountryInfo() {
        String countryKey = CountryUtils.getCountryKey(App.getApp());
        systemLanguage = MapUtil.getSystemLanguage();
        Log.i("LoginFragment", "contryKey:" + countryKey +",locale:" + systemLanguage);
        if (!TextUtils.isEmpty(countryKey)) {
            countryNumber = CountryUtils.getCountryNum(countryKey);
            Log.i("LoginFragment", "国家代码=:" + countryNumber);
            if (countryNumber == null) {
                countryNumber = "1";
            }
        } else {
            countryNumber = "1";
        }
    }

    private void onEyesClick(View view) {
        onViewClicked(view);
    }

    /**
     * Dispatches on the clicked view's id; each branch that calls the presenter first shows a new
     * loading dialog and sets requestType so the callback knows which request finished.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLoginRegister://登录
                String phone = etPhone.getText().toString();
                String verification = tvVerification.getText().toString();
                // Both fields must be non-empty; the phone check is tested first, so an empty
                // phone shows the phone warning even when the code is also empty.
                if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(verification)){
                    loadingDialog = new PetLoadingDialog(getActivity());
                    loadingDialog.show();
                    // 4 marks a login, which onError maps to account, password or generic login
                    // messages.
                    requestType = 4;
                    String language = MapUtil.getSystemLanguage();
                    // Chinese is sent as "cn". The time zone goes as hours in a decimal string: a
                    // raw offset of 28800000 ms gives 28800000 / 60000 / 60 = "8.0", and 19800000
                    // ms gives "5.5". getRawOffset leaves daylight saving out.
                    getPresenter().login(phone, verification,PushHelper.getPushSysType(),language.equals("zh")?"cn": language,String.valueOf((double) TimeZone.getDefault().getRawOffset() / (60 * 1000) / 60));
                }
                else {
                    if(TextUtils.isEmpty(phone)){
                        TopTipsUtil.warning(getString(R.string.please_input_valid_phone));
                    }else {
                        TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                    }
                }
                break;
            case R.id.btnPassWordLogin:
                LoginActivity.startAction(getActivity());
                break;
            case R.id.btnRegister://注册
                RegisterActivity.startAction(getActivity());
                break;
            case R.id.ivEyesLogin:
                // The eye icon clears the account field.
                etPhone.setText("");

                break;
            case R.id.tvGetVerificationCode://获取验证码
                // Trimmed before it is validated and sent.
                String account = etPhone.getText().toString().trim();
                // Chinese locales use phone numbers, checked by ToolUtil, and also need a country
                // code.
                if (systemLanguage.startsWith("zh")) {
                    if (!ToolUtil.isPhoneNumberLegal(account)) {
                        TopTipsUtil.warning(getString(R.string.please_input_phone));
                        return;
                    }
                    if (TextUtils.isEmpty(countryNumber)) {
                        TopTipsUtil.warning(getString(R.string.please_input_areacode));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(account)) {
                        TopTipsUtil.warning(getString(R.string.please_input_email));
                        return;
                    }
                    String regEx = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(account);
                    if (!m.matches()) {
                        TopTipsUtil.warning(getString(R.string.please_input_email));
                        return;
                    }
                }
                // The countdown starts before the request, so the button locks for 60 seconds
                // whether or not sending succeeds. The first tick runs at once and shows 59.
                countdownHandler.sendEmptyMessage(CountdownHandler.countdownWhat);
                loadingDialog = new PetLoadingDialog(getActivity());
                loadingDialog.show();
                // 1 marks a code request; success shows code_send_success and failure shows
                // phone_code_fail, for both the phone and the email path.
                requestType = 1;
                // Same locale test as the validation above, so phone numbers go to getPhoneCode
                // and emails to sendEmailCode.
                if (systemLanguage.startsWith("zh")) {
                    getPresenter().getPhoneCode(account, 1);
                } else {
                    getPresenter().sendEmailCode(account, 1);
                }
                break;

            default:
                break;
        }
    }

    private void onLoginRegisterClick(View view) {
        onViewClicked(view);
    }

    private void onPasswordLoginClick(View view) {
        onViewClicked(view);
    }

    private void onGetCodeClick(View view) {
        onViewClicked(view);
    }

    private void onRegisterClick(View view) {
        onViewClicked(view);
    }
    /**
     * Uses etPhone, so the views must already be bound. Country and language are read first
     * because the hint choice depends on systemLanguage, then the last saved account is filled in.
     */
    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        loadCountryInfo();
        if (systemLanguage.startsWith("zh")) {
            etPhone.setHint(R.string.please_input_phone);
        } else {
            etPhone.setHint(R.string.please_input_email);
        }
        PetLoginInfo petLoginInfo = ShareManager.getPetLoginInfo();
        if (petLoginInfo != null) {
            if (petLoginInfo.getAccount() != null)
                etPhone.setText(petLoginInfo.getAccount());
        }
        // Must exist before the code button is used, since the get-code branch posts to it.
        countdownHandler = new CountdownHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews wires the widgets on the root returned by the base class.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(root);
        return root;
    }



    @Override
    public void onDestroy() {
        // Drops any pending tick so the handler stops updating the button after the fragment is
        // destroyed.
        countdownHandler.removeMessages(CountdownHandler.countdownWhat);
        // Country data is released only when countryDataFlag is nonzero.
        if (countryDataFlag != 0) {
            CountryUtils.releaseContryData();
        }
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onError(int errorcode) {
        // Each callback clears the dialog reference, so the next request creates a fresh dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        if (isWatch) {
            // In guardian mode a failure still leads to the watch screen: error code 0 saves
            // bindType 0 and any other code saves 2, compared with 1 after a successful lookup in
            // onSuccess.
            int bindType = errorcode == 0 ? 0 : 2;
            WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
            watchLoginInfo.setBindType(bindType);
            ShareManager.saveWatchLoginInfo(watchLoginInfo);
            WatchMainActivity.startAction(getActivity(), null);
            isWatch = false;
            if (getActivity() != null)
                getActivity().finish();
        } else {
            // requestType picks the message; 2 and 3 have their own register and refresh failure
            // branches, and for 2 and 4 server codes such as 101 map to specific strings.
            if (requestType == 1) {
                TopTipsUtil.warning(getString(R.string.phone_code_fail));
            } else if (requestType == 2) {
                if (errorcode == 101) {
                    TopTipsUtil.warning(getString(R.string.account_not_exist));
                } else if (errorcode == 103) {
                    TopTipsUtil.warning(getString(R.string.error_phone_code));
                } else if (errorcode == 104) {
                    TopTipsUtil.warning(getString(R.string.code_outdate));
                } else if (errorcode == 109) {
                    TopTipsUtil.warning(getString(R.string.regist_fail_when_already_registed));
                } else {
                    TopTipsUtil.warning(getString(R.string.regist_fail));
                }
            } else if (requestType == 3) {
                TopTipsUtil.warning(getString(R.string.refresh_fail));
            } else if (requestType == 4) {
                if (errorcode == 101) {
                    TopTipsUtil.warning(getString(R.string.account_not_exist));
                } else if (errorcode == 102) {
                    TopTipsUtil.warning(getString(R.string.pwd_fail));
                } else {
                    TopTipsUtil.warning(getString(R.string.login_fail));
                }
            }
        }
        // Reset so a later callback without a new request shows no tip.
        requestType = 0;
    }

    /**
     * Ticks once per second on the thread that created it. It holds the fragment through a
     * WeakReference so queued delayed messages do not keep a destroyed fragment reachable; ticks
     * are ignored once the fragment is gone or its button is unbound.
     */
    private static class CountdownHandler extends Handler {
        static int countdownWhat = 17;
        private final WeakReference activityRef;
        /**
         * Seconds left to show; reset to 60 when the countdown ends so the next request starts
         * over.
         */
        private int countdownLeft = 60;

        CountdownHandler(VerificationCodeFragment activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VerificationCodeFragment verificationFragment = (VerificationCodeFragment) activityRef.get();
            if (verificationFragment == null) {
                return;
            }
            if (verificationFragment.tvGetVerificationCode == null) {
                return;
            }
            // Each tick decrements first: starting at 60, the first tick shows 59 and the sixtieth
            // reaches 0, which re-enables the button and restores its label and green color
            // without posting another tick.
            if (msg.what == countdownWhat) {
                countdownLeft--;
                if (countdownLeft == 0) {
                    verificationFragment.tvGetVerificationCode.setEnabled(true);
                    verificationFragment.tvGetVerificationCode.setText(verificationFragment.getString(R.string.get_verification_code));
                    verificationFragment.tvGetVerificationCode.setTextColor(verificationFragment.getResources().getColor(R.color.pet_green));
                    countdownLeft = 60;
                } else {
                    // The next tick is queued one second ahead, before the label is updated.
                    sendEmptyMessageDelayed(countdownWhat, 1000);
                    verificationFragment.tvGetVerificationCode.setEnabled(false);
                    verificationFragment.tvGetVerificationCode.setText(String.format(verificationFragment.getString(R.string.delayed_verification_code), countdownLeft + ""));
                    verificationFragment.tvGetVerificationCode.setTextColor(verificationFragment.getResources().getColor(R.color.black_40));
                }
            }
        }

    }

    /**
     * The null checks let callers set the account before the views exist; in that case the value
     * is dropped, not stored. Focus then moves to the code field so the user can type the code
     * next.
     */
    public void setAccount(String account) {
        if (etPhone != null)
            etPhone.setText(account);
        if(tvVerification!=null){
            tvVerification.requestFocus();
        }
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter<BaseMvpView>();
    }

    @Override
    public void onSuccess(BaseResponse o) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        // A UserInfo means login succeeded. The account and the MD5 of the entered code are saved
        // as pet login info and in the watch login record, which is created if absent, together
        // with name, phone, sno, token and uid from the response.
        if (o instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) o;
            PetLoginInfo petLoginInfo = new PetLoginInfo(etPhone.getText().toString(), ToolUtil.md5(tvVerification.getText().toString()));
            ShareManager.savePetLoginInfo(petLoginInfo);
            ShareManager.saveUserInfo(userInfo);

            WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
            if (watchLoginInfo == null) {
                watchLoginInfo = new WatchLoginInfo();
            }
            watchLoginInfo.setLogin(true);
            watchLoginInfo.setAccount(etPhone.getText().toString().trim());
            watchLoginInfo.setPwd(ToolUtil.md5(tvVerification.getText().toString()));
            watchLoginInfo.setName(userInfo.getData().getName());
            watchLoginInfo.setPhone(userInfo.getData().getPhone());
            watchLoginInfo.setSno(userInfo.getData().getSno());
            watchLoginInfo.setToken(userInfo.getData().getToken());
            watchLoginInfo.setUid(userInfo.getData().getUid());
            ShareManager.saveWatchLoginInfo(watchLoginInfo);
            // The saved system type decides the next step: 0 fetches pet home info, 1 sets isWatch
            // and fetches device info, and any other value goes straight to the app's main
            // activity.
            if (ShareManager.getSystemSelecteType() == 0) {//宠物模式

                getPresenter().getPetsHomeInfo(userInfo.getData().getUid());//查询宠物信息

            } else if (ShareManager.getSystemSelecteType() == 1) {//监护模式
                isWatch = true;
                getPresenter().getHomeInfo();//查询设备信息
            } else {
                ToastUtil.show(getString(R.string.login_success));
                ((App) getActivity().getApplication()).gotoMainActivity(getActivity(), null);
            }
        } else if (o instanceof PetHomeBean) {
            // Once pet home info arrives, its rescode is saved as the user's pet bind code before
            // the pet main screen opens and this activity closes.
            ToastUtil.show(getString(R.string.login_success));
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean infoData = userInfo.getData();
            infoData.setPetBindCode(((PetHomeBean) o).getRescode());
            userInfo.setData(infoData);
            ShareManager.saveUserInfo(userInfo);
            PetMainActivity.startAction(getActivity(), null);
            if (getActivity() != null)
                getActivity().finish();
        } else if (o instanceof HomeInfoBean) {
            // 1 marks a successful device-info lookup; onError saves 0 or 2 instead.
            int bindType = 1;
            WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
            watchLoginInfo.setBindType(bindType);
            ShareManager.saveWatchLoginInfo(watchLoginInfo);
            WatchMainActivity.startAction(getActivity(), null);
            isWatch = false;
            if (getActivity() != null)
                getActivity().finish();

        } else {
            // Any other response is read through requestType: 1 reports that the code was sent, 2
            // that registration succeeded, and other values show nothing.
            if (requestType == 1) {
                TopTipsUtil.show(R.color.colorPrimary, getString(R.string.code_send_success));
            } else if (requestType == 2) {
                TopTipsUtil.show(R.color.colorPrimary, getString(R.string.register_success));
            }
        }
        // Cleared after every response so the next callback is not mistaken for this request.
        requestType = 0;
    }
}
