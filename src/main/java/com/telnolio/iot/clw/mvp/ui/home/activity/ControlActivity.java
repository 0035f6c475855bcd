/*
 * Hosts ControlFragment for one device, passing it the switch data and device number from the
 * launch intent. It also titles the tool bar and makes its back button close the screen.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.ControlFragment;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * 设备控制: hosts ControlFragment's control cards for one device.
 */
public class ControlActivity extends BaseFragmentActivity {

    ToolBar toolBar;

    /** data may be null when the switch parameters have not loaded yet. */
    public static void startAction(Context context, ControlSwitchInfo.DataBean data, String dno) {
        Intent intent = new Intent(context, ControlActivity.class);
        // The switch data is put as a Serializable extra. A null value reads back as null in
        // createFragment, and the cast below accepts that.
        intent.putExtra("switchdata", data);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // Both extras are read here, so they must be put under the same "switchdata" and "dno"
        // keys used in startAction.
        return ControlFragment.newInstance((ControlSwitchInfo.DataBean) getIntent().getSerializableExtra("switchdata"),
                getIntent().getStringExtra("dno"));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.device_control))
                .setOnLeftImageListener(this::finish);
    }
}
