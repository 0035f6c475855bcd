/*
 * Fragment base that wires each view to a presenter. onCreateView inflates the layout, then
 * onViewCreated binds the ButterKnife fields, creates and attaches a presenter, and runs the
 * subclass hooks. Teardown is split: onDestroyView unbinds the views, while the presenter is
 * detached only in onDestroy, with getRetainInstance passed along.
 */
package com.telnolio.iot.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getRootLayoutId, binds its views, attaches the presenter, then runs the
 * hooks initCreate, initToolBar, initData and bindListener in that order.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {

    /**
     * Null when createPresenter returns null; the hooks and subclasses must allow for that.
     */
    protected P presenter;
    private Unbinder unbinder;

    public abstract P createPresenter();

    protected abstract int getRootLayoutId();

    public P getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getRootLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks, so the bound fields are already set when the hooks run.
        unbinder = ButterKnife.bind(this, view);
        // Runs each time a view is created, so every new view gets a new presenter.
        presenter = createPresenter();
        if (presenter != null) {
            // Unchecked cast: the subclass must itself implement V.
            presenter.attachView((V) this);
        }
        initCreate(view, savedInstanceState);
        initToolBar();
        initData();
        bindListener();
    }

    protected void initCreate(View view, Bundle savedInstanceState) {
    }

    protected void initToolBar() {
    }

    protected void initData() {
    }

    protected void bindListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding, so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
    }
}
