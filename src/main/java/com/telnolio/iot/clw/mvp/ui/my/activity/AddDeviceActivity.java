/*
 * Scans a code with the ZBar camera view and passes the decoded text, as the dno of a new
 * DeviceInfo, to ManualAddDeviceActivity, then closes itself. A manual button opens the same
 * screen with no device instead. The view fields stay null until findViews fills them from
 * initCreate, and initToolBar, onResume and the click handler all use them. The camera runs from
 * onResume until onPause or onStop.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.BaseMvpView;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * AddDeviceActivity add device by scan
 */
public class AddDeviceActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, ZBarScannerView.ResultHandler {

    private TextView titleView;

    private ToolBar toolBar;

    private View addManualView;

    private ZBarScannerView scannerView;

    /**
     * @param context context for startActivity
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(intent);
    }


    /**
     * @param view rootView
     */
    private void findViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        titleView = view.findViewById(R.id.tvTopBarTitle);
        scannerView = view.findViewById(R.id.zxingView);
        addManualView = view.findViewById(R.id.addManual);
        // Every click goes through dispatchClick, which only forwards to onAddManualClicked, where
        // the view id is checked.
        addManualView.setOnClickListener(v -> dispatchClick(v));
    }

    private void dispatchClick(View view) {
        onAddManualClicked(view);
    }

    private void onAddManualClicked(View view) {
        if (view.getId() == R.id.addManual) {
            // A null DeviceInfo opens the manual screen with nothing filled in; the 1 is passed
            // through unchanged.
            ManualAddDeviceActivity.startAction(this, null, 1);
            // Finishing here means going back from the manual screen does not return to the
            // scanner.
            finish();
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();

    }

    @Override
    public void onSuccess(BaseResponse response) {

    }

    @Override
    public void handleResult(Result result) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The scanned contents are used as the dno without any check, so an empty or unexpected
        // code is still forwarded.
        deviceInfo.setDno(result.getContents());

        ManualAddDeviceActivity.startAction(this, deviceInfo, 1);
        // Same hand-off as the manual path, but with the scanned device attached.
        AddDeviceActivity.this.finish();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are looked up from the decor view, so the ids must exist in the layout returned by
        // getRootLayoutId.
        this.findViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setBackgroundColor(getResources().getColor(R.color.color_333333));
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setText(getString(R.string.add_device_title));
        toolBar.setLefticon(R.drawable.ic_top_back)
                .showLeftImage(true)
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        AddDeviceActivity.this.finish();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // The status bar gets the same color as the toolbar background.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts, so scan results
        // reach handleResult.
        scannerView.setResultHandler(this);
        // Start camera on resume
        scannerView.startCamera();
        scannerView.setAutoFocus(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onStop() {
        super.onStop();
        scannerView.stopCamera();           // Stop camera on stop
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_add_device;
    }


    @Override
    public void onError(int code) {

    }

    @Override
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<>();
    }


}
