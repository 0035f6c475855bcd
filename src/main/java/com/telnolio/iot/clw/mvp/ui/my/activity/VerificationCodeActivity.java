/*
 * Hosts VerificationCodeFragment full screen. BaseFragmentActivity gets the fragment from
 * createFragment, the toolbar is hidden, and initView lets the content draw under a transparent
 * status bar.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.pet.fragment.VerificationCodeFragment;

public class VerificationCodeActivity extends BaseFragmentActivity{

    private ToolBar toolBar;

    private void initViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, VerificationCodeActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        // Returns a new fragment instance each time the base class asks for one.
        return VerificationCodeFragment.newInstance();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // GONE takes the toolbar out of the layout, so it uses no space.
        toolBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The current flags are kept and two are added with OR. LAYOUT_FULLSCREEN lays content out
        // under the status bar, and LAYOUT_STABLE keeps insets steady as bars show or hide. The
        // transparent color then lets that content show through.
        Window window = getWindow();
        //设置系统栏
        int visibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(visibility);
        //设置透明状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

}
