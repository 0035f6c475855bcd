/*
 * Base for the app's activities. Subclasses supply only a layout id and a presenter and may
 * override empty hooks. Views are bound before any hook runs, so hooks can use bound fields
 * directly. The presenter is attached before initCreate, so hooks can call getPresenter. onDestroy
 * unbinds the views and detaches the presenter.
 */
package com.telnolio.iot.clw.mvp.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.MvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base: sets getRootLayoutId as the content, binds its views, attaches the presenter,
 * then runs initCreate, initToolBar, initView, initData and bindListener in that order.
 */
public abstract class ButterknifeActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView {

    protected Context mContext;
    protected P presenter;
    private Unbinder unbinder;

    protected abstract int getRootLayoutId();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself, kept for code that needs a Context.
        mContext = this;
        setContentView(getRootLayoutId());
        // Must follow setContentView, since binding looks views up in the content just set.
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        // createPresenter may return null. The hooks then still run, and getPresenter returns
        // null.
        if (presenter != null) {
            // Unchecked cast: nothing here checks that the subclass implements V.
            presenter.attachView((V) this);
        }
        initCreate(savedInstanceState);
        initToolBar();
        initView();
        initData();
        bindListener();
    }

    protected void initCreate(Bundle savedInstanceState) {
    }

    protected void initToolBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void bindListener() {
    }

    @Override
    protected void onDestroy() {
        // The presenter stays attached through onStop, so results that arrive while the screen is
        // stopped still reach it.
        super.onDestroy();
        if (unbinder != null) {
            // Releases the bound views so they are not held after destruction.
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView(false);
        }
    }
}
