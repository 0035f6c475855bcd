/*
 * Shows an about page. The status bar and toolbar are white with dark icons, a back arrow closes
 * the screen, and a web view fills a container and loads a page from a host held in a string
 * resource. initToolBar and initView read the fields that bindViews fills in initCreate, so they
 * rely on initCreate running before them.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.just.agentweb.AgentWeb;

public class PetAboutActivity extends ButterknifeActivity {
    ToolBar toolBar;
    TextView titleView;
    LinearLayout aboutContainer;

    private void bindViews(View parent) {
        toolBar =parent.findViewById(R.id.toolBar);
        aboutContainer=parent.findViewById(R.id.llAbout);
        titleView=parent.findViewById(R.id.tvTopBarTitle);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetAboutActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Hands a PetPresenter to the base class, which expects one from every screen.
        return new PetPresenter();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are looked up from the window's decor view, which contains the whole inflated
        // layout.
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        Window window = getWindow();
        // OR-ing keeps any existing system UI flags and adds the light-status-bar flag, so the
        // status bar icons turn dark against the white bar set next.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility | flags);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));

        toolBar.setTitle(getString(R.string.about_title))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).showRightText(false)
                .showRightImage(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Layout params of -1, -1 are MATCH_PARENT in both directions, so the web view fills
        // llAbout. useDefaultIndicator adds the library's default loading progress bar.
        AgentWeb.with(this)
                .setAgentWebParent(aboutContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("http://" + getString(R.string.vendor_web_host) + "/En/About/Index.html");
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_about;
    }

}
