/*
 * Shows a bind-success screen. On creation it styles the toolbar and reads the IMEI extra that
 * startAction puts in the intent. If the IMEI is present, it asks the presenter for that device's
 * pet info; if not, it hides the edit button. onSuccess stores the returned pet, and tapping edit
 * opens the pet info screen with that pet before this screen closes.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetInfoBean;
import com.telnolio.iot.pet.presenter.PetPresenter;

/**
 * Description 绑定成功
 */
public class PetBindSuccessActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>  implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;

    private TextView titleView;

    private View editView;

    private Button editButton;

    /**
     * Stays null until onSuccess receives a PetInfoBean. An edit tap before then just closes the
     * screen.
     */
    private PetAllDeviceBean.DataBean.PetBean.Pet pet = null;

    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);

        editButton = rootView.findViewById(R.id.btEdit);
        // editButton and editView hold the same btEdit view. Only editView gets the click
        // listener, while editButton is the reference used to hide it.
        editView = rootView.findViewById(R.id.btEdit);
        editView.setOnClickListener(this::onEditClick);

        titleView = rootView.findViewById(R.id.tvTopBarTitle);
    }



    private void onEditClick(View view){
        onViewClick(view);
    }


    private void onViewClick(View v) {
        if(v.getId()==R.id.btEdit){
            if(pet!=null) {
                PetInfoActivity.startAction(this,true,pet,0);
            }
            // Runs whether or not a pet was loaded, so the screen always closes on edit.
            finish();
        }
    }

    public static void startAction(Context ctx,String imei){
        Intent intent = new Intent(ctx, PetBindSuccessActivity.class);
        // This key must match the one read back in initCreate.
        intent.putExtra("bind_imei",imei);
        ctx.startActivity(intent);
    }

    @Override protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View rootView = getWindow().getDecorView();
        // Must run before the styling below, since toolBar and titleView stay null until initViews
        // assigns them.
        initViews(rootView);

        toolBar.setBackgroundColor(getResources().getColor(R.color.pet_toolbar_bg));
        titleView.setTextColor(getResources().getColor(R.color.white));

        toolBar.setTitle(getString(R.string.pet_bind_success)).setLefticon(R.drawable.bn_back_white).showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).showRightText(false).showRightImage(false)
        ;
        String imei =getIntent().getStringExtra("bind_imei");
        if(imei!=null){
            getPresenter().getPetsInfoByImei(imei);
        }else {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onError(int i) {
    }

    @Override protected int getRootLayoutId() {
       return R.layout.layout_pet_bindsuccess;
    }


    @Override public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<BaseMvpView>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Other response types are ignored, leaving pet unchanged.
        if(baseResponse instanceof PetInfoBean){
            PetInfoBean bean = (PetInfoBean)baseResponse;
            this.pet = bean.getData();
        }
    }
}
