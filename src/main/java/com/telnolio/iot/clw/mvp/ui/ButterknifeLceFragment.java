/*
 * Adds switching between loading, content, error and empty states to the fragment base. initCreate
 * looks up the four state views. Each state method passes all four to LceAnimator, which shows the
 * one that fits the state. Subclasses supply getErrorMessage and the loading itself through
 * loadData.
 */
package com.telnolio.iot.clw.mvp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp_lce.lce.LceAnimator;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

/**
 * Fragment base with the loading, content, error and empty views (ids loadingView, contentView,
 * errorView, emptyView); a tap on the error view loads again.
 */
public abstract class ButterknifeLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends ButterknifeFragment<V, P> implements MvpLceView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;
    protected View emptyView;

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        // findViewById returns null for an id absent from the layout; only the click listener
        // below is guarded against that.
        loadingView = view.findViewById(R.id.loadingView);
        contentView = view.findViewById(R.id.contentView);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        if (errorView != null) {
            // A retry asks for a full load, with pullToRefresh false.
            errorView.setOnClickListener(v -> loadData(false));
        }
    }

    protected abstract String getErrorMessage(Throwable e, boolean pullToRefresh);

    @Override
    public void showLoading(boolean pullToRefresh) {
        // On pull-to-refresh nothing is switched, so the current content stays on screen; only a
        // full load shows the loading view.
        if (!pullToRefresh) {
            LceAnimator.showLoading(loadingView, contentView, errorView, emptyView);
        }
    }

    @Override
    public void showContent() {
        LceAnimator.showContent(loadingView, contentView, errorView, emptyView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The text is set before the switch, so the error view never appears with an old message.
        errorView.setText(getErrorMessage(e, pullToRefresh));
        LceAnimator.showErrorView(loadingView, contentView, errorView, emptyView);
    }

    public void showEmpty() {
        // Called by subclasses when a load returns nothing; it is not one of the callbacks handled
        // above.
        LceAnimator.showEmptyView(loadingView, contentView, errorView, emptyView);
    }
}
