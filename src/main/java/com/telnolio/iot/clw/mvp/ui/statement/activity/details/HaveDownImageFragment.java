/*
 * Shows the images in the app's "image" folder as a four-column grid. initCreate gives the list
 * fixed 6 dp margins, initData sets up pull-to-refresh and starts the first load, and setData puts
 * the presenter's result into the adapter. Tapping a cell opens a WatchImageDialog for that file's
 * path. showContent and showError both end the refresh animation.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ImageInfo;
import com.telnolio.iot.clw.mvp.presenter.statement.StatementPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.widget.dialog.WatchImageDialog;
import com.telnolio.iot.code.utils.GlideUtils;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import com.telnolio.iot.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的图片
 */
public class HaveDownImageFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, ImageInfo, MvpLceView<ImageInfo>, StatementPresenter<MvpLceView<ImageInfo>>> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The folder MultimediaDetailActivity downloads this kind of file into.
     */
    private File imageDir = new File(App.getConfigurator().getAppFolder(), "image");

    /**
     * Backs the adapter. onItemChildClick reads the path from it by position, so it must match
     * what the grid shows.
     */
    private List imageList;

    /**
     * Number of grid columns passed to GridLayoutManager.
     */
    private final int spanCount = 4;

    public static Fragment newInstance() {
        return new HaveDownImageFragment();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }

    @Override
    protected void initCreate(View v, Bundle savedInstanceState) {
        super.initCreate(v, savedInstanceState);
        //设置列表的固定边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        // 6 dp is converted to pixels for the left, right and top margins. The cast assumes the
        // list sits in a RelativeLayout.
        layoutParams.leftMargin = ScreenUtil.dip2px(6);
        layoutParams.rightMargin = ScreenUtil.dip2px(6);
        layoutParams.topMargin = ScreenUtil.dip2px(6);
        // The params are set back on the view so the new margins are applied.
        getRecyclerView().setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        super.initData();
        prepareView();
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        // Load-more is off because the whole folder comes in one load. A pull calls
        // loadData(true), and the first load below passes false.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
        loadData(false);
    }

    @Override
    public void loadData(boolean isPull) {
        super.loadData(isPull);
        // Forwards isPull and the folder's absolute path to the presenter.
        presenter.loadImage(isPull,imageDir.getAbsolutePath());
    }

    private void prepareView() {

    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        imageList = new ArrayList();
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<ImageInfo.DataBean, BaseViewHolder>(R.layout.item_have_down_image, imageList) {

            @Override
            protected void convert(BaseViewHolder helper, ImageInfo.DataBean item) {
                bindItem(helper, item);
            }

            /**
             * 绑定列表项
             */
            protected void bindItem(BaseViewHolder helper, ImageInfo.DataBean item) {
                // The file at the item's local path is loaded into the cell, with this fragment
                // passed as the first argument.
                GlideUtils.load(HaveDownImageFragment.this, item.getPath(), (ImageView) helper.getView(R.id.ivImage));
                helper.setText(R.id.tvTime, item.getTime());
                // The whole cell container is the tap target, not just the image.
                helper.addOnClickListener(R.id.llHaveDownImage);
            }
        };
        quickAdapter.setOnItemChildClickListener(this);
        return quickAdapter;
    }

    @Override
    @NonNull
    public StatementPresenter<MvpLceView<ImageInfo>> createPresenter() {
        return new StatementPresenter<>();
    }

    @Override
    public void setData(ImageInfo data) {
        // An empty result calls isEmpty and leaves the current cells in place; otherwise every
        // cell is replaced.
        if (data.getDataBean().size()==0)
            isEmpty();
        else {
            getAdapter().replaceData(data.getDataBean());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment; the
        // tag names the fragment.
        WatchImageDialog.newInstance(((ImageInfo.DataBean) imageList.get(position)).getPath()).show(getChildFragmentManager(),"HaveDownImageFragment");
    }


    @Override
    public void showContent() {
        super.showContent();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // After a failed pull-to-refresh, only the refresh animation is ended and the current grid
        // stays. A failed first load shows the base error view.
        if (!pullToRefresh) super.showError(e, pullToRefresh);
        contentView.finishRefreshing(true);
    }
}
