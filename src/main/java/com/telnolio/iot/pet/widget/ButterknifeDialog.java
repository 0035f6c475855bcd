/*
 * A generic dialog base that ties a presenter to the dialog's lifecycle. onCreate builds the
 * presenter and attaches the dialog as its view. onCreateView binds ButterKnife views to the view
 * the base class inflated. onDestroyView unbinds them, and onDestroy detaches the presenter, so it
 * outlives any recreation of the view.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.MvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog base with a presenter: inflates getResoureId, binds its views and attaches the presenter
 * created by createPresenter, which is detached again when the dialog goes away.
 */
public abstract class ButterknifeDialog<V extends MvpView, P extends MvpPresenter<V>> extends BaseDialogFragment
        implements MvpView {

    private P presenter;
    private Unbinder unbinder;

    /**
     * Called once in onCreate. It may return null, and every use of the presenter here is
     * null-checked.
     */
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked. A subclass must itself be a V, as PetAddVoiceDialog is, for
            // the presenter's calls back to its view to fit.
            presenter.attachView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after the base class has inflated the view, so the bound views exist.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding when the view goes away drops the references to the old views. The dialog
            // can then build a new view without keeping the old one.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detached only here and not in onDestroyView, so the presenter stays attached while
            // the view is rebuilt.
            presenter.detachView(false);
        }
    }
}
