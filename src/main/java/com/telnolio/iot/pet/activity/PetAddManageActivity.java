/*
 * Adds another user to the current pet device by phone number. Tapping confirm validates the
 * trimmed number, shows a loading dialog and asks the presenter to look up the user. A found user
 * is then bound to the device through a second presenter call. The bind response shows a success
 * toast and closes the screen. Both requests report back through onSuccess and onError, and they
 * share the loadingDialog field, which is dismissed and cleared whenever a request ends.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetBindBean;
import com.telnolio.iot.pet.bean.PetPhoneBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

public class PetAddManageActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {
    ToolBar toolBar;
    TextView titleView;
    TextView rightTextView;
    EditText phoneEditText;
    /**
     * Holds the dialog shown for the lookup and the bind that follows it. It is null whenever no
     * request is in progress.
     */
    private PetLoadingDialog loadingDialog;

    private void bindViews(View parent) {
        toolBar =parent.findViewById(R.id.toolBar);
        rightTextView= parent.findViewById(R.id.tvTopBarRight);
        titleView=parent.findViewById(R.id.tvTopBarTitle);
        phoneEditText=(EditText)parent.findViewById(R.id.etPhone);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetAddManageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        Window window = getWindow();
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility | flags);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        rightTextView.setTextColor(getResources().getColor(R.color.pet_green));
        toolBar.setTitle(getString(R.string.pet_add_usermanage))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).setRightText(getString(R.string.confirm))
                .showRightText(true)
                .showRightImage(false)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        // Surrounding spaces are trimmed, so a blank entry counts as empty, shows
                        // a toast and sends no request.
                        String phoneStr=phoneEditText.getText().toString().trim();
                        if(!TextUtils.isEmpty(phoneStr)) {
                            // A new dialog is created on each tap and stored so that a later
                            // callback can dismiss it.
                            loadingDialog = new PetLoadingDialog(PetAddManageActivity.this);
                            loadingDialog.show();
                            getPresenter().getUserByPhone(phoneStr);
                        }else {
                            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(int statusCode) {
        // The field may already be null if an earlier callback dismissed it.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        loadingDialog=null;
        // Status code 30 gets the already-bound message, and every other code gets the generic
        // failure message.
        if(statusCode==30){
            ToastUtil.show(getString(R.string.device_bind_already));
        }else {
            ToastUtil.show(getString(R.string.operation_failure));
        }

    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<BaseMvpView>();
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // Two kinds of response arrive here: first the phone lookup (PetPhoneBean), then the bind
        // result (PetBindBean).
        if(data instanceof PetPhoneBean){
           if(data.getStatus()==0) {
               PetPhoneBean.DataBean userBean = ((PetPhoneBean) data).getData();
               // Status 0 with no data means no registered user has that number.
               if(userBean!=null) {
                   // The dialog stays open through the bind request. The arguments are the found
                   // user's id, 1, the IMEI from the stored pet login info and the found user's
                   // phone.
                   getPresenter().bindPetDev(userBean.getId(),
                           1,
                           ShareManager.getPetLoginInfo().getImei(),
                           userBean.getPhone());
               }else {
                   if(loadingDialog!=null){
                       loadingDialog.dismiss();
                   }
                   loadingDialog=null;
                   ToastUtil.showLong(getString(R.string.pet_number_not_regist));
               }
           }
        }else if(data instanceof PetBindBean){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            loadingDialog=null;
            ToastUtil.show(getString(R.string.pet_bind_success));
            finish();
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_addmanage;
    }
}
