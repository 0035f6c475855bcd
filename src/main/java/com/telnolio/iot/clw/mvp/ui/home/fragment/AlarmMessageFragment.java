/*
 * Alarm message list screen built on the shared LCE recycler fragment. It supplies a vertical
 * LinearLayoutManager and a HomePresenter and leaves loading to the base class; setData,
 * onItemChildClick and createAdapetr add no behaviour of their own.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.clw.mvp.model.bean.AlarmMessageInfo;
import com.telnolio.iot.clw.mvp.presenter.home.HomePresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 *@描述 报警信息Fragment
 */
public class AlarmMessageFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, AlarmMessageInfo, MvpLceView<AlarmMessageInfo>, HomePresenter<MvpLceView<AlarmMessageInfo>>> implements BaseQuickAdapter.OnItemChildClickListener  {

    public static AlarmMessageFragment newInstance() {
        return new AlarmMessageFragment();
    }
    
    @Override
    protected <T extends RecyclerView.LayoutManager> T getLayoutManager() {
        // Vertical and not reversed, so rows appear top to bottom in data order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        // Unchecked cast: the caller's T decides the expected type, and any LayoutManager subtype
        // other than LinearLayoutManager would fail with a ClassCastException.
        return (T)layoutManager;
    }

    @NonNull
    @Override
    public HomePresenter<MvpLceView<AlarmMessageInfo>> createPresenter() {
        return new HomePresenter<>();
    }

    @Override
    public void setData(AlarmMessageInfo data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Delegates entirely to the base fragment, passing along whether this is a pull-to-refresh
        // load.
        super.loadData(pullToRefresh);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    protected BaseQuickAdapter createAdapetr() {
        return null;
    }
}
