/*
 * Displays a web page from the host named by the vendor_web_host string inside this screen using
 * AgentWeb, under a white status bar and a toolbar whose left image closes the screen. initCreate
 * looks up the views so that initToolBar and initView can use toolBar and aboutContainer. initView
 * then builds the page URL from that string resource and loads it.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpPresenter;
import com.just.agentweb.AgentWeb;

public class AboutActivity extends ButterknifeActivity {

    private ToolBar toolBar;

    private LinearLayout aboutContainer;


    /**
     * Starts this screen from the given context with no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * find view by id
     * @param view view
     */
    private void findViews(View view) {
        // Both lookups return null if the ids are missing from the layout given by
        // getRootLayoutId, and the toolbar and web setup would then fail.
        toolBar = view.findViewById(R.id.toolBar);
        aboutContainer = view.findViewById(R.id.llAbout);
    }


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MyPresenter<>();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        this.findViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.settings_title_b))
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        AboutActivity.this.finish();
                    }
                });

    }

    @Override
    protected void initView() {
        super.initView();

        Window window = getWindow();
        // ORs the light-status-bar flag into the existing flags rather than replacing them, so
        // dark status icons stay readable on the white bar set next.
        int vis = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(vis);
        window.setStatusBarColor(Color.WHITE);

        // 关于我们
        String url = "http://" + getString(R.string.vendor_web_host) + "/En/About/Index.html";

        // AgentWeb builds its web view inside aboutContainer with -1 for width and height, meaning
        // MATCH_PARENT, and shows its default progress indicator while the page loads.
        AgentWeb.with(this)
                .setAgentWebParent(aboutContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_about;
    }
}
