/*
 * Hosts the password fragment in flContent under a toolbar titled for changing the password. The
 * toolbar's left image is hidden, and ivBack closes the screen instead.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseCommonActivity;
import com.telnolio.iot.watch.view.account.fragment.RegForgetModifyFragment;

/**
 * Holds RegForgetModifyFragment, which changes the password.
 */
public class RegForgetModifyActivity extends BaseCommonActivity {
    ToolBar toolBar;
    ImageView ivBack;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, RegForgetModifyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_forget_modify;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.watch_modify_password)).showLeftImage(false)
                .showRightText(false).showRightImage(false);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and a second replace would swap it for a new, empty form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContent, new RegForgetModifyFragment())
                    .commit();
        }
    }

    /** ivBack */
    void onViewClicked() {
        finish();
    }
}
