/*
 * Shared base for the statement detail screens. It binds the toolbar, gives the screen a white
 * status bar with dark icons, supplies a ControlPresenter for geocoding, and keeps the screen on
 * the EventBus only while it is started. Subclasses read their record from Intent extras under the
 * keys below and override recvAddressEvent to show geocoded addresses.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.AdressEvent;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseStatementDetailsActivity extends ButterknifeActivity<ParamSetttingView,ControlPresenter<ParamSetttingView>> {

    protected static final String KEY_FENCETYPE = "fencetype";
    /**
     * Every subclass uses this constant in both startAction and initData, so the put and the read
     * always use the same key.
     */
    protected static final String KEY_BEAN = "date";
    protected static final String KEY_WARTSTR = "warmstr";

    private ToolBar toolBar;

    private void bindToolBarView(View view){
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View view = getWindow().getDecorView();
        bindToolBarView(view);
        Window window = getWindow();
        int uiOptionsOld = window.getDecorView().getSystemUiVisibility();
        int uiOptionsNew = uiOptionsOld | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(uiOptionsNew);
        window.setStatusBarColor(Color.WHITE);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Needs toolBar to have been bound in initCreate; a subclass that skips super.initCreate
        // would dereference null here.
        toolBar.showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setTitle(getString(R.string.see_record));
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means address events that arrive
        // while the screen is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvAddressEvent(AdressEvent event) {}
}
