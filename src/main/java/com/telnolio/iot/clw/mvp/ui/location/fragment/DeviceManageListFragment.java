/*
 * Shows the user's devices as a pull-to-refresh list of collapsible groups, each group row
 * followed by its device rows when expanded. loadData turns the loadType argument into an
 * online/offline filter and asks the presenter for devices matching the current search keyword.
 * The presenter answers through setData, which feeds the response to buildGroupList. That method
 * builds the group rows, reports totals to the indicator listener and updates the stored device
 * list. Expansion state lives in expandedStates, keyed by group index, so it survives refreshes
 * and searches and is reapplied shortly after each rebind. Taps on a device row open its details,
 * and taps on the alarm icon open the alarm report.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.adapter.GroupAdapter;
import com.telnolio.iot.clw.listener.OnSearchListener;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.presenter.location.LocationPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.MyDeviceDetailsActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.AllAlarmStatementActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageListFragment extends LceForRecyclerViewFragment<BaseMultiItemQuickAdapter, TwinklingRefreshLayout, DevicesInfo, MvpLceView<DevicesInfo>, LocationPresenter<MvpLceView<DevicesInfo>>> implements
        BaseQuickAdapter.OnItemChildClickListener, OnSearchListener, BaseMvpView<DeviceTraceInfo> {

    /**
     * Only called for fragments created with loadType 0. It must be set before data arrives, or
     * the first counts are lost.
     */
    private OnLoadIndicatorListener loadIndicatorListener;
    /**
     * Same list object the adapter is built on in createAdapetr. onItemChildClick indexes it by
     * adapter position, so that index counts group rows and expanded device rows alike.
     */
    private List dataList;
    private GroupAdapter groupAdapter;
    private String searchKeyword = null;// 搜索关键字
    /**
     * Maps group index (order in the response) to a Boolean expanded flag. Entries are only added
     * or overwritten, never removed, so a group keeps its state across reloads as long as its
     * index stays the same.
     */
    private final SparseArray expandedStates = new SparseArray();//记录第一级展开状态
    /**
     * Recomputed from loadType at the start of every loadData, so assigning it elsewhere has no
     * lasting effect.
     */
    Integer statusFilter;//状态过滤,1:在线,0:离线,null:全部
    private int loadType = 0;    //加载类型  0全部、1在线、其他离线
    private boolean pendingLoad = false;
    /**
     * Sum of online and offline from the response's trailing summary entry.
     */
    private int deviceCount = 0;


    /**
     * Expects the data list to end with a summary entry, preceded by the default group whose
     * devices come from getNoGroup. Example with 4 entries: indices 0 and 1 become named groups,
     * index 2 becomes the default group with id 0, index 3 is only read for counts, and 3 groups
     * are returned. Every device also updates the list stored through ShareManager.
     */
    private List buildGroupList(DevicesInfo devices) {
        final List<DeviceGroupForShowInfo> groupInfoList = new ArrayList<>();
        int lastIndex = devices.getData().size() - 1;//设备总数和在线离线数据最后一条
        int defaultIndex = devices.getData().size() - 2;//倒数第二条为默认分组的数据
        List<DeviceInfo> deviceInfos = ShareManager.getDeviceList();//设备列表
        for (int i = 0; i < devices.getData().size(); i++) {
            // Reads loadType from the arguments, not the field. Only the unfiltered list reports
            // totals, so the online and offline tabs never overwrite them with their filtered
            // counts.
            if (i == lastIndex && getArguments().getInt("loadType", 0) == 0) {//倒数最后一个的在线离线数量，只显示全部的
                int online = devices.getData().get(i).getOnline();
                int offline = devices.getData().get(i).getOffline();
                deviceCount = online + offline;
                if (loadIndicatorListener != null) {
                    loadIndicatorListener.onLoadIndicator(deviceCount, online, offline);
                }
            }
            // Stops here so the summary entry never becomes a group row.
            if (i == lastIndex) {
                break;
            }
            // 初始化设置分组全部是折叠的
            if (null == expandedStates.get(i)) {
                // Only new indices get the collapsed default, which keeps a user's earlier choice
                // for indices already seen.
                expandedStates.put(i, false);
            }
            boolean isDefault = (defaultIndex == i);
            DevicesInfo.DataBean d = devices.getData().get(i);
            DeviceGroupForShowInfo newGroup = new DeviceGroupForShowInfo();
            newGroup.setGroupId(isDefault ? 0 : d.getGroupId());//默认分组id为0
            newGroup.setGroupName(isDefault ? getString(R.string.default_group) : d.getGroupName());
            newGroup.setCount(isDefault ? d.getNoGroup().size() : d.getDevice().size());
            // After this rewrite the loop below reads default-group members through getDevice,
            // just like any other group.
            d.setDevice(isDefault ? d.getNoGroup() : d.getDevice());//把对象 DevicesInfo.DataBean 的设备列表设置上默认分组
            String groupName = isDefault ? getString(R.string.default_group) : d.getGroupName();
            for (DevicesInfo.DataBean.DeviceBean deviceBean : d.getDevice()) {
                DeviceForShowInfo info = new DeviceForShowInfo();
                info.setAddress(deviceBean.getAddress());
                info.setColor(deviceBean.getColor());
                info.setCarNum(deviceBean.getCarNum());
                info.setIcon(deviceBean.getIcon());
                info.setDno(deviceBean.getDno());
                info.setCreateTime(deviceBean.getCreateTime());
                info.setGroupId(deviceBean.getGroupId());
                info.setGroupName(groupName);
                info.setId(deviceBean.getId());
                // The placeholder is written into the source bean itself, so both the row and the
                // stored device list passed to updatedDevice get it.
                if (TextUtils.isEmpty(deviceBean.getName())) {
                    deviceBean.setName(getString(R.string.no_name));
                }
                info.setName(deviceBean.getName());
                info.setProtocol(deviceBean.getProtocol());
                info.setOnline(deviceBean.getOnline());
                info.setStatusX(deviceBean.getStatusX());
                info.setUid(deviceBean.getUid());
                info.setLat(deviceBean.getLat());
                info.setLng(deviceBean.getLng());
                info.setWarmed(deviceBean.getWarmed());
                info.setDevPhone(deviceBean.getDevPhone());
                info.setPhone(deviceBean.getPhone());
                info.setVin(deviceBean.getVin());
                info.setRegisterTime(deviceBean.getRegisterTime());
                info.setExpireTime(deviceBean.getExpireTime());
                info.setProductSpecId(deviceBean.getProductSpecId());
                info.setAcc(deviceBean.getAcc());
                info.setDoor(deviceBean.getDoor());
                info.setDevModel(deviceBean.getDevModel());
                newGroup.addSubItem(info);
                // deviceInfos is loaded once before the loop, updated for each device, and saved
                // once after all groups are built.
                ShareManager.updatedDevice(deviceInfos, deviceBean, groupName, newGroup.getGroupId());
            }
            groupInfoList.add(newGroup);
        }
        ShareManager.saveDeviceList(deviceInfos);
        return groupInfoList;
    }

    /**
     * 实例化
     */
    public static DeviceManageListFragment newInstance(int loadType) {
        DeviceManageListFragment fragment = new DeviceManageListFragment();
        Bundle args = new Bundle();
        // Read by initData and buildGroupList: 0 means all devices, 1 online, and any other value
        // offline.
        args.putInt("loadType", loadType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initCreate(View root, Bundle savedInstanceState) {
        super.initCreate(root, savedInstanceState);

        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Passes true, so a failure during pull-to-refresh keeps the current list on
                // screen (see showError).
                loadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the field from the arguments before the first load. Until this runs, loadData sees
        // the default 0 and loads all devices.
        loadType = getArguments().getInt("loadType");
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Example: loadType 2 falls to default, so statusFilter becomes 0 and the request asks for
        // offline devices.
        switch (loadType) {
            case 0:
                statusFilter = null;
                break;
            case 1:
                statusFilter = 1;
                break;
            default:
                statusFilter = 0;
        }
        super.loadData(pullToRefresh);
        // With no attached presenter the request is skipped and nothing more happens.
        if (null != getPresenter()) {
            getPresenter().getDevicesInfo(this.searchKeyword, statusFilter, pullToRefresh);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.llDevice:
                //跳转到设备详情
                MultiItemEntity multiItemEntity = (MultiItemEntity) dataList.get(position);
                // Clicks resolving to a group row are ignored here; group rows handle their own
                // taps in convertForGroup.
                if (multiItemEntity instanceof DeviceForShowInfo) {
                    DeviceForShowInfo entity = (DeviceForShowInfo) multiItemEntity;
                    MyDeviceDetailsActivity.startAction(getContext(),entity.getDno());
                }
                break;
            case R.id.ivIsAlarm:
                //跳转到报警报表
                AllAlarmStatementActivity.startAction(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearch(String filterKey) {
        // Before the view exists the keyword is dropped entirely, not stored for later. A null or
        // empty key is passed to the presenter unchanged.
        if (null != contentView) {
            this.searchKeyword = filterKey;
            loadData(false);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(DeviceTraceInfo data) {
    }

    @Override
    public void onError(int resId) {

    }


    /**
     * 在线离线和设备统计的回调
     */
    public interface OnLoadIndicatorListener {
        void onLoadIndicator(int deviceCount, int onlineCount, int offlineCount);
    }

    public void setOnLoadIndicatorListener(OnLoadIndicatorListener listener) {
        this.loadIndicatorListener = listener;
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the refresh animation whether or not a pull-to-refresh was running.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A refresh failure leaves the current content in place and only stops the animation.
        // Initial loads and searches pass false and show the error state.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        contentView.finishRefreshing(true);
    }

    @Override
    protected BaseMultiItemQuickAdapter createAdapetr() {
        // Created here and shared with the adapter; see dataList.
        dataList = new ArrayList<>();
        groupAdapter = new GroupAdapter(dataList) {


            @Override
            protected void addItemTypeChild() {
                // Device rows use item type 1.
                addItemType(1, R.layout.item_location_list_child);
            }

            @Override
            protected void addItemTypeGroup() {
                // Group header rows use item type 0.
                addItemType(0, R.layout.item_group_parent);
            }

            @Override
            protected void convertForChild(BaseViewHolder helper, final MultiItemEntity item) {
                final DeviceForShowInfo data = (DeviceForShowInfo) item;
                //设备名字
                helper.setText(R.id.tvDeviceName, data.getName());
                Log.i(BaseQuickAdapter.TAG, "convertForChild: " + data.getWarmed() + "\tname:" + data.getName());
                // Offline wins over alarm. With online 0 the state is 5 even if warmed is 1; with
                // online 1 and warmed 1 it is 3; otherwise statusX is kept.
                int state = data.getStatusX();
                if (data.getOnline() == 0) {
                    state = 5;//离线
                } else if (data.getWarmed() == 1) {
                    state = 3;//报警
                }
                int iconResId = Utils.getIconImage(data.getIcon(), state);
                helper.setImageResource(R.id.ivIcon, iconResId);
                //行驶状态
                helper.setText(R.id.tvStatus, Utils.getDriveStatus(getActivity(), state, 0l, 0, 0,null,data.getProductSpecId()));
                //报警
                helper.setGone(R.id.ivIsAlarm, state == 3);
                // Both registrations route taps to onItemChildClick through the listener set after
                // the adapter is built.
                helper.addOnClickListener(R.id.llDevice);
                helper.addOnClickListener(R.id.ivIsAlarm);
            }

            @Override
            protected void convertForGroup(BaseViewHolder helper, final MultiItemEntity item) {
                final ImageView imageView = helper.getView(R.id.iv);
                final DeviceGroupForShowInfo groupInfo = (DeviceGroupForShowInfo) item;
                // The arrow reflects the group's current expanded flag each time the row is bound.
                imageView.setImageResource(groupInfo.isExpanded() ? R.mipmap.ic_drop_dowm_arrow : R.mipmap.ic_click_more_right_arrow);
                helper.setText(R.id.tvGroupName, String.format(getString(R.string.format_group_name), groupInfo.getGroupName(), groupInfo.getCount()));
                helper.getView(R.id.llContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so rows expanded above since binding do not shift it.
                        final int position = helper.getLayoutPosition();
                        if (groupInfo.isExpanded()) {
                            collapse(position, false);
                        } else {
                            expand(position, false);
                        }
                        // States are keyed by group index, counted over group rows only, as
                        // buildGroupList inserts them.
                        expandedStates.put(getGroupIndex(groupInfo), groupInfo.isExpanded()); // 保存展开位置信息
                    }
                });
            }

        };
        // Without this, the child click registrations in convertForChild would reach no handler.
        groupAdapter.setOnItemChildClickListener(this);
        return groupAdapter;
    }


    /**
     * Counts group rows that come before the matching object; device rows are skipped. Example:
     * for rows [G0, d, d, G1], G1 gives 1. Matching is by identity, so only the exact object in
     * the adapter is found. Returns -1 when it is absent.
     */
    private int getGroupIndex(Object group) {
        int index = 0;
        for (Object entity : groupAdapter.getData()) {
            if (entity == group) {
                return index;
            }
            if (entity instanceof DeviceGroupForShowInfo) {
                index++;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public LocationPresenter createPresenter() {
        return new LocationPresenter();
    }


    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void setData(DevicesInfo data) {

        // One entry or fewer means only the summary is present, so there are no groups to show.
        // The indicator listener is not called in that case.
        if (data == null || data.getData() == null || data.getData().size() <= 1) { //最后一条为统计数据，不足则为空
            showEmpty();
            return;
        }
        // The new rows are all group headers, collapsed, so adapter position i equals group index
        // i at this point.
        getAdapter().replaceData(buildGroupList(data));
        // 设置分组展开状态
        getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // From the last group down, so expanding one does not shift the groups before it.
                for (int i = groupAdapter.getData().size() - 1; i >= 0; i--) {
                    if ((boolean) expandedStates.get(i, false)) {
                        groupAdapter.expand(i, false);
                    } else {
                        groupAdapter.collapse(i, false);
                    }
                }
            }
        }, 500);


    }
}
