package com.telnolio.iot.watch.base;

import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.MvpView;

/**
 * Base of the watch screens: sets getRootLayoutId as the content, binds the views (a screen's
 * *_ViewBinding, when it has one), attaches createPresenter's presenter and runs initCreate,
 * initView and initData, as the app's ButterknifeActivity does.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends ButterknifeActivity<V, P> {
}
