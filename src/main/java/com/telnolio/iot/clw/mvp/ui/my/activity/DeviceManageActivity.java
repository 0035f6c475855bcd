/*
 * Hosts the device-management list screen: the base fragment activity shows the fragment built by
 * createFragment, and this class only adds a toolbar. The toolbar's right-hand "add" text first
 * asks for camera access and opens AddDeviceActivity once access is granted. The back icon closes
 * the screen. The toolbar is found in initCreate and configured in initToolBar, so it must be
 * bound before initToolBar runs.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.my.fragment.DeviceManageFragment;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.listener.RequestPermisListener;

import java.util.List;

public class DeviceManageActivity extends BaseFragmentActivity {
    private ToolBar toolBar;

    private void bindToolBar(View view) {
        this.toolBar = (ToolBar) view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, DeviceManageActivity.class));
    }

    @NonNull
    public MvpPresenter createPresenter() {
        return new MyPresenter();
    }

    protected Fragment createFragment() {
        return DeviceManageFragment.newInstance();
    }

    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Looks the toolbar up on the window's decor view after the base setup has run, because
        // initToolBar dereferences it without a null check.
        bindToolBar(getWindow().getDecorView());
    }

    protected void initToolBar() {
        super.initToolBar();
        this.toolBar.setTitle(getString(R.string.my_devices_title)).setRightText(getString(R.string.add)).showRightText(true).setOnRightTextListener(new ToolBar.OnRightListener() {
            public void onClick() {
                // Camera access is requested before AddDeviceActivity is opened. The two strings
                // are the title and explanation shown while asking.
                BaseActivity.requestPermission(new String[]{"android.permission.CAMERA"}, new RequestPermisListener() {
                    public void onGranted() {
                        AddDeviceActivity.startAction(DeviceManageActivity.this);
                    }

                    // A refusal is ignored: the user stays on this screen and nothing is opened.
                    public void onDenide(List permissions) {
                    }
                }, DeviceManageActivity.this.getString(R.string.permission_apply), DeviceManageActivity.this.getString(R.string.camera_scan_permission_apply));
            }
        }).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            public void onClick() {
                DeviceManageActivity.this.finish();
            }
        });
    }
}
