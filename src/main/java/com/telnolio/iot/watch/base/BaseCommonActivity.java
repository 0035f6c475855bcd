package com.telnolio.iot.watch.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telnolio.iot.mvp.BaseActivity;

import butterknife.ButterKnife;

/**
 * Base of the watch screens without a presenter: sets getLayoutId as the content view and binds
 * its views (the screen's *_ViewBinding, when it has one).
 */
public abstract class BaseCommonActivity extends BaseActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because the binding looks the views up
        // in the content set here; swapped, every lookup fails.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }
}
