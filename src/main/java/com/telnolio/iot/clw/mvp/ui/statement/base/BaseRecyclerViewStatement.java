/*
 * Presents StatementInfo rows in a pull-to-refresh list and moves between the loading, content,
 * empty and error views as results come in. The parent activity adds the include layout, and then
 * initIncludeChildView sets up the adapter, the refresh header and the error-view retry. Both
 * refresh and retry call onTimeSelect again with the stored date. onSuccess replaces the rows and
 * onError shows the error view with a warning, and both finish the refresh header. Subclasses fill
 * rows through the abstract convert, which the inner adapter forwards to.
 */
package com.telnolio.iot.clw.mvp.ui.statement.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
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

public abstract class BaseRecyclerViewStatement extends BaseStatementQueryActivity<StatementInfo> implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Raw-typed list shared with the adapter at creation; it stays null until
     * initIncludeChildView.
     */
    private List datas;

    protected TwinklingRefreshLayout contentView;
    protected TextView errorView;
    protected TextView emptyView;

    protected View loadingView;

    /**
     * Returns the list given to the adapter, cast unchecked to StatementInfo.DataBean; it is null
     * before setup.
     */
    public List<StatementInfo.DataBean> getDatas() {
        return datas;
    }

    /**
     * Called by the parent onCreate after the include layout is added to llContent, so these
     * lookups find its children.
     */
    @Override
    protected void initIncludeChildView() {
        contentView = findViewById(R.id.contentView);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        datas = new ArrayList();
        adapter = new StatementAdapter(R.layout.item_statement, datas);
        recyclerView.setAdapter(adapter);
        contentView.setHeaderView(new SinaRefreshView(this));
        // Load-more is disabled, so onSuccess replacing every row is the only way the list
        // changes.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Repeats the query date stored last; before any pick or setDate call, this passes
                // null.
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
     * Tapping the error view retries with the same date as a pull-down refresh.
     */
    private void onErrorViewClicked() {
        onTimeSelect(getDate());
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_only_mod_tv;
    }

    /**
     * Replaces the base onError without calling it, so no dialog dismissal happens here, and
     * onShowDialog is empty so none is open. 602 shows device_offline and any other code shows
     * data_is_exception.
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
     * Stores the date; the loading view appears only if the list is currently hidden, such as
     * after an error.
     */
    @Override
    protected void onTimeSelect(Date date) {
        setDate(date);
        if (contentView.getVisibility() != View.VISIBLE)
            LceAnimator.showLoading(loadingView, contentView, errorView, emptyView);
    }

    @Override
    public void onSuccess(StatementInfo data) {
        if (data.getData() != null) {
            // Null or empty data clears the old rows, finishes the refresh header and shows the
            // empty view.
            if (data.getData().isEmpty()) {
                adapter.replaceData(new ArrayList());
                contentView.finishRefreshing(true);
                LceAnimator.showEmptyView(loadingView, contentView, errorView, emptyView);
            } else {
                // Non-empty results replace the rows and switch to the content view.
                adapter.replaceData(data.getData());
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
     * Overridden as empty, so a date pick does not open the base loading dialog; loadingView is
     * used instead.
     */
    @Override
    protected void onShowDialog() {
    }

    /**
     * Adapter for item_statement rows; its convert routes each bound item to the activity's
     * abstract convert.
     */
    private class StatementAdapter extends BaseQuickAdapter<StatementInfo.DataBean, BaseViewHolder> {

        StatementAdapter(int layoutResId, List<StatementInfo.DataBean> data) {
            super(layoutResId, data);
        }

        private void bindItem(BaseViewHolder helper, StatementInfo.DataBean item) {
            BaseRecyclerViewStatement.this.convert(helper, item);
        }

        @Override
        protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
            bindItem(helper, item);
        }
    }

    /**
     * Subclasses fill one row per call, once for every item the adapter binds.
     */
    protected abstract void convert(BaseViewHolder helper, StatementInfo.DataBean item);

}
