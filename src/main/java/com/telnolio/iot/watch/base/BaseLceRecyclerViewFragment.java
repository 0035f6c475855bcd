package com.telnolio.iot.watch.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telnolio.iot.R;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp_lce.lce.LceAnimator;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

/**
 * An Activity despite its name: a watch list screen. Its layout holds the refresh layout
 * contentView (with the RecyclerView recyclerView in it) beside loadingView, errorView and
 * emptyView; BaseLceRecyclerViewFragment_ViewBinding binds them. Subclasses supply the adapter,
 * the layout manager and the data; a tap on the error view loads again.
 */
public abstract class BaseLceRecyclerViewFragment<A extends BaseQuickAdapter, CV extends TwinklingRefreshLayout, M,
        V extends MvpLceView<M>, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> implements MvpLceView<M> {

    protected CV contentView;
    protected RecyclerView recyclerView;
    protected View loadingView;
    protected TextView errorView;
    protected View emptyView;
    /**
     * Null until initCreate runs; showLoading checks for that, so a load started earlier cannot
     * throw on it.
     */
    private A adapter;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract A createAdapetr();

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // This relies on the views being bound before initCreate, as the base class does;
        // otherwise recyclerView and errorView are still null here.
        adapter = createAdapetr();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        // A retry from the error view counts as a first load, not a pull, so the loading view
        // shows again while the list is empty.
        errorView.setOnClickListener(v -> loadData(false));
    }

    public A getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shows the empty view in place of the list. */
    public void setEmpty() {
        LceAnimator.showEmptyView(loadingView, contentView, errorView, emptyView);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Here this only switches to the loading state; the fetch itself is left to overrides.
        showLoading(pullToRefresh);
    }

    /** The loading view shows only while the list is still empty and no pull started the load. */
    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh && (adapter == null || adapter.getData().isEmpty())) {
            LceAnimator.showLoading(loadingView, contentView, errorView, emptyView);
        }
    }

    @Override
    public void showContent() {
        LceAnimator.showContent(loadingView, contentView, errorView, emptyView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The throwable is ignored and pullToRefresh changes nothing: every failure shows the same
        // tap-to-retry text over the whole list.
        errorView.setText(getString(R.string.load_failed_click_try_again));
        LceAnimator.showErrorView(loadingView, contentView, errorView, emptyView);
    }
}
