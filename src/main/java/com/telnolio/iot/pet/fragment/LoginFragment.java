/*
 * Drives the phone-or-email login screen and hands off to the pet, watch or general main screen.
 * bindViews routes every click through onViewClicked. initCreate picks the locale-dependent hint
 * and refills the last saved account. A login request sets requestType to 4 and shows a loading
 * dialog. onSuccess then saves the credentials and, depending on the saved system type, may fire a
 * second request whose result (PetHomeBean or HomeInfoBean) opens the matching main activity.
 * onSuccess and onError share the requestType and watchBindMode flags, dismiss the dialog and
 * reset requestType to 0 each time.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.bt.BtSettingActivity;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.ForgetActivity;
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

/**
 * Purpose:手机号及邮箱登录
 */
public class LoginFragment extends ButterknifeFragment<BaseMvpView, MyPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {
    private LinearLayout loginPwdLayout;
    private LinearLayout passwordLayout;
    private EditText phoneInput;
    private EditText pwdInput;
    private Button registerButton;
    private ImageView eyesIcon;
    private TextView forgetPwdText;
    private RelativeLayout icpLayout;

    /**
     * Plain View handles used for click wiring; eyesView and registerView point at the same views
     * as eyesIcon and registerButton.
     */
    private View eyesView;
    private View registerView;
    private View loginView;
    private View forgetView;
    private View btView;
    //倒计时60秒
    private  CountdownHandler countdownHandler;
    /**
     * Non-zero means onDestroy must release the country data held by CountryUtils.
     */
    private int countryLoaded = 0;
    /**
     * Tags the pending request so the callbacks pick the right message: judging by the messages
     * chosen, 1 is code sending, 2 registration, 3 refresh and 4 login.
     */
    private int requestType = 0;
    /**
     * Created and shown when a login request goes out; each callback dismisses it and drops the
     * reference.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * True from the watch home-info request until its result, so that onError still moves on to
     * the watch screen instead of only showing a tip.
     */
    private boolean watchBindMode = false;

    /**
     * Falls back to "1" whenever no country number can be resolved.
     */
    private String countryNum = null;
    /**
     * Set by resolveCountryCode; initCreate reads it right after, so that call must come first.
     */
    private String systemLanguage = null;


    /**
     * Static handler holding the fragment only weakly, so a queued delayed message does not keep a
     * destroyed fragment reachable. Each COUNTDOWN_WHAT message takes one second off and schedules
     * the next a second later, until the count hits zero and resets to 60.
     */
    private static class CountdownHandler extends Handler {

        /**
         * Message id shared by the countdown loop and by onDestroy, which removes pending messages
         * with it.
         */
        static int COUNTDOWN_WHAT = 17;
        private int countdownSeconds ;
        private final WeakReference fragmentRef;
        CountdownHandler(LoginFragment fragment){
            fragmentRef = new WeakReference(fragment);
            countdownSeconds = 60;
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            LoginFragment fragment = ((LoginFragment) fragmentRef.get());
            // The fragment has been collected, so the message is dropped and no further tick is
            // scheduled.
            if (fragment == null){
                return;
            }

            if (msg.what == COUNTDOWN_WHAT){
                countdownSeconds--;
                // Trace from 60: the first message leaves 59 and reschedules, and so on; the
                // sixtieth message reaches 0, restores 60 and sends nothing more, which ends the
                // loop.
                if (countdownSeconds == 0){
                    countdownSeconds = 60;
                }else{
                    sendEmptyMessageDelayed(COUNTDOWN_WHAT,1*1000);
                }

            }
        }
    }



    //初始化view
    private void bindViews(View view) {
        loginPwdLayout = view.findViewById(R.id.llLoginPwd);
        passwordLayout = view.findViewById(R.id.llPassword1);
        phoneInput = view.findViewById(R.id.etPhone);
        pwdInput = view.findViewById(R.id.tvLoginPwd);
        registerButton = view.findViewById(R.id.btnRegister);
        eyesIcon = view.findViewById(R.id.ivEyesLogin);
        forgetPwdText = view.findViewById(R.id.tvForgetPwd);
        icpLayout = view.findViewById(R.id.rlIcp);

        eyesView =  view.findViewById(R.id.ivEyesLogin);
        registerView =  view.findViewById(R.id.btnRegister);
        loginView =  view.findViewById(R.id.btnLogin);
        forgetView =  view.findViewById(R.id.tvForgetPwd);
        btView = view.findViewById(R.id.ivBt);
        // All five listeners funnel into onViewClicked, which dispatches on the clicked view's id.
        eyesView.setOnClickListener(v -> onEyesClick(v));
        registerView.setOnClickListener(v -> onRegisterClick(v));
        loginView. setOnClickListener(v -> onLoginClick(v));
        forgetView.setOnClickListener(v -> onForgetClick(v));
        btView.setOnClickListener(v -> onBtClick(v));
    }
    //获取国家码
    private void resolveCountryCode(){
        String countryKey = CountryUtils.getCountryKey(App.getApp());
        systemLanguage = MapUtil.getSystemLanguage();
        Log.i("LoginFragment","contryKey:"+countryKey+",locale:"+systemLanguage);
        // Only a Chinese locale with a non-empty country key looks up a country number. An empty
        // key, another locale (for example "en") or a failed lookup leaves "1".
        if (!TextUtils.isEmpty(countryKey) && systemLanguage.startsWith("zh")){
            countryNum = CountryUtils.getCountryNum(countryKey);
            if(countryNum == null){
                countryNum = "1";
            }
        }else{
            countryNum = "1";
        }
    }
    //眼睛图标
    private void onEyesClick(View view) {
        onViewClicked(view);
    }

    public static LoginFragment newInstance() {

        return new LoginFragment();
    }
    //注册
    private void onRegisterClick(View view) {
        onViewClicked(view);
    }
    /**
     * Central click dispatcher; login is the only case that talks to the server, and the rest open
     * activities or edit the input.
     */
    private void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btnLogin:
                String account = phoneInput.getText().toString();
                String pwd = pwdInput.getText().toString();
                // Both fields must be non-empty. An empty account gets the phone warning first;
                // otherwise the empty password gets the generic warning, and no request is sent.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)){
                    loadingDialog = new PetLoadingDialog(getActivity());
                    loadingDialog.show();
                    // Marks the request as a login, so onError maps codes 101 and 102 to specific
                    // messages.
                    requestType = 4;
                    String systemLang = MapUtil.getSystemLanguage();
                    // Only an exact "zh" becomes "cn"; any other language code is passed
                    // unchanged.
                    systemLang = systemLang.equals("zh")?"cn":systemLang;
                    // The raw offset in milliseconds is turned into hours as a decimal string:
                    // UTC+8 gives 28800000 / 60000 / 60 = "8.0", and UTC-3:30 gives "-3.5".
                    // Daylight saving is not included in the raw offset.
                    getPresenter().login(account,pwd,PushHelper.getPushSysType(),systemLang,String.valueOf(TimeZone.getDefault().getRawOffset()/60000.0/60.0));
                }else{
                    if ( TextUtils.isEmpty(account)){
                        TopTipsUtil.warning(getString(R.string.please_input_valid_phone));
                        return;
                    }

                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                    return;
                }
                break;
            case R.id.btnRegister:

                RegisterActivity.startAction(getActivity());

                break;
            case R.id.ivEyesLogin:
                // The eye icon empties the account input; the password field is left as it is.
                phoneInput.setText("");
                break;
            case R.id.tvForgetPwd:
                ForgetActivity.startAction(getActivity());
                break;
            case R.id.ivBt:
                //蓝牙设置
                if(getActivity() != null){
                    BtSettingActivity.startAction(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void onLoginClick(View view) {
        onViewClicked(view);
    }
    private void onForgetClick(View view) {
        onViewClicked(view);
    }
    private void onBtClick(View view) {
        onViewClicked(view);
    }
    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        resolveCountryCode();
        // A Chinese locale asks for a phone number and shows the ICP row; any other locale asks
        // for an email address and hides it.
        if(systemLanguage.startsWith("zh")){
            phoneInput.setHint(R.string.please_input_phone);
            icpLayout.setVisibility(View.VISIBLE);
        }else{
            phoneInput.setHint(R.string.please_input_email);
            icpLayout.setVisibility(View.GONE);
        }
        forgetPwdText.setVisibility(View.VISIBLE);
        //回填上次保存的账号
        PetLoginInfo info =  ShareManager.getPetLoginInfo();
        // Both the saved info and its account may be absent, for example on first launch.
        if(info != null && info.getAccount() != null){
            phoneInput.setText(info.getAccount());
        }
        // onDestroy dereferences this handler, so it must exist before the fragment is destroyed.
        countdownHandler = new CountdownHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are looked up only after the superclass has inflated the root layout.
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears queued ticks so the handler stops scheduling once the fragment is gone.
        countdownHandler.removeMessages(CountdownHandler.COUNTDOWN_WHAT);
        if (countryLoaded != 0){
            CountryUtils.releaseContryData();
        }
        super.onDestroy();
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // In watch bind mode any failure still proceeds: code 0 stores bind type 0, any other code
        // stores 2. The watch main screen then opens and the host activity finishes.
        if (watchBindMode){
            int bindType = 2;
            if (code == 0){
                bindType = 0;
            }
            WatchLoginInfo info = ShareManager.getWatchLoginInfo();
            info.setBindType(bindType);
            ShareManager.saveWatchLoginInfo(info);

           WatchMainActivity.startAction(getActivity(),null);
            watchBindMode = false;
            if (getActivity() != null){
                getActivity().finish();
            }
        }else{
            // Outside watch bind mode, the error is only reported as a tip chosen by requestType
            // and, for registration and login, by the server code.
            if (requestType == 1){
                TopTipsUtil.warning(getString(R.string.phone_code_fail));

            }else if (requestType == 2){
                if (code == 101){
                    TopTipsUtil.warning(getString(R.string.account_not_exist));
                }else if(code == 103){
                    TopTipsUtil.warning(getString(R.string.error_phone_code));
                }else if(code == 104){
                    TopTipsUtil.warning(getString(R.string.code_outdate));
                }else if(code == 109){
                    TopTipsUtil.warning(getString(R.string.regist_fail_when_already_registed));
                }else{
                    TopTipsUtil.warning(getString(R.string.regist_fail));
                }

            }else if(requestType == 3){
                TopTipsUtil.warning(getString(R.string.refresh_fail));
            }else if(requestType == 4){
                if (code == 101){
                    TopTipsUtil.warning(getString(R.string.account_not_exist));
                }else if(code == 102){
                    TopTipsUtil.warning(getString(R.string.pwd_fail));
                }else{
                    TopTipsUtil.warning(getString(R.string.login_fail));
                }

            }
        }
        // Cleared after every error, so a later response is not misread as belonging to this
        // request.
        requestType = 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fills the account and moves focus to the password field; the null checks let it run before
     * the views are bound.
     */
    public void setAccount(String account) {
        if (phoneInput != null){
            phoneInput.setText(account);
        }

        if (pwdInput != null){
            pwdInput.requestFocus();
        }
    }

    @Override
    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // The login response stores the account with the MD5 of the password and the user info,
        // then mirrors them into the watch login record.
        if (baseResponse instanceof UserInfo){
                UserInfo info = ((UserInfo) baseResponse);

                ShareManager.savePetLoginInfo(new PetLoginInfo(phoneInput.getText().toString(), ToolUtil.md5(pwdInput.getText().toString())));//保存当前登录的账号和密码
                ShareManager.saveUserInfo(info);//保存登入信息

            WatchLoginInfo loginInfo =  ShareManager.getWatchLoginInfo();
            // The watch record is created when none is saved yet; either way the fields below
            // overwrite it.
            if (loginInfo == null){

                loginInfo = new WatchLoginInfo();
            }
            loginInfo.setLogin(true);
            loginInfo.setAccount(phoneInput.getText().toString().trim());
            loginInfo.setPwd( ToolUtil.md5(pwdInput.getText().toString()));
            loginInfo.setName(info.getData().getName());
            loginInfo.setPhone(info.getData().getPhone());
            loginInfo.setSno(info.getData().getSno());
            loginInfo.setToken(info.getData().getToken());
            loginInfo.setUid(info.getData().getUid());
            ShareManager.saveWatchLoginInfo(loginInfo);
            // The saved system type chooses the follow-up: 0 requests pet home info, 1 requests
            // watch home info.
            if (ShareManager.getSystemSelecteType() == 0) {
                //登录宠物系统
                //先获取宠物的基本信息
                getPresenter().getPetsHomeInfo(info.getData().getUid());

            }else if(ShareManager.getSystemSelecteType() == 1){
                //登录手表系统
                watchBindMode = true;

                //获取手表首页信息
                getPresenter().getHomeInfo();
            }else{
                // Any other system type ends the login here and hands off to the application's
                // general main activity.
                ToastUtil.show(getString(R.string.login_success));
                ((App) getActivity().getApplication()).gotoMainActivity(getActivity(),null);

            }
        }else if(baseResponse instanceof PetHomeBean){
            //获取宠物首页信息成功
            ToastUtil.show(getString(R.string.login_success));
            // Reads back the UserInfo saved in the UserInfo branch, adds the pet bind code and
            // saves it again; it relies on that earlier save.
            UserInfo info = ShareManager.getUserInfo();
            UserInfo.DataBean dataBean = info.getData();
            dataBean.setPetBindCode(((PetHomeBean) baseResponse).getRescode());
            info.setData(dataBean);
            //保存宠物登录信息
            ShareManager.saveUserInfo(info);
            //跳转当前宠物首页
            PetMainActivity.startAction(getActivity(),null);
            if (getActivity() != null){
                getActivity().finish();
            }
        }else if(baseResponse instanceof HomeInfoBean){
            //获取手表home 信息
            WatchLoginInfo loginInfo =  ShareManager.getWatchLoginInfo();
            // A successful home-info fetch stores bind type 1, set against the 0 or 2 stored by
            // onError.
            loginInfo.setBindType(1);
            ShareManager.saveWatchLoginInfo(loginInfo);

            WatchMainActivity.startAction(getActivity(),null);
            watchBindMode = false;
            if (getActivity() != null){
                getActivity().finish();
            }
        }
        else{

            // Any other response only shows a confirmation for code sending (1) or registration
            // (2).
            if (requestType == 1){
                TopTipsUtil.show(R.color.colorPrimary,getString(R.string.code_send_success));
            }else if (requestType == 2){
                //注册成功
                TopTipsUtil.show(R.color.colorPrimary,getString(R.string.register_success));
            }

        }
        // Reset after every success, matching onError.
        requestType = 0;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_phone_and_email_login;
    }
}
