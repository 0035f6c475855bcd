/*
 * Lists video entries from the presenter in a vertical RecyclerView inside a
 * TwinklingRefreshLayout. initData sets up the refresh header, turns off load-more, wires
 * pull-to-refresh to loadData(true), then runs a first loadData(false). loadData hands the
 * presenter the absolute path of the app folder's "video" directory. Results come back through
 * setData, which replaces the adapter's rows or calls isEmpty for an empty list. showContent and
 * showError both close the refresh header, and a failed pull-to-refresh keeps the rows already
 * shown instead of the error view.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.clw.mvp.model.bean.VideoInfo;
import com.telnolio.iot.clw.mvp.presenter.statement.StatementPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import com.telnolio.iot.App;
import com.telnolio.iot.R;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class HaveDownVideoFragment
        extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, VideoInfo, MvpLceView<VideoInfo>, StatementPresenter<MvpLceView<VideoInfo>>>
        implements BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Written by onConfigurationChanged: true when the new orientation is landscape, false for any
     * other orientation.
     */
    private boolean landscape;

    /**
     * Built once, when the fragment is constructed, from the app folder; loadData passes its
     * absolute path to the presenter on every load.
     */
    private File videoFile = new File(App.getConfigurator().getAppFolder(), "video");
    private final String videoUrl = "http://ckplayer-video.oss-cn-shanghai.aliyuncs.com/ckplayer-sample/mydream_zh_768-432.mp4";


    private void initVideo() {

    }

    /**
     * Takes no arguments, so the fragment is created without an arguments Bundle.
     */
    public static Fragment newInstance() {
        return new HaveDownVideoFragment();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // Runs after super.bindListener, which needs the adapter that createAdapetr returned to
        // exist already; child-view clicks inside rows are routed to onItemChildClick.
        getAdapter().setOnItemChildClickListener(this);
    }

    /**
     * Starts with an empty list so the view has an adapter before any data arrives; setData later
     * swaps in the loaded rows, each bound by convert to the tv view of item_single_text_view.
     */
    @Override
    protected BaseQuickAdapter createAdapetr() {
        // One row a video: the time that its name gives.
        return new BaseQuickAdapter<VideoInfo.DataBean, BaseViewHolder>(R.layout.item_single_text_view, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoInfo.DataBean item) {
                helper.setText(R.id.tv, item.getTitle());
            }
        };
    }

    @Override
    protected void initCreate(View rootView, Bundle savedInstanceState) {
        super.initCreate(rootView, savedInstanceState);

        // The cast requires the RecyclerView's parent to be a RelativeLayout; any other parent
        // type throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        // dip2px turns dp into pixels for this screen, giving 6dp on the left, right and top and
        // 15dp at the bottom.
        params.leftMargin = ScreenUtil.dip2px(6);
        params.rightMargin = ScreenUtil.dip2px(6);
        params.topMargin = ScreenUtil.dip2px(6);
        params.bottomMargin = ScreenUtil.dip2px(15);
        // The params are changed in place, and setting them again makes the view apply the new
        // margins.
        getRecyclerView().setLayoutParams(params);
        // The listener's field reads getRecyclerView().getLayoutManager() when the listener is
        // constructed, so it has to be created after the RecyclerView has its LinearLayoutManager.
        getRecyclerView().addOnScrollListener(new RecyclerViewOnScrollListener());

    }

    @Override
    protected void initData() {
        super.initData();

        initVideo();
        // contentView is the TwinklingRefreshLayout; load-more is switched off on the next line,
        // so only pull-down refresh triggers a reload.
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Passes true so that showError, on failure, keeps the current list instead of
                // replacing it with the error view.
                HaveDownVideoFragment.this.loadData(true);
            }
        });
        loadData(false);
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
        // The refresh flag goes to the presenter unchanged; the result returns through setData and
        // showContent, or through showError.
        presenter.loadVideo(pullToRefresh, videoFile.getAbsolutePath());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //竖屏

            landscape = false;

        } else {
            //横屏
            landscape = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void showContent() {
        super.showContent();

        // Called after every successful display, whether an initial load or a pull triggered it,
        // so the refresh header always closes.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {


        // The error view is shown only for a non-refresh load; a failed pull-to-refresh leaves the
        // rows already on screen.
        if (!pullToRefresh)
            super.showError(e, pullToRefresh);

        contentView.finishRefreshing(true);
    }

    public boolean onBackPressed() {
        // Returns true without checking any state.
        return true;
    }

    /**
     * {@link BaseQuickAdapter.OnItemChildClickListener}
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @NonNull
    @Override
    public StatementPresenter<MvpLceView<VideoInfo>> createPresenter() {
        return new StatementPresenter<>();
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {

        // Vertical and not reversed, so rows run top to bottom in list order.
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * {@link MvpLceView} 解析出来的数据
     */
    @Override
    public void setData(VideoInfo data) {

        // getDataBean() must not be null. With an empty list, isEmpty is called and the method
        // returns without touching the adapter, so any rows already shown stay.
        if (data.getDataBean().size() == 0) {
            isEmpty();
            return;
        }

        // replaceData swaps the whole list, so a refresh replaces the rows rather than appending
        // to them.
        getAdapter().replaceData(data.getDataBean());

    }

    /**
     * {@link RecyclerView.OnScrollListener}
     */
    private final class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Read once, when the listener is built; the cast assumes getLayoutManager() returns the
         * LinearLayoutManager.
         */
        private final LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();

        private int firstVisiblePosition;
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Recomputed on every scroll callback; when no item is visible, LinearLayoutManager
            // returns RecyclerView.NO_POSITION (-1).
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        }
    }

}
