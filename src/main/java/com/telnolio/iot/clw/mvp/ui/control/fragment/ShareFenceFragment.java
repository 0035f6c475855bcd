/*
 * Lets the user pick devices from a grouped, expandable checkbox list and hands the most recently
 * picked device back to the calling activity. The presenter's getDevicesInfo fetch is paired with
 * setData, where buildGroupItems turns each DevicesInfo entry into a group row with device child
 * rows for GroupAdapter. Checkbox and row taps flip checked flags on those rows. onItemChildClick
 * then syncs checkedDnos and the selectedDeviceName/selectedDno pair, and tells the toolbar
 * listener whether anything is checked. When the host ShareFenceActivity reports a share click,
 * onShareClick sets a result chosen by the launching intent's "tag" extra and finishes the
 * activity.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.adapter.GroupAdapter;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.control.activity.ShareFenceActivity;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by ShareFenceActivity: initCreate casts getActivity() to it to register as its
 * share-click listener, so any other host throws ClassCastException.
 */
public class ShareFenceFragment extends
        LceForRecyclerViewFragment<BaseMultiItemQuickAdapter, TwinklingRefreshLayout, DevicesInfo, MvpLceView<DevicesInfo>, MyPresenter<MvpLceView<DevicesInfo>>>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, BaseMvpView, ShareFenceActivity.OnShareClickListener {


    /**
     * Created on the first share click and then reused; it is dismissed on error or on a
     * successful BaseResponse.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * Set only through newInstance; when null, updateToolbar does nothing.
     */
    private changeToolbarListener toolbarListener;
    /**
     * Result codes for onShareClick: 1000 when the launching intent's tag extra is 1, 1001 when it
     * is 2.
     */
    private final int resultCodeFirst = 1000;
    private final int resultCodeSecond = 1001;

    /**
     * Receives true while at least one device number is in checkedDnos, false once it is empty.
     */
    public interface changeToolbarListener {
        void changeToolbar(boolean isVisible);
    }

    private void setToolbarListener(changeToolbarListener listener) {
        this.toolbarListener = listener;
    }

    private void updateToolbar() {
        if (toolbarListener != null) {
            toolbarListener.changeToolbar(!checkedDnos.isEmpty());
        }
    }

    /**
     * Device numbers of currently checked device rows; onItemChildClick adds and removes them, and
     * a pull-to-refresh clears the list.
     */
    private List checkedDnos = new ArrayList();
    /**
     * Backing list handed to GroupAdapter in createAdapetr; setData swaps in new rows through
     * replaceData.
     */
    private List groupData;

    // The second-to-last entry holds the ungrouped devices; the last entry is skipped.
    private List buildGroupItems(DevicesInfo devicesInfo) {

        List appInfos = new ArrayList();
        // Example with four entries: indices 0 and 1 become ordinary groups, index 2 becomes the
        // default group with id 0, and the loop stops at index 3. With zero or one entry, no group
        // is built.
        int nogroupGid = devicesInfo.getData().size() - 1;
        int defaultGid = devicesInfo.getData().size() - 2;
        for (int i = 0; i < devicesInfo.getData().size(); i++) {
            boolean isNogroup = (defaultGid == i);
            if (i == nogroupGid) {
                break;
            }
            DevicesInfo.DataBean dataBean = devicesInfo.getData().get(i);

            DeviceGroupForShowInfo deviceGroupForShowInfo = new DeviceGroupForShowInfo();
            deviceGroupForShowInfo.setGroupId(isNogroup ? 0 : dataBean.getGroupId());
            deviceGroupForShowInfo.setGroupName(isNogroup ? getString(R.string.default_group) : dataBean.getGroupName());
            deviceGroupForShowInfo.setCount(isNogroup ? dataBean.getNoGroup().size() : dataBean.getDevice().size());
            // For the default entry this overwrites the bean's device list with its ungrouped
            // list, so the loop below reads those devices; the DevicesInfo passed in is modified.
            dataBean.setDevice(isNogroup ? dataBean.getNoGroup() : dataBean.getDevice());
            for (DevicesInfo.DataBean.DeviceBean deviceBean : dataBean.getDevice()) {
                DeviceForShowInfo deviceForShowInfo = new DeviceForShowInfo();
                deviceForShowInfo.setImei(deviceBean.getImei());
                // Children take the bean's own group name, not the default-group string used for
                // the header row.
                deviceForShowInfo.setGroupName(dataBean.getGroupName());
                deviceForShowInfo.setPhone(deviceBean.getPhone());
                deviceForShowInfo.setAddress(deviceBean.getAddress());
                deviceForShowInfo.setColor(deviceBean.getColor());
                deviceForShowInfo.setCarNum(deviceBean.getCarNum());
                deviceForShowInfo.setIcon(deviceBean.getIcon());
                deviceForShowInfo.setDno(deviceBean.getDno());
                deviceForShowInfo.setCreateTime(deviceBean.getCreateTime());
                deviceForShowInfo.setExpireTime(deviceBean.getExpireTime());
                deviceForShowInfo.setGroupId(deviceBean.getGroupId());
                deviceForShowInfo.setId(deviceBean.getId());
                deviceForShowInfo.setName(deviceBean.getName());
                deviceForShowInfo.setOnline(deviceBean.getOnline());
                deviceForShowInfo.setStatusX(deviceBean.getStatusX());
                deviceForShowInfo.setProtocol(deviceBean.getProtocol());
                deviceForShowInfo.setAgentId(deviceBean.getAgentId());
                deviceForShowInfo.setVersion(deviceBean.getVersion());
                deviceForShowInfo.setVin(deviceBean.getVin());
                deviceGroupForShowInfo.addSubItem(deviceForShowInfo);
            }

            appInfos.add(deviceGroupForShowInfo);

        }

        return appInfos;
    }

    /**
     * The listener is stored directly on the instance, not passed through fragment arguments.
     */
    public static Fragment newInstance(changeToolbarListener listener) {
        Fragment fragment = new ShareFenceFragment();
        ((ShareFenceFragment) fragment).setToolbarListener(listener);
        return fragment;
    }


    @Override
    protected void initCreate(View inflatedView, Bundle savedInstanceState) {
        super.initCreate(inflatedView, savedInstanceState);

        // The cast requires the RecyclerView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        params.leftMargin = (int) ScreenUtil.dp2px(10);
        params.rightMargin = (int) ScreenUtil.dp2px(10);
        getRecyclerView().setLayoutParams(params);

        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);
        // A refresh drops every selection and updates the toolbar before reloading, so checkedDnos
        // cannot keep device numbers from the replaced rows.
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                checkedDnos.clear();
                selectedDeviceName = null;
                selectedDno = null;
                updateToolbar();
                loadData(true);

            }
        });
        ((ShareFenceActivity) getActivity()).setOnShareClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // The first load is not a refresh, so a failure reaches the full error view through
        // showError.
        loadData(false);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        getPresenter().getDevicesInfo(isRefresh);

    }

    @Override
    public void onError(int code) {
        // Code 602 shows the device-offline tip and any other code shows the generic failure tip;
        // either way the share loading dialog is closed.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both cases first write the new checked state into the tapped row: a group checkbox
        // pushes it to all children, and llDevice toggles a device row. The code after the switch
        // then syncs checkedDnos from that row.
        switch (view.getId()) {
            case R.id.checkBox:
                boolean checked = ((CheckBox) view).isChecked();

                Object checkedRow = adapter.getData().get(position);
                if (checkedRow instanceof DeviceGroupForShowInfo) {
                    DeviceGroupForShowInfo groupItem = (DeviceGroupForShowInfo) checkedRow;
                    groupItem.setChecked(checked);
                    // A group without children returns here, skipping the sync and toolbar update
                    // below.
                    if (groupItem.getSubItems() == null) {
                        return;
                    }
                    for (Object subItem : groupItem.getSubItems()) {
                        DeviceForShowInfo item = (DeviceForShowInfo) subItem;
                        item.setChecked(checked);
                    }

                } else {
                    DeviceForShowInfo item = (DeviceForShowInfo) checkedRow;
                    item.setChecked(checked);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.llDevice:
                Object tappedRow = adapter.getData().get(position);
                // llDevice click listeners are registered only in convertForChild, so this row is
                // a device row.
                DeviceForShowInfo info = (DeviceForShowInfo) tappedRow;
                info.setChecked(!info.isChecked());
                adapter.notifyDataSetChanged();

                break;
        }
        Object row = adapter.getData().get(position);
        if (row instanceof DeviceForShowInfo) {
            DeviceForShowInfo item = (DeviceForShowInfo) row;
            if (item.isChecked()) {
                // Only a newly checked device becomes the selected one; its name and dno are what
                // onShareClick sends back.
                if (!checkedDnos.contains(item.getDno() + "")) {
                    checkedDnos.add(item.getDno());
                    selectedDeviceName = item.getName();
                    selectedDno = item.getDno();
                }
            } else {
                checkedDnos.remove(item.getDno());
                // Unchecking clears the selection only when this device is the selected one,
                // matched by name; otherwise the earlier selection stays.
                if (selectedDeviceName != null && selectedDeviceName.equals(item.getName())) {
                    selectedDeviceName = null;
                    selectedDno = null;
                }
            }
        } else {
            DeviceGroupForShowInfo item = (DeviceGroupForShowInfo) row;
            if (item.getSubItems() == null) {
                return;
            }
            // Checking a whole group adds its device numbers but leaves the selected device
            // unchanged; unchecking clears the selection if the selected device belongs to this
            // group.
            for (Object subItem : item.getSubItems()) {
                DeviceForShowInfo deviceItem = (DeviceForShowInfo) subItem;
                if (deviceItem.isChecked()) {
                    if (!checkedDnos.contains(deviceItem.getDno())) {
                        checkedDnos.add(deviceItem.getDno());
                    }
                } else {
                    checkedDnos.remove(deviceItem.getDno());
                    if (selectedDeviceName != null && selectedDeviceName.equals(deviceItem.getName())) {
                        selectedDeviceName = null;
                        selectedDno = null;
                    }
                }
            }

        }
        updateToolbar();
    }

    /**
     * The most recently checked single device, or null when there is none; these are the values
     * onShareClick returns.
     */
    String selectedDeviceName;
    String selectedDno;

    @Override
    public void onShareClick() {
        if (loadingDialog == null) {
            this.loadingDialog = new PetLoadingDialog(getActivity());
        }
        loadingDialog.show();
        // Logs each checked device number; the cast requires String entries.
        for (Object o : checkedDnos) {
            Log.i("ShareFenceFragment", "onShareClick: " + (String) o);
        }
        if (getActivity() != null) {
            // The launching intent's tag picks the result code. With a missing tag (0) or any
            // other value no result is set, yet the activity still finishes.
            int tag = getActivity().getIntent().getIntExtra("tag", 0);
            Intent intent = new Intent();
            intent.putExtra("deviceName", selectedDeviceName);
            intent.putExtra("dno", selectedDno);
            if (tag == 1) {
                // The selected device name goes back to the caller in the "deviceName" extra, its
                // device number in "dno".
                getActivity().setResult(resultCodeFirst, intent);
            } else if (tag == 2) {
                getActivity().setResult(resultCodeSecond, intent);
            }
            getActivity().finish();
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return true;
    }

    @Override
    public void onSuccess(Object data) {
        // Only a BaseResponse counts as a completed operation: it shows the success tip, closes
        // the dialog and reloads as a refresh.
        if (data instanceof BaseResponse) {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadData(true);

        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh header once rows are shown.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable fr, boolean pullToRefresh) {
        // A failed pull-to-refresh keeps the current rows instead of switching to the error view;
        // the header is stopped in both cases.
        if (!pullToRefresh) {
            super.showError(fr, pullToRefresh);
        }
        contentView.finishRefreshing(true);
    }

    @Override
    protected BaseMultiItemQuickAdapter createAdapetr() {

        groupData = new ArrayList();
        GroupAdapter groupAdapter = new GroupAdapter(groupData) {

            // Scratch value for one group bind: the number of children still unchecked, or -1 for
            // an empty group.
            private int remainingChildCount;

            @Override
            protected void convertForGroup(BaseViewHolder helper, MultiItemEntity item) {
                ImageView ivExpandIndicator = helper.getView(R.id.iv);
                final DeviceGroupForShowInfo groupInfo = (DeviceGroupForShowInfo) item;

                // Example: a group of 3 with 2 checked children leaves 1, so its box is unchecked;
                // with all 3 checked it reaches 0 and the group shows as checked. An empty group
                // gets -1 and is never auto-checked. Because this is recomputed on every bind, it
                // overrides the group state set in onItemChildClick.
                if (groupInfo.getCount() > 0) {
                    this.remainingChildCount = groupInfo.getCount();
                    for (Object o : groupInfo.getSubItems()) {
                        DeviceForShowInfo subItem = (DeviceForShowInfo) o;
                        if (subItem.isChecked()) {
                            this.remainingChildCount--;
                        }
                    }

                } else {
                    this.remainingChildCount = -1;
                }
                Log.i(TAG, "convertForGroup: childItemCount" + remainingChildCount);

                groupInfo.setChecked(remainingChildCount == 0);

                ivExpandIndicator.setImageResource(groupInfo.isExpanded() ?
                        R.drawable.ic_bottom_line : R.drawable.ic_left_line);
                helper.setText(R.id.tvGroupName, groupInfo.getGroupName())
                        .setChecked(R.id.checkBox, groupInfo.isChecked())
                        .addOnClickListener(R.id.checkBox)
                        .getView(R.id.llContent)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the holder's current adapter position, because expanding
                                // or collapsing groups above shifts rows; false turns off the
                                // animation.
                                int pos = helper.getAdapterPosition();
                                if (groupInfo.isExpanded()) {
                                    collapse(pos, false);
                                } else {
                                    expand(pos, false);
                                }
                            }
                        });
            }

            @Override
            protected void convertForChild(BaseViewHolder helper, MultiItemEntity item) {
                DeviceForShowInfo appInfoDetail = (DeviceForShowInfo) item;


                // Registers both the row and its checkbox for onItemChildClick, which produces the
                // llDevice and checkBox cases there.
                helper.setText(R.id.tvDeviceName, appInfoDetail.getName())
                        .setChecked(R.id.checkBox, appInfoDetail.isChecked())
                        .addOnClickListener(R.id.llDevice)
                        .addOnClickListener(R.id.checkBox);

            }

            @Override
            protected void addItemTypeGroup() {
                // View type 0 is the group header and 1 is the device row; buildGroupItems
                // produces rows of both kinds.
                addItemType(0, R.layout.item_group_parent_share_fence);
            }

            @Override
            protected void addItemTypeChild() {

                addItemType(1, R.layout.item_group_child_share_fence);
            }
        };
        // Group checkboxes and device rows report here; group header taps for expand and collapse
        // are handled by their own listener.
        groupAdapter.setOnItemChildClickListener(this);
        return groupAdapter;
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter<>();
    }

    @Override
    public void setData(DevicesInfo data) {
        try {
            // Any exception while building rows, such as a null data list, shows the empty view
            // instead of partial rows.
            getAdapter().replaceData(buildGroupItems(data));
        } catch (Exception e) {
            e.printStackTrace();
            showEmpty();
        }
    }


    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }
}
