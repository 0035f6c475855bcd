/*
 * Shows and toggles the watch's WearAction setting with one switch and a matching banner image.
 * onCreate draws the state from the cached switch status in ShareManager. A user toggle then
 * changes the label and banner at once and posts 0 or 1 through WatchCommonPresenter, with the
 * serial taken from the cached login info. onSuccess stores the posted value in the cache, and
 * onError redraws from the cache so the screen matches it again.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

public class FunctionDActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    Switch wearSwitch;
    ImageView bannerView;

    private String sno;
    /**
     * The last value posted; onSuccess writes it to the cache, so it must be set before each post,
     * as onWearSwitchChanged does.
     */
    private int wearValue;

    private void initViews(View view){
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        wearSwitch = (Switch) view.findViewById(R.id.switchView);
        bannerView = (ImageView) view.findViewById(R.id.ivBanner);
    }

    private void refreshWearStatus(){

        // No cached status counts as 0, which draws off. A value other than 0 or 1 leaves the
        // switch and banner as the layout or the previous draw left them.
        GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
        int wearStatus = 0;
        if (switchStatusBean != null && switchStatusBean.getData() != null){
            wearStatus = switchStatusBean.getData().getWearAction();
        }
        if (wearStatus == 0){
            wearSwitch.setText(getString(R.string.closed));
            wearSwitch.setChecked(false);
            bannerView.setImageResource(R.drawable.ic_adorn_status_false);

        }else if (wearStatus == 1){
            wearSwitch.setChecked(true);
            wearSwitch.setText(getString(R.string.opened));

            bannerView.setImageResource(R.drawable.ic_adorn_status_true);

        }
    }

    private void onWearSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked from refreshWearStatus, for example after onError, also fires this listener;
        // only user presses go on to post, so a redraw never resends the value.
        if(!buttonView.isPressed()){
            return;
        }
        if (isChecked){
            wearValue = 1;
            wearSwitch.setText(getString(R.string.opened));
            bannerView.setImageResource(R.drawable.ic_adorn_status_true);

            getPresenter().postWearAction(sno,(byte)wearValue);
        }else{
            wearValue = 0;
            wearSwitch.setText(getString(R.string.closed));
            bannerView.setImageResource(R.drawable.ic_adorn_status_false);

            getPresenter().postWearAction(sno,(byte)wearValue);

        }
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context,FunctionDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the toolbar and switch are used below; the decor view only holds
        // them once the layout from getRootLayoutId is set.
        initViews(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.adorn_check))
                .setOnLeftImageListener(this::finish);
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();

        if (watchLoginInfo != null){
            sno = watchLoginInfo.getSno();
        }

        refreshWearStatus();
        // The listener is attached after the first draw, so that draw cannot trigger a post.
        wearSwitch.setOnCheckedChangeListener(this::onWearSwitchChanged);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(int code) {
        if(code == ERRORCODE_OFFLINE){
            ToastUtil.show(getString(R.string.device_offline));
        }else{
            ToastUtil.show(getString(R.string.set_fail));
        }
        //同步一下状态
        refreshWearStatus();
    }

    @Override
    public void onSuccess(BaseResponse obj) {
        if(obj == null){
            return;
        }
        if(obj.getStatus() == 0){//设置成功
            ToastUtil.show(getString(R.string.set_success));
            //记下新的设置
            GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
            // Without a cached status bean the new value is not stored, and a later
            // refreshWearStatus would draw off.
            if (switchStatusBean != null && switchStatusBean.getData() != null){
                switchStatusBean.getData().setWearAction(wearValue);
                ShareManager.saveWatchSwitchStatus(switchStatusBean);
            }
        }else{
            ToastUtil.show(getString(R.string.set_fail));
        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_d;
    }
}
