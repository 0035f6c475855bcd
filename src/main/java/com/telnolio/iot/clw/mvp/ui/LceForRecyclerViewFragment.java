/*
 * Base for Lce fragments whose content is a RecyclerView. After the superclass finishes its own
 * initCreate, it finds the list, asks the subclass for an adapter and a layout manager, and tints
 * the pull-to-refresh spinner when the content view is a SwipeRefreshLayout.
 */
package com.telnolio.iot.clw.mvp.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnolio.iot.R;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

public abstract class LceForRecyclerViewFragment<A extends RecyclerView.Adapter, CV extends View,
        M, V extends MvpLceView<M>,
        P extends MvpPresenter<V>>
        extends ButterknifeLceFragment<CV, M, V, P> {

    /**
     * adapter，“数据绑定器”，负责数据(数据源)和UI绑定
     */
    private A adapter;
    /**
     * 负责Item的UI展示
     */
    private RecyclerView recyclerView;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        // The RecyclerView is looked up in the root view inflated from fragment_recycler_view, so
        // that layout must contain R.id.recyclerView.
        initRecyclerView(view);

        adapter = createAdapetr();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(getLayoutManager());

        if (contentView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) contentView).setColorSchemeResources(R.color.colorPrimary, R.color.colorBlue70, R.color.colorBlue50, R.color.colorBlue30);
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Ignores both the throwable and the refresh flag, so every failure shows the same
        // tap-to-retry text.
        return getString(R.string.load_failed_click_try_again);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only switches to the loading state; no data is requested here.
        showLoading(pullToRefresh);
    }

    //for subClass Start.
    protected abstract A createAdapetr();

    /**
     * The generic return type lets a subclass return any LayoutManager subtype without a cast; it
     * is called once, in initCreate.
     */
    protected abstract <T extends RecyclerView.LayoutManager> T getLayoutManager();
    //for subClass End.

    //交给子类处理是否为空
    protected void isEmpty(){
        showEmpty();
    }

    /**
     * Null until initCreate has run.
     */
    protected final A getAdapter() {
        return adapter;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
