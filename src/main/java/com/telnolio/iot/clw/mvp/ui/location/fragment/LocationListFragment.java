/*
 * Shows the user's devices as an expandable list of groups inside a dialog, loaded through
 * LocationPresenter with an optional search keyword and online filter. setData turns the server
 * response into group rows with device children and writes the devices back to the shared device
 * store. It also reports online and offline totals and, after a short delay, restores each group's
 * saved expanded state. Tapping a device saves it as the selected device, posts map and location
 * events on EventBus and dismisses the parent dialog, while tapping the alarm icon opens the alarm
 * list. The reset event is posted at most once per fragment, either on a device tap or, for the
 * unfiltered list, when the fragment stops.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.adapter.GroupAdapter;
import com.telnolio.iot.clw.eventbus.DevRefreshEvent;
import com.telnolio.iot.clw.eventbus.MoveEvent;
import com.telnolio.iot.clw.eventbus.OnceLocationCmdEvent;
import com.telnolio.iot.clw.eventbus.PitchOnEvent;
import com.telnolio.iot.clw.eventbus.ResetMultiPosEvent;
import com.telnolio.iot.clw.listener.OnSearchListener;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.presenter.location.LocationPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.statement.activity.AllAlarmStatementActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.LocationListDialog;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Desc    地图首页之设备列表的界面
 */
public class LocationListFragment
        extends LceForRecyclerViewFragment<BaseMultiItemQuickAdapter, TwinklingRefreshLayout,
        DevicesInfo,
        MvpLceView<DevicesInfo>,
        LocationPresenter<MvpLceView<DevicesInfo>>>
        implements BaseQuickAdapter.OnItemChildClickListener,
        OnSearchListener, BaseMvpView<DeviceTraceInfo>

{
    private String searchKeyword = null;
    /**
     * Expanded flag per group index, counted over group rows only. Entries survive reloads, so a
     * group keeps its state after a refresh or a search.
     */
    private final SparseArray expandStates = new SparseArray();
    /**
     * Backing list handed to the adapter; onItemChildClick indexes it with the clicked position.
     */
    private List items;
    private GroupAdapter groupAdapter;
    /**
     * 0 lists every device, 1 passes filter 1, and any other value passes filter 0; see loadData.
     */
    private int loadType=0;
    /**
     * Set once a reset event has been posted, so onStop does not post another; it is never
     * cleared.
     */
    private boolean resetSent=false;
    /**
     * Online plus offline count from the last unfiltered load, sent with each reset event.
     */
    private int totalCount=0;
    private OnLoadIndicatorListener loadIndicatorListener;
    Integer filterType;

    public interface OnLoadIndicatorListener{
        void onLoadIndicator(int total,int online,int offline);
    };

    /**
     * The response ends with two special entries: the last carries only online and offline totals
     * and stops the loop, and the one before it holds ungrouped devices under getNoGroup. For
     * example, with four entries, 0 and 1 become named groups, 2 becomes the default group with id
     * 0, and 3 only supplies the counts; 7 online and 3 offline give totalCount 10.
     */
    private List buildGroupList(DevicesInfo mInfo) {
        ArrayList list = new ArrayList();
        int hiddenPosition= mInfo.getData().size()-1;
        int noGroupPosition=mInfo.getData().size()-2;
        List<DeviceInfo> deviceList=ShareManager.getDeviceList();
        for (int i = 0; i < mInfo.getData().size(); i++) {
            if(i==hiddenPosition)
            {
                // Totals are taken only for the unfiltered list, where they cover all devices.
                if(loadType==0)
                {
                    int o=mInfo.getData().get(i).getOnline();
                    int off=mInfo.getData().get(i).getOffline();
                    totalCount=(o+off);
                    if(loadIndicatorListener!=null)
                        loadIndicatorListener.onLoadIndicator(totalCount,o,off);
                }
                break;
            }
            // Only a missing state is set to collapsed; saved states are left as they are.
            if(expandStates.get(i)==null)
                expandStates.put(i,false);
            boolean isNo=noGroupPosition==i? true : false;
            DevicesInfo.DataBean bean = mInfo.getData().get(i);
            DeviceGroupForShowInfo groupForShowInfo = new DeviceGroupForShowInfo();
            groupForShowInfo.setGroupId(isNo? 0 : bean.getGroupId());
            groupForShowInfo.setGroupName(isNo ? getString(R.string.default_group) : bean.getGroupName());
            groupForShowInfo.setCount(isNo ? bean.getNoGroup().size() : bean.getDevice().size());

            // Ungrouped devices are moved into the device list so one loop handles both kinds of
            // group.
            bean.setDevice(isNo ? bean.getNoGroup() : bean.getDevice());
            String groupName=isNo ? getString(R.string.default_group) : bean.getGroupName();
            for (DevicesInfo.DataBean.DeviceBean deviceBean : bean.getDevice()) {
                DeviceForShowInfo showInfo = new DeviceForShowInfo();
                showInfo.setAddress(deviceBean.getAddress());
                showInfo.setColor(deviceBean.getColor());
                showInfo.setCarNum(deviceBean.getCarNum());
                showInfo.setIcon(deviceBean.getIcon());
                showInfo.setDno(deviceBean.getDno());
                showInfo.setCreateTime(deviceBean.getCreateTime());
                showInfo.setGroupId(deviceBean.getGroupId());
                showInfo.setGroupName(groupForShowInfo.getGroupName());
                showInfo.setId(deviceBean.getId());
                // Blank names are replaced on the response bean too, so the shared device list
                // gets the same name.
                if (deviceBean.getName() == null || deviceBean.getName().length() == 0) {
                    deviceBean.setName(getString(R.string.no_name));
                }
                showInfo.setName(deviceBean.getName());
                showInfo.setProtocol(deviceBean.getProtocol());
                showInfo.setOnline(deviceBean.getOnline());
                showInfo.setStatusX(deviceBean.getStatusX());
                showInfo.setUid(deviceBean.getUid());
                showInfo.setLat(deviceBean.getLat());
                showInfo.setLng(deviceBean.getLng());
                showInfo.setWarmed(deviceBean.getWarmed());
                showInfo.setDevPhone(deviceBean.getDevPhone());
                showInfo.setPhone(deviceBean.getPhone());
                showInfo.setVin(deviceBean.getVin());
                showInfo.setRegisterTime(deviceBean.getRegisterTime());
                showInfo.setExpireTime(deviceBean.getExpireTime());
                showInfo.setProductSpecId(deviceBean.getProductSpecId());
                showInfo.setAcc(deviceBean.getAcc());
                showInfo.setDoor(deviceBean.getDoor());
                showInfo.setDevModel(deviceBean.getDevModel());
                groupForShowInfo.addSubItem(showInfo);
                // Each device updates the shared list that was read once before the loop; that
                // list is saved once after all groups are processed.
                ShareManager.updatedDevice(deviceList,deviceBean,groupName,groupForShowInfo.getGroupId());
            }
            list.add(groupForShowInfo);
        }
        ShareManager.saveDeviceList(deviceList);
        return list;
    }

    @Override
    public void onError(int errorCode) {

    }

    /**
     * The load type goes through the arguments bundle so initData can read it back before the
     * first load.
     */
    public static LocationListFragment newInstance(int loadType) {
        LocationListFragment fragment = new LocationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", loadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        // Only pull-down refresh is offered; load-more is off, and a refresh reloads with the
        // pull-to-refresh flag set.
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            loadType = getArguments().getInt("loadType");
        }
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The filter is rebuilt from loadType on every load; null asks for all devices.
        if (loadType == 0) {
            filterType = null;
        } else {
            filterType = loadType == 1 ? 1 : 0;
        }
        super.loadData(pullToRefresh);
        // The presenter may not be attached yet, in which case only the base class load step runs.
        if (getPresenter() != null) {
            getPresenter().getDevicesInfo(searchKeyword, filterType, pullToRefresh);
        }
    }

    @Override
    protected BaseMultiItemQuickAdapter createAdapetr() {
        items = new ArrayList();
        groupAdapter = new GroupAdapter(items) {

            @Override
            protected void convertForGroup(BaseViewHolder viewHolder, MultiItemEntity item) {
                final BaseViewHolder groupHolder = viewHolder;
                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv);
                final DeviceGroupForShowInfo itemInfo = (DeviceGroupForShowInfo) item;
                // Down arrow for an expanded group, right arrow for a collapsed one.
                imageView.setImageResource(itemInfo.isExpanded() ? R.mipmap.ic_drop_dowm_arrow : R.mipmap.ic_click_more_right_arrow);
                viewHolder.setText(R.id.tvGroupName, String.format(getString(R.string.format_group_name), itemInfo.getGroupName(), itemInfo.getCount()));
                viewHolder.getView(R.id.llContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int groupPosition = groupHolder.getLayoutPosition();
                        if (itemInfo.isExpanded()) {
                            // The position is read at click time, so rows expanded above since
                            // binding do not shift it onto another item.
                            collapse(groupPosition, false);
                        } else {
                            expand(groupPosition, false);
                        }
                        try {
                            // States are keyed by group index, counted over group rows only, as
                            // buildGroupList inserts them.
                            expandStates.put(getGroupIndex(itemInfo), itemInfo.isExpanded());
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            protected void convertForChild(@NonNull BaseViewHolder holder, MultiItemEntity entity) {
                DeviceForShowInfo itemInfo = (DeviceForShowInfo) entity;
                holder.setText(R.id.tvDeviceName, itemInfo.getName());
                Log.i(BaseQuickAdapter.TAG, "convertForChild: " + itemInfo.getWarmed() + "\tname:" + itemInfo.getName());
                // Display state: an offline device (online 0) is forced to 5, and an online device
                // with warmed 1 becomes 3; otherwise the device's own status is used. For example,
                // online 1, warmed 1 and status 2 give 3, which also shows the alarm icon.
                int custom_state=itemInfo.getStatusX();
                if(itemInfo.getOnline()== 0){
                    custom_state=5;
                }
                else {
                    custom_state= (itemInfo.getWarmed() == 1) ? 3:custom_state;
                }
                int resId= Utils.getIconImage(itemInfo.getIcon(),custom_state);
                holder.setImageResource(R.id.ivIcon, resId);
                holder.setText(R.id.tvStatus, Utils.getDriveStatus(getActivity(), custom_state, 0, 0, 0, null,itemInfo.getProductSpecId()));
                // setGone with true shows the icon, so it appears only in state 3.
                holder.setGone(R.id.ivIsAlarm, custom_state==3);
                holder.addOnClickListener(R.id.llDevice);
                holder.addOnClickListener(R.id.ivIsAlarm);
            }

            @Override
            protected void addItemTypeChild() {
                // Row types: 0 is used for group rows and 1 for device rows.
                addItemType(1, R.layout.item_location_list_child);
            }

            @Override
            protected void addItemTypeGroup() {
                addItemType(0, R.layout.item_group_parent);
            }
        };
        groupAdapter.setOnItemChildClickListener(this);
        return groupAdapter;
    }

    @Override
    public void setData(DevicesInfo devicesInfo) {
        // More than one entry is needed because the last entry carries only totals; a response
        // with just that entry shows the empty view.
        if (devicesInfo != null && (devicesInfo.getData() != null && devicesInfo.getData().size() > 1)) {
            ((BaseMultiItemQuickAdapter) getAdapter()).replaceData(buildGroupList(devicesInfo));
            // The delay lets the replaced data lay out before stored expand states are applied;
            // applying them from the last index down keeps earlier positions matching group indices.
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //恢复各分组保存的展开状态
                    for (int i = groupAdapter.getData().size() - 1; i >= 0; i--) {
                        if ((boolean) expandStates.get(i, false)) {
                            groupAdapter.expand(i, false);
                        } else
                            groupAdapter.collapse(i, false);
                    }
                }
            }, 500);

        } else {
            showEmpty();
        }
    }

    public void setOnLoadIndicatorListener(OnLoadIndicatorListener listener)
    {
        loadIndicatorListener=listener;
    }

    /**
     * Counts the group rows before the matching row, compared by identity, and skips device rows.
     * Returns -1 when the group is no longer in the adapter.
     */
    private int getGroupIndex(Object group) {
        int index = 0;
        for (Object entity : groupAdapter.getData()) {
            if (entity == group)
                return index;
            if (entity instanceof DeviceGroupForShowInfo)
                index++;
        }
        return -1;
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @NonNull
    @Override
    public LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    public void onSuccess(DeviceTraceInfo data) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.llDevice://设备位置
                MultiItemEntity item = (MultiItemEntity) items.get(position);
                if (item instanceof DeviceForShowInfo) {
                    DeviceForShowInfo device = (DeviceForShowInfo) item;
                    //设置当前选定的设备，并发送OnceLocationCmdEvent定位
                    UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
                    // pos becomes false when the tapped device is already the selected one, so no
                    // new one-shot location command is sent; the reset event still carries that
                    // flag.
                    boolean pos=true;
                    Log.v("LocationListFragment","itemSelect:"+device.getDno());
                    if(userRecordConfigInfo.getDeviceInfo()!=null){
                        if(userRecordConfigInfo.getDeviceInfo().getDno().equals(device.getDno()))
                            pos=false;
                    }
                    userRecordConfigInfo.setDeviceInfo(device);
                    ShareManager.saveUserRecordConfig(userRecordConfigInfo);
                    EventBus.getDefault().post(new MoveEvent(Double.toString(device.getLat()), Double.toString(device.getLng())));
                    EventBus.getDefault().post(new PitchOnEvent(true));
                    // Marks the reset as posted so onStop does not repeat it.
                    resetSent=true;
                    if(pos)
                         EventBus.getDefault().post(new OnceLocationCmdEvent(device.getDno(), true));
                    EventBus.getDefault().post(new ResetMultiPosEvent(pos,totalCount));
                    // After this event the parent fragment, which must be a LocationListDialog for
                    // the cast to succeed, is dismissed.
                    EventBus.getDefault().post(new DevRefreshEvent());
                    ((LocationListDialog) getParentFragment()).dismiss();
                }
                break;
            case R.id.ivIsAlarm:
                AllAlarmStatementActivity.startAction(getContext());
                break;
        }
    }

    @Override
    public void onSearch(String index) {
        // Searches that arrive before the refresh layout exists are dropped. Once set, the keyword
        // applies to every later load, including pull-to-refresh.
        if (null != contentView) {
                this.searchKeyword = index;
                loadData(false);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the refresh animation whenever content is shown.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull-to-refresh keeps the current list on screen and only ends the refresh
        // animation.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        contentView.finishRefreshing(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // For the unfiltered list, leaving without picking a device still posts one reset with pos
        // false, so listeners receive the total count.
        if(loadType==0&&!resetSent)
        {
            resetSent=true;
            EventBus.getDefault().post(new ResetMultiPosEvent(false,totalCount));
        }
    }
}
