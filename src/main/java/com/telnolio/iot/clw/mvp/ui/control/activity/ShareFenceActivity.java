/*
 * Hosts ShareFenceFragment under a toolbar whose confirm text starts hidden. The fragment shows or
 * hides that text through a changeToolbarListener callback. Tapping confirm calls the
 * OnShareClickListener registered with setOnShareClickListener, so the share action itself lives
 * in whoever registers it. MyPresenter is the presenter.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.control.fragment.ShareFenceFragment;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpPresenter;

/**
 *  围栏分享
 */
public class ShareFenceActivity extends BaseFragmentActivity {

    ToolBar toolBar;

    @Override
    protected Fragment createFragment() {
        // The callback changes toolBar directly, so it must not fire before initViews has set
        // toolBar.
        return ShareFenceFragment.newInstance(new ShareFenceFragment.changeToolbarListener() {
            @Override
            public void changeToolbar(boolean isCheck) {
                toolBar.showRightText(isCheck);
            }
        });
    }

    /**
     * Stays null until setOnShareClickListener is called; until then a confirm tap does nothing.
     */
    private OnShareClickListener shareClickListener;


    public interface OnShareClickListener {
        void onShareClick();
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /*
        1. 布局
    */
    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
    }
    /*
        2. 生命周期
    */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        initViews(getWindow().getDecorView());
    }

    /*
        3. ToolBar数据和事件实现
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.share))
                .setRightText(getString(R.string.confirm))
                .showRightText(false)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        if (shareClickListener != null)
                            shareClickListener.onShareClick();
                    }
                })
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MyPresenter<>();
    }
}
