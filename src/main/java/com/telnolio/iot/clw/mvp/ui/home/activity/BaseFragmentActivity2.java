package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.control.fragment.FenceFragment;
import com.telnolio.iot.clw.mvp.ui.home.fragment.MyFragment;
import com.telnolio.iot.clw.mvp.ui.home.fragment.StatementFragment;

/**
 * Hosts one full-screen page of the car home; each page brings its own title bar. Page 1: the
 * reports menu, 2: device management (devices, groups, child accounts), 3: the fence list.
 */
public class BaseFragmentActivity2 extends BaseFragmentActivity {

    public static void startAction(Context context, int page) {
        Intent intent = new Intent(context, BaseFragmentActivity2.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected void initToolBar() {
        // Each page draws its own title bar, so the shared toolbar is hidden to avoid showing two.
        findViewById(R.id.toolBar).setVisibility(View.GONE);
    }

    @Override
    protected Fragment createFragment() {
        // A missing extra defaults to 1. Any value other than 2 or 3, including 0 or a negative
        // number, opens the reports menu.
        switch (getIntent().getIntExtra("page", 1)) {
            case 2:
                return MyFragment.newInstance();
            case 3:
                return FenceFragment.newInstance();
            default:
                return StatementFragment.newInstance();
        }
    }
}
