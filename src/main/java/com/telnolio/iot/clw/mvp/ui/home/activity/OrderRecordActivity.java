/*
 * Hosts OrderRecordFragment for the device number in the launch intent. It adds a tool bar action
 * that clears that fragment's command records.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.OrderRecordFragment;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * 指令记录: hosts OrderRecordFragment, the device's command records.
 */
public class OrderRecordActivity extends BaseFragmentActivity {

    ToolBar toolBar;

    public static void startAction(Context context, String dno) {
        Intent intent = new Intent(context, OrderRecordActivity.class);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // A launch without "dno" passes null to the fragment.
        return OrderRecordFragment.newInstance(getIntent().getStringExtra("dno"));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // The right-hand text calls clearOrderRecord on the hosted fragment. getFragment must
        // return the OrderRecordFragment made by createFragment, or the cast fails.
        toolBar.setTitle(getString(R.string.device_com_record))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.clear_command))
                .showRightText(true)
                .setOnRightTextListener(() -> ((OrderRecordFragment) getFragment()).clearOrderRecord());
    }
}
