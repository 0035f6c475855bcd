/*
 * Lists drive-behaviour detail rows in a pull-to-refresh list with loading, content, empty and
 * error states. After the parent activity adds the include layout, initIncludeChildView creates
 * the adapter, the refresh header and the retry click. Refresh and retry both call onTimeSelect
 * again with the stored date. onSuccess takes its rows from a nested list inside the response, and
 * onError shows the error view and a warning. Each subclass binds its rows through the abstract
 * convert, which the inner adapter forwards to.
 */
package com.telnolio.iot.clw.mvp.ui.statement.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.DriveBehaviorBean;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp_lce.lce.LceAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseRecyclerViewBehaviorStatement extends BaseStatementQueryActivity<DriveBehaviorBean> implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Raw-typed backing list given to the adapter; it is only assigned in initIncludeChildView.
     */
    private List datas;

    protected TwinklingRefreshLayout contentView;
    protected TextView errorView;
    protected TextView emptyView;

    protected View loadingView;

    /**
     * Exposes the adapter's original list with an unchecked cast to DataDetailBean; it returns
     * null if called before initIncludeChildView.
     */
    public List<DriveBehaviorBean.DataBean.DataDetailBean> getDatas() {
        return datas;
    }

    /**
     * Runs from the parent onCreate once the include layout sits in llContent, so the ids below
     * are looked up there.
     */
    @Override
    protected void initIncludeChildView() {
        contentView = findViewById(R.id.contentView);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        datas = new ArrayList();
        adapter = new BehaviorStatementAdapter(R.layout.item_statement, datas);
        recyclerView.setAdapter(adapter);
        contentView.setHeaderView(new SinaRefreshView(this));
        // With load-more off, the list only changes through the full replacement in onSuccess.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down refresh reuses whatever date was stored last, which may still be null
                // if no date has been chosen yet.
                onTimeSelect(getDate());
            }
        });
        adapter.setOnItemClickListener(this);

        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        emptyView = findViewById(R.id.emptyView);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorViewClicked();
            }
        });

    }

    /**
     * The error view doubles as a retry button and repeats the current date.
     */
    private void onErrorViewClicked() {
        onTimeSelect(getDate());
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_only_mod_tv;
    }

    /**
     * Does not call the base onError, so the base dialog is never dismissed here; it is also never
     * shown, because onShowDialog is overridden as empty. Code 602 gets device_offline, and all
     * other codes get data_is_exception.
     */
    @Override
    public void onError(int code) {
        contentView.finishRefreshing(true);
        LceAnimator.showErrorView(loadingView, contentView, errorView, emptyView);
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.data_is_exception));
        }
    }

    /**
     * Saves the date and brings up the loading view only when the list is not visible; a visible
     * list is left as it is.
     */
    @Override
    protected void onTimeSelect(Date date) {
        setDate(date);
        if (contentView.getVisibility() != View.VISIBLE)
            LceAnimator.showLoading(loadingView, contentView, errorView, emptyView);
    }

    @Override
    public void onSuccess(DriveBehaviorBean data) {
        // Rows come from data.getData().getDataList(); a null at either level falls to the else
        // branch and is treated like an empty result.
        if (data.getData() != null && data.getData().getDataList() != null) {
            // On empty results the previous rows are cleared and the refresh header is finished.
            if (data.getData().getDataList().isEmpty()) {
                adapter.replaceData(new ArrayList());
                contentView.finishRefreshing(true);
                LceAnimator.showEmptyView(loadingView, contentView, errorView, emptyView);
            } else {
                // The nested detail list becomes the adapter data and the content view is shown.
                adapter.replaceData(data.getData().getDataList());
                contentView.finishRefreshing(true);
                LceAnimator.showContent(loadingView, contentView, errorView, emptyView);
            }

        } else {
            adapter.replaceData(new ArrayList());
            contentView.finishRefreshing(true);
            LceAnimator.showEmptyView(loadingView, contentView, errorView, emptyView);
        }
    }

    /**
     * Empty on purpose, so the base date-pick flow opens no dialog; loadingView covers loading
     * here.
     */
    @Override
    protected void onShowDialog() {
    }

    /**
     * Row adapter for item_statement that sends each DataDetailBean to the activity's convert.
     */
    private class BehaviorStatementAdapter extends BaseQuickAdapter<DriveBehaviorBean.DataBean.DataDetailBean, BaseViewHolder> {

        BehaviorStatementAdapter(int layoutResId, List<DriveBehaviorBean.DataBean.DataDetailBean> data) {
            super(layoutResId, data);
        }

        private void bindItem(BaseViewHolder helper, DriveBehaviorBean.DataBean.DataDetailBean item) {
            BaseRecyclerViewBehaviorStatement.this.convert(helper, item);
        }

        @Override
        protected void convert(BaseViewHolder helper, DriveBehaviorBean.DataBean.DataDetailBean item) {
            bindItem(helper, item);
        }
    }

    /**
     * Each subclass fills one row from one detail item; it is called once per bound row.
     */
    protected abstract void convert(BaseViewHolder helper, DriveBehaviorBean.DataBean.DataDetailBean item);

}
