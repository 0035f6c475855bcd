/*
 * Shows alarm statement rows in a pull-to-refresh list and switches between the loading, content,
 * empty and error views as results arrive. The parent activity adds the include layout first, and
 * then initIncludeChildView wires up the list, the adapter, the refresh header and the error-view
 * retry. A pull-down refresh and a tap on the error view both call onTimeSelect again with the
 * stored date. onSuccess replaces the adapter rows and onError shows the error view with a
 * warning; each of these finishes the refresh header. Subclasses bind rows through the abstract
 * convert, to which the inner adapter forwards.
 */
package com.telnolio.iot.clw.mvp.ui.statement.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AlarmStatementInfo;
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

public abstract class BaseRecyclerViewAlarmStatement extends BaseStatementQueryActivity<AlarmStatementInfo> implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Raw-typed list created in initIncludeChildView and handed to the adapter; it is null before
     * that call.
     */
    private List datas;

    protected TwinklingRefreshLayout contentView;
    protected TextView errorView;
    protected TextView emptyView;

    protected View loadingView;

    /**
     * Returns the list the adapter was built with, cast unchecked to the row type, so it is null
     * until initIncludeChildView has run.
     */
    public List<AlarmStatementInfo.DataBean> getDatas() {
        return datas;
    }

    /**
     * The parent onCreate calls this after the include layout is added, so every findViewById here
     * resolves inside that layout.
     */
    @Override
    protected void initIncludeChildView() {
        contentView = findViewById(R.id.contentView);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        datas = new ArrayList();
        adapter = new AlarmStatementAdapter(R.layout.item_statement, datas);
        recyclerView.setAdapter(adapter);
        contentView.setHeaderView(new SinaRefreshView(this));
        // Load-more is turned off, so the rows change only when onSuccess replaces them all.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh repeats the last stored date; if no date was ever picked or set,
                // getDate() returns null and that null is passed on.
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
     * Retrying from the error view reuses the stored date, the same way a pull-down refresh does.
     */
    private void onErrorViewClicked() {
        onTimeSelect(getDate());
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_only_mod_tv;
    }

    /**
     * Overrides the base handler without calling it, so the base loading dialog is not dismissed
     * here; that dialog never opens because onShowDialog is empty below. Code 602 gets the
     * device_offline warning, and every other code, 503 included, gets data_is_exception.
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
     * Stores the date and shows the loading view only when the list is hidden, for example after
     * an error or an empty result; while the list is visible, nothing changes here.
     */
    @Override
    protected void onTimeSelect(Date date) {
        setDate(date);
        if (contentView.getVisibility() != View.VISIBLE)
            LceAnimator.showLoading(loadingView, contentView, errorView, emptyView);
    }

    /**
     * A non-empty list becomes the adapter data and the content view is shown.
     */
    @Override
    public void onSuccess(AlarmStatementInfo data) {
        if (data.getData() != null) {
            // An empty or null result clears the old rows, finishes refreshing and shows the empty view.
            if (data.getData().isEmpty()) {
                adapter.replaceData(new ArrayList());
                contentView.finishRefreshing(true);
                LceAnimator.showEmptyView(loadingView, contentView, errorView, emptyView);
            } else {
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
     * Left empty, so a date pick in the base class opens no loading dialog; in this layout
     * loadingView does that job.
     */
    @Override
    protected void onShowDialog() {
    }

    /**
     * Adapter bound to item_statement; its convert hands each row to the activity, so each
     * subclass decides how a row is filled.
     */
    private class AlarmStatementAdapter extends BaseQuickAdapter<AlarmStatementInfo.DataBean, BaseViewHolder> {

        AlarmStatementAdapter(int layoutResId, List<AlarmStatementInfo.DataBean> data) {
            super(layoutResId, data);
        }

        private void bindItem(BaseViewHolder helper, AlarmStatementInfo.DataBean item) {
            BaseRecyclerViewAlarmStatement.this.convert(helper, item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlarmStatementInfo.DataBean item) {
            bindItem(helper, item);
        }
    }

    /**
     * Fills one item_statement row; the adapter calls it for every row it binds.
     */
    protected abstract void convert(BaseViewHolder helper, AlarmStatementInfo.DataBean item);

}
