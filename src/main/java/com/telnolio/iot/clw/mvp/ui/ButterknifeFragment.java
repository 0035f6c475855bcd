/*
 * Abstract layer between MvpFragment and the app's fragments; its two overrides only call the
 * superclass, so subclasses get MvpFragment's setup and teardown unchanged.
 */
package com.telnolio.iot.clw.mvp.ui;

import android.os.Bundle;
import android.view.View;

import com.telnolio.iot.mvp.MvpFragment;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.MvpView;

public abstract class ButterknifeFragment<V extends MvpView, P extends MvpPresenter<V>> extends
        MvpFragment<V, P> {


    @Override
    protected void initCreate(View view, final Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
