/*
 * Hosts SettingPhoneBookFragment for the device number passed in the "dno" extra. It also sets a
 * white status bar with dark icons and a toolbar with back and add actions. The add icon forwards
 * to the fragment's addNewAuthNumber, so adding entries is handled by the fragment.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.control.fragment.SettingPhoneBookFragment;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * 设置
 */
public class SettingPhoneBookActivity extends BaseFragmentActivity {

    ToolBar toolBar;

    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
    }

    /**
     * The "dno" value is read back in createFragment and handed to the fragment.
     */
    public static void startAction(Context context, String dno) {
        Intent intent = new Intent(context, SettingPhoneBookActivity.class);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // If the activity was started without the extra, the fragment receives null.
        return SettingPhoneBookFragment.newInstance(getIntent().getStringExtra("dno"));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        Window window = getWindow();
        // OR-ing the flag keeps the existing UI flags and adds light-status-bar mode, so icons
        // stay visible on the white bar set next.
        window.getDecorView().setSystemUiVisibility(
                window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);

        toolBar.setTitle(getString(R.string.param_setting_c))
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).setRighticon(R.mipmap.main_add_device)
        .showRightImage(true)
        .setOnRightImageListener(new ToolBar.OnRightListener() {
            // The cast relies on the hosted fragment being the SettingPhoneBookFragment made in
            // createFragment.
            @Override
            public void onClick() {
                ((SettingPhoneBookFragment)getFragment()).addNewAuthNumber();
            }
        });
    }
}
