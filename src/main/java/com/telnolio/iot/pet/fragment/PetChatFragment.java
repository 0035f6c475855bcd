/*
 * Hosts one child map fragment for a single device. newInstance stores the device bean in the
 * arguments under "all_device_bean", initCreate reads it back, and addMapFragment puts a
 * PetChatGoogleFragment into the flMaps container. The presenter callbacks do nothing.
 */
package com.telnolio.iot.pet.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;

public class PetChatFragment extends ButterknifeFragment <BaseMvpView, MyPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {
    private PetAllDeviceBean.DataBean deviceData;
    private void addMapFragment(){
        FragmentManager fragmentManager = getChildFragmentManager();
        PetChatGoogleFragment fragment = PetChatGoogleFragment.newInstance(deviceData);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so a repeated call leaves only one map fragment in the
        // container.
        transaction.replace(R.id.flMaps,fragment);
        // Commits even after the host state is saved; in that case the transaction can be lost on
        // restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }
    public static PetChatFragment newInstance(PetAllDeviceBean.DataBean deviceData) {

        PetChatFragment fragment = new PetChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("all_device_bean",deviceData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance, so direct
        // construction fails here.
        deviceData = (PetAllDeviceBean.DataBean) getArguments().getSerializable("all_device_bean");
        addMapFragment();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_petchat_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @NonNull
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

    }

    @Override
    public void onError(int code) {

    }
}
