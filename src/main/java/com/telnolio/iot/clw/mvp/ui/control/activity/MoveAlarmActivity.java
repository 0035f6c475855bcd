/*
 * Shows the movement-alarm fence on a Google map fragment. During data initialisation the
 * presenter is asked for the fence. onSuccess hands the first returned fence to the fragment
 * through OnMoveFenceLoadDoneCallback, or asks the user to add one when the list is empty. Both
 * toolbar actions only close the screen.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.control.OnMoveFenceLoadDoneCallback;
import com.telnolio.iot.clw.mvp.ui.control.fragment.MoveAlarmGoogleMapFragment;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;

/**
 *   移动告警
 */
public class  MoveAlarmActivity extends BaseFragmentActivity implements  BaseMvpView<FenceInfo>{

    private ToolBar toolBar;

    private void bindViews(View view){
        toolBar = view.findViewById(R.id.toolBar);
    }

    /**
     * Without Google Play services the user is warned, but the map fragment is still created and
     * returned.
     */
    private Fragment createMapFragment(){
        if (!MapUtil.isGooglePlayServiceAvailable(getApplicationContext())) {
            TopTipsUtil.warning(getString(R.string.not_google_play));
        }
        return MoveAlarmGoogleMapFragment.newInstance();
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context, MoveAlarmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return createMapFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        // The fence result arrives in onSuccess and errors arrive in onError.
        getPresenter().getWyFence();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // toolBar is assigned only here, so it must not be used before this hook runs.
        bindViews(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.control_i))
                .setRightText(getString(R.string.done))
                .showRightText(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
               .setOnRightTextListener(new ToolBar.OnRightListener() {
                   @Override
                   public void onClick() {
                       finish();
                   }
               });
    }

    @Override
    public void onError(int code) {
        // Code 602 gets the device-offline warning; every other code gets the generic failure
        // warning.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    /**
     * Narrows the base presenter to ControlPresenter so that getWyFence can be called; the cast
     * fails if createPresenter returns another type.
     */
    @Override
    @NonNull
    public ControlPresenter getPresenter(){
        return (ControlPresenter) super.getPresenter();
    }

    @Override
    public void onSuccess(FenceInfo fencInfo) {
        // Only the first fence is used, even when the list holds several. The hosted fragment must
        // implement OnMoveFenceLoadDoneCallback, or the cast throws.
        if (fencInfo.getData() != null && fencInfo.getData().size() > 0) {
            FenceInfo.DataBean dataBean = fencInfo.getData().get(0);
            ( (OnMoveFenceLoadDoneCallback) getFragment()).onMoveFenceLoadDone(dataBean);
        } else{
            TopTipsUtil.show(R.color.colorPrimary,  getString(R.string.need_add_move_fence) );
        }
    }
}
