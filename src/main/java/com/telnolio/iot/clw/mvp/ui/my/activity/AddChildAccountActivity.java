/*
 * Collects the details for a new child account, checks them locally and sends them through
 * MyPresenter, whose reply comes back through the BaseMvpView callbacks onError or onSuccess.
 * Tapping the toolbar's done text runs submit, which shows a loading dialog before the request.
 * Each callback dismisses that dialog. On success the screen closes and a tip appears on another
 * activity. toolBar must be set by findViews in initCreate before initToolBar runs, or the toolbar
 * setup fails on null.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddChildRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.util.regex.Pattern;

public class AddChildAccountActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView {

    private ToolBar toolBar;

    private EditText nameInput;
    private EditText accountInput;
    private EditText pwdInput;
    private EditText confirmPwdInput;
    private EditText phoneInput;
    private EditText emailInput;
    /**
     * Created lazily on the first submit and reused after that; onError and onSuccess dismiss it
     * only if it exists.
     */
    private PetLoadingDialog loadingDialog;


    /**
     * Starts this screen from the given context with no extras.
     */
    public static void stratAction(Context context) {
        Intent intent = new Intent(context, AddChildAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param view view
     */
    private void findViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        nameInput = view.findViewById(R.id.txtUserName);
        accountInput = view.findViewById(R.id.etAcount);
        pwdInput = view.findViewById(R.id.txtPwd);
        confirmPwdInput = view.findViewById(R.id.txtTwicePwd);
        phoneInput = view.findViewById(R.id.txtPhone);
        emailInput = view.findViewById(R.id.txtEmail);
    }


    private void setLoading(boolean isLoading) {

    }

    

    /**
     * submit add child account
     */
    private void submit() {
        // Every field is checked after trimming, so a value made only of spaces counts as empty.
        if (TextUtils.isEmpty(accountInput.getText().toString().trim())
                ||  TextUtils.isEmpty(nameInput.getText().toString().trim())
                ||  TextUtils.isEmpty(pwdInput.getText().toString().trim())
                ||  TextUtils.isEmpty(confirmPwdInput.getText().toString().trim())
                ||  TextUtils.isEmpty(phoneInput.getText().toString().trim())
                ||  TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
            return;
        }

        // Matched against the untrimmed text and needs 4 to 12 letters or digits, so "abc12"
        // passes while "ab" or any value with a space fails.
        if(!Pattern.compile("^[0-9a-zA-Z]{4,12}$").matcher(accountInput.getText().toString()).matches()) {
            TopTipsUtil.warning(getString(R.string.subuder_addSub_Acount));
            return;
        }
        // The two lookaheads reject passwords made only of digits or only of letters; with the 6
        // to 12 alphanumeric range, "abc123" passes while "123456" and "abcdef" fail.
        if(!Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$").matcher(pwdInput.getText().toString()).matches()) {
            TopTipsUtil.warning(getString(R.string.forget_not_match));
            return;
        }
        // Compared after trimming, so a confirmation that differs only by outer spaces still
        // counts as equal.
        if(!TextUtils.equals(pwdInput.getText().toString().trim(),
                confirmPwdInput.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.once_input_pass_inconformity));
            return;
        }

        AddChildRequest request = new AddChildRequest();
        request.setAccount(accountInput.getText().toString().trim());
        request.setName(nameInput.getText().toString().trim());
        // The request carries the ToolUtil.md5 result of the trimmed password, not the text as
        // typed.
        request.setPwd(ToolUtil.md5(pwdInput.getText().toString().trim()));
        request.setPhone(phoneInput.getText().toString().trim());
        request.setEmail(emailInput.getText().toString().trim());
        if(loadingDialog == null){
            loadingDialog = new PetLoadingDialog(AddChildAccountActivity.this);
        }
        // Shown before the call; it goes away only when the presenter's reply reaches onError or
        // onSuccess.
        loadingDialog.show();
        this.getPresenter().addChildAccount(request);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        this.findViews(getWindow().getDecorView());

    }

    @Override
    protected void initData() {
        super.initData();
        setLoading(false);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.add_child_account_title))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        AddChildAccountActivity.this.finish();
                    }
                }).setRightText(getString(R.string.done))
                .showRightText(true).setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        // submit add child account
                        AddChildAccountActivity.this.submit();
                    }
                });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_add_child_account;
    }

    @Override
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<>();
    }


    @Override
    public void onError(int code) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Codes 602 and 501 each get their own message; any other code gets the generic add-failed
        // message.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else if (code == 501) {
            TopTipsUtil.warning(getString(R.string.account_exist));
        } else {
            TopTipsUtil.warning(getString(R.string.add_failed));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Only a BaseResponse result dismisses the dialog and closes the screen; any other object
        // is ignored, and the dialog stays up.
        if (obj instanceof BaseResponse) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            AddChildAccountActivity.this.finish();
            // The success tip is shown on the activity at index size minus 2 in ActivityManager's
            // list, so that list must hold at least two entries.
            TopTipsUtil.show((Activity) ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2),
                    R.color.colorPrimary, getString(R.string.add_success));
        }
    }
}
