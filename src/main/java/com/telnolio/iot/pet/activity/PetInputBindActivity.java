/*
 * Lets the user type a device IMEI and bind it to the logged-in account in two server steps. A tap
 * on bind checks the input, opens a loading dialog and asks the presenter whether the IMEI exists.
 * onSuccess gets that answer as a PetIMEIBean and, when it carries data, sends the bind request,
 * whose answer returns as a PetBindBean. The imei field and the dialog are shared by these
 * callbacks, so the dialog stays open from the lookup until the bind result or an error.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetBindBean;
import com.telnolio.iot.pet.bean.PetIMEIBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

public class PetInputBindActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private EditText imeiEdit;
    private View bindButton;
    private TextView titleText;
    /**
     * Filled by doBind and read again in onSuccess for the bind call and the success screen; a
     * second tap before the replies arrive overwrites it.
     */
    private String imei = null;
    /**
     * A new dialog is built on each bind attempt, and only the latest one is held here for the
     * callbacks to dismiss.
     */
    private PetLoadingDialog loadingDialog;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        toolBar.setBackgroundColor(getResources().getColor(R.color.pet_toolbar_bg));
        titleText.setTextColor(getResources().getColor(R.color.white));
        toolBar.setTitle(getString(R.string.pet_input_bindnumber))
               .setLefticon(R.drawable.bn_back_white)
               .showLeftImage(true)
               .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                   @Override
                   public void onClick() {
                       finish();
                   }
               })
               .showRightText(false)
               .showRightImage(false);
    }
    private void initViews(View rootView){
        toolBar = rootView.findViewById(R.id.toolBar);
        imeiEdit = rootView.findViewById(R.id.etBind);
        bindButton = rootView.findViewById(R.id.btBind);
        titleText = rootView.findViewById(R.id.tvTopBarTitle);
        bindButton.setOnClickListener(v -> onBindClick(v));
    }
    private void onBindClick(View v){
        doBind(v);
    }
    private void doBind(View v){
        if(v.getId() == R.id.btBind){
            // Trimming makes whitespace-only input count as empty, so it is rejected with a
            // warning and no request is sent.
            imei = imeiEdit.getText().toString().trim();
            if(TextUtils.isEmpty(imei)){
                TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                return;
            }
            loadingDialog = new PetLoadingDialog(this);
            loadingDialog.show();
            getPresenter().findImeiExist(imei);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_inputbind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context,PetInputBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onError(int i) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Error code 30 shows the already-bound message, 602 the offline message, and every other
        // code the generic bind failure; the screen stays open for a retry.
        if(i == 30){
            ToastUtil.show(getString(R.string.device_bind_already));
        }else if(i == 602){
            ToastUtil.show(getString(R.string.device_offline));
        }else{
            ToastUtil.show(getString(R.string.pet_bind_fail));
        }
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if(baseResponse instanceof PetIMEIBean){
            if(((PetIMEIBean)baseResponse).getData() != null){
                // The dialog is left open because the bind request follows, using the stored
                // user's uid and the IMEI that was just looked up.
                getPresenter().bindPetDev(ShareManager.getUserInfo().getData().getUid(),0,imei,null);
            }else{
                // Null data ends the flow: toast, then the screen closes.
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                ToastUtil.show(getString(R.string.pet_imei_not_valid));
                finish();
            }
        }else if(baseResponse instanceof PetBindBean){
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            PetBindBean.DataBean dataBean = ((PetBindBean)baseResponse).getData();
            // Only isAdmin equal to 1 opens the success screen with the bound IMEI; null data or
            // any other value shows the apply hint, and the screen finishes either way.
            if(dataBean != null && dataBean.getIsAdmin() == 1){
                PetBindSuccessActivity.startAction(this,imei);
                ToastUtil.show(getString(R.string.pet_bind_success));
            }else{
                ToastUtil.show(getString(R.string.apply_for_hint_content));
            }
            finish();
        }
    }
}
