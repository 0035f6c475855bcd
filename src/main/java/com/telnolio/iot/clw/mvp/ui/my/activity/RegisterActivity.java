/*
 * Shows the registration fragment: the shared toolbar is hidden, the status bar flags and color
 * are changed in initView, and MyPresenter serves as the presenter. The setup mirrors
 * LoginActivity's, minus the logout path.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.pet.fragment.RegisterFragment;

public class RegisterActivity extends BaseFragmentActivity {
    private ToolBar toolBar;

    private void bindToolBar(View view) {
        this.toolBar = (ToolBar) view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    protected Fragment createFragment() {
        return RegisterFragment.newInstance();
    }

    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Must be bound before initToolBar, which hides the toolbar without a null check.
        bindToolBar(getWindow().getDecorView());
    }

    protected void initToolBar() {
        super.initToolBar();
        this.toolBar.setVisibility(View.GONE);
    }

    protected void initView() {
        super.initView();
        Window window = getWindow();
        // Uses the same window flags and status bar color as LoginActivity, so moving between the
        // two screens keeps the status bar consistent.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 1280);
        window.setStatusBarColor(0);
    }
}
