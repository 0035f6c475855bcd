/*
 * Shows a titled toolbar and nothing else: both the back arrow and the confirm text just finish
 * the activity, and no presenter method is called from this code.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;

public class CloudControlActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>> {
    private ToolBar toolBar;

    /**
     * Only the toolbar is looked up from the decor view; the rest of the layout is not touched
     * here.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        Intent i = new Intent(context, CloudControlActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.control_p))
                .setRightText(getString(R.string.confirm))
                .showRightText(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    // Confirm does the same as back: it finishes without sending anything, so this
                    // code saves no settings.
                    @Override
                    public void onClick() {

                        finish();
                    }
                });
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_cloud_control;
    }
}
