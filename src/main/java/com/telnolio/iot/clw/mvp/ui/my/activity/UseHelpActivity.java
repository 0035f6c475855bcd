/*
 * Shows a help web page inside the llAbout container through AgentWeb, under a toolbar whose back
 * arrow closes the screen.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpPresenter;
import com.just.agentweb.AgentWeb;

/**
 * Description:使用帮助
 */
public class UseHelpActivity extends ButterknifeActivity{

    private ToolBar toolBar;
    private LinearLayout aboutLayout;

    private void initViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        aboutLayout = view.findViewById(R.id.llAbout);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, UseHelpActivity.class));
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.settings_title_a))
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();

        // The host comes from the vendor_web_host string resource and the path is fixed; the page
        // is requested over plain http, not https.
        String url = "http://" + getString(R.string.vendor_web_host) + "/En/About/Index.html";

        // The -1, -1 layout params are MATCH_PARENT for width and height, so the web view fills
        // the container. useDefaultIndicator shows a progress bar while the page loads.
        AgentWeb.with(this)//传入Activity
                .setAgentWebParent((LinearLayout) aboutLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()//进度条
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_about;
    }
}
