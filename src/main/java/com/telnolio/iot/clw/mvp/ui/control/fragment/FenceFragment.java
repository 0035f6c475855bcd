/*
 * Lists fences fetched through ControlPresenter.getFences in a pull-to-refresh RecyclerView, with
 * load-more turned off. setData keeps only fences whose shape is below 3 and replaces the
 * adapter's list with them. Tapping an item's content area copies that fence into an
 * AddFenceRequest and opens FenceDetailActivity. The toolbar's right icon opens AddFenceActivity,
 * and its back icon finishes the host activity. Data reloads on every resume, for example after
 * returning from those screens.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.control.activity.AddFenceActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.FenceDetailActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FenceFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, FenceInfo, MvpLceView<FenceInfo>, ControlPresenter<MvpLceView<FenceInfo>>> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private ToolBar toolBar;
    /**
     * This is the same list given to the adapter in createAdapetr, so an adapter position indexes
     * it directly.
     */
    private List fences;
    /**
     * Indexed by a fence's shape value: shape 0 gets the first icon, 1 the second, and 2 the
     * third. setData drops shapes of 3 and above, so the fourth entry is never reached from the
     * list.
     */
    private final int[] fenceIcons = {R.mipmap.ic_electric_fence_many_blue, R.mipmap.ic_electric_fence_round_blue,
            R.mipmap.ic_electric_fence_square_blue, R.mipmap.ic_restore_factory};

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_fence;
    }

    private void initRecyclerView(View rootView) {
        toolBar = (ToolBar) rootView.findViewById(R.id.toolBar);
    }

    public static FenceFragment newInstance() {
        return new FenceFragment();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initCreate(View rootView, Bundle savedInstanceState) {
        super.initCreate(rootView, savedInstanceState);
        initRecyclerView(rootView);
        toolBar.setTitle(getString(R.string.electronic_fence_title));
        toolBar.setRighticon(R.mipmap.main_add_device).showRightImage(true);
        toolBar.showLeftImage(true);

        toolBar.setOnRightImageListener(new ToolBar.OnRightListener() {
            @Override
            public void onClick() {
                AddFenceActivity.startAction(getActivity());
            }
        });

        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                getActivity().finish();
            }
        });


        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);

        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Only a pull gesture loads with isRefresh true; onResume and reFreshData pass
                // false.
                loadData(true);
            }

        });
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        getPresenter().getFences(isRefresh);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.llContentView) {
            //查看详情
            FenceInfo.DataBean dataBean = (FenceInfo.DataBean) fences.get(position);
            AddFenceRequest addFenceRequest = new AddFenceRequest();
            addFenceRequest.setShape("" + dataBean.getShape());
            addFenceRequest.setCenterPoint(dataBean.getCenterPoint());
            addFenceRequest.setRadius(dataBean.getRad());
            addFenceRequest.setData(dataBean.getData());
            addFenceRequest.setDno(dataBean.getDno());
            addFenceRequest.setWarmType(Integer.parseInt(dataBean.getWarmType()));
            addFenceRequest.setFenId(dataBean.getId());
            addFenceRequest.setSn(dataBean.getSn());
            addFenceRequest.setComment(dataBean.getComment());
            addFenceRequest.setName(dataBean.getName());
            addFenceRequest.setDeviceName(dataBean.getDeviceName());
            addFenceRequest.setSpeed(dataBean.getSpeed());
            addFenceRequest.setUseTimes(dataBean.getUseTimes());
            addFenceRequest.setUseTimes(dataBean.getUseTimes());
            addFenceRequest.setUseTimes2(dataBean.getUseTimes2());
            // This replaces the dno set from the fence a few lines above. The request therefore
            // carries the device number from the stored record config.
            addFenceRequest.setDno(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
            FenceDetailActivity.startAction(getActivity(), addFenceRequest, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
    }

    public void reFreshData() {
        loadData(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // During a pull-to-refresh the error view is not shown, and only the refresh header is
        // stopped. Any other load shows the base error handling as well.
        if (!pullToRefresh) super.showError(e, pullToRefresh);
        contentView.finishRefreshing(true);

    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        fences = new ArrayList();
        BaseQuickAdapter fenceAdapter = new BaseQuickAdapter<FenceInfo.DataBean, BaseViewHolder>(R.layout.item_fence, fences) {

            @Override
            protected void convert(BaseViewHolder helper, FenceInfo.DataBean item) {
                helper.setText(R.id.tvName, item.getName())
                        .setText(R.id.tvLinkDevice, item.getDeviceName()).addOnClickListener(R.id.llContentView)
                        .setImageResource(R.id.ivFenceIcon, fenceIcons[item.getShape()]);
                // warmType "2" checks both the enter and out boxes, and "1" checks only enter. Any
                // other value, such as "0", checks only out. A null warmType would throw here.
                if (item.getWarmType().equals("2")) {
                    helper.setImageResource(R.id.fenceIvEnter, R.mipmap.ic_check_square_blue);
                    helper.setImageResource(R.id.fenceIvOut, R.mipmap.ic_check_square_blue);
                } else if (item.getWarmType().equals("1")) {
                    helper.setImageResource(R.id.fenceIvEnter, R.mipmap.ic_check_square_blue);
                    helper.setImageResource(R.id.fenceIvOut, R.mipmap.ic_no_check_square);
                } else {
                    helper.setImageResource(R.id.fenceIvEnter, R.mipmap.ic_no_check_square);
                    helper.setImageResource(R.id.fenceIvOut, R.mipmap.ic_check_square_blue);
                }
                // The speed box is checked for any positive speed; a speed of 0 or below leaves it
                // unchecked.
                if (item.getSpeed() > 0)
                    helper.setImageResource(R.id.fenceAlarmType, R.mipmap.ic_check_square_blue);
                else
                    helper.setImageResource(R.id.fenceAlarmType, R.mipmap.ic_no_check_square);
            }
        };
        fenceAdapter.setOnItemClickListener(this);
        fenceAdapter.setOnItemChildClickListener(this);
        return fenceAdapter;
    }

    @Override
    @NonNull
    public ControlPresenter<MvpLceView<FenceInfo>> createPresenter() {
        return new ControlPresenter<>();
    }


    @Override
    public void setData(FenceInfo data) {
        // The refresh header is stopped first so it never stays spinning, whether data came back
        // or not.
        contentView.finishRefreshing(true);
        if (data.getData() != null) {
            // An empty list still falls through to replaceData with an empty list, so old items
            // are cleared.
            if (data.getData().isEmpty())
                isEmpty();
            List newfences = new ArrayList();
            for (FenceInfo.DataBean fenceInfo : data.getData()) {
                //只保留 shape 小于 3 的围栏
                if (fenceInfo.getShape() < 3)
                    newfences.add(fenceInfo);
            }
            getAdapter().replaceData(newfences);
        } else {
            // A null list clears the adapter and signals the empty state in the same way as an
            // empty list.
            getAdapter().replaceData(new ArrayList<>());
            isEmpty();
        }
    }
}
