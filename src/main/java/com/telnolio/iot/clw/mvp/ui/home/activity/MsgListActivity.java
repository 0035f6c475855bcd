/*
 * Hosts MsgListFragment under a titled tool bar whose back button closes the screen; it takes no
 * extras.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.MsgListFragment;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * The messages kept in the local database (MsgListFragment).
 */
public class MsgListActivity extends BaseFragmentActivity {

    ToolBar toolBar;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MsgListActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        // Returns a new fragment each time it is called.
        return MsgListFragment.newInstance();
    }

    @Override
    protected void initToolBar() {
        toolBar.setTitle(getString(R.string.msg_info)).setOnLeftImageListener(this::finish);
    }
}
