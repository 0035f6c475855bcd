/*
 * Lets the user pick a permission level with a radio group and tick devices for a child account,
 * grouped as the server returns them, then reports both through OnSelectListener on confirm.
 * newInstance packs the level and the already assigned device ids into the arguments.
 * onViewCreated unpacks them into selectedIds before the first loadDevices, because buildGroups
 * reads that set to preselect devices. Selection state lives in three places shared with the
 * adapter and listeners: selectedIds for the ids handed in, each device's checked flag for user
 * toggles, and selectedDevices, the list handed back on confirm. Pull-to-refresh empties
 * selectedDevices and reloads, which rebuilds it from selectedIds.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountSubDevInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.service.MyAPiServices;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChildPermissionDialog extends BaseDialogFragment {
    private RadioGroup permissionGroup;
    private TextView emptyView;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView deviceList;
    private TextView deviceSelText;
    private TextView selectDevicesText;
    private View confirmButton;
    private View cancelButton;

    /**
     * Backs the adapter directly. loadDevices clears and refills this same list rather than
     * replacing it, so the adapter keeps seeing current data.
     */
    private List groups = new ArrayList<>();
    private List selectedDevices = new ArrayList<>();
    /**
     * Holds ids as strings. It is null until onViewCreated, so nothing that reads it may run
     * earlier. The check listeners remove a device's id once the user toggles that device; from
     * then on only the device's checked flag decides.
     */
    Set selectedIds = null;
    private int permissionType;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static ChildPermissionDialog newInstance(int type, List<ChildAccountSubDevInfo> deviceList) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        // Joins the ids with a trailing comma, for example ids 7 and 9 give "7,9,". Java's
        // split(",") later drops the trailing empty piece and yields 7 and 9. A null or empty list
        // stores null, which onViewCreated turns into an empty set.
        StringBuffer buffer = new StringBuffer();
        if (deviceList != null && deviceList.size() > 0) {
            for (ChildAccountSubDevInfo subDev:deviceList) {
                buffer.append(subDev.getDeviceId()+",");
            }
        }
        bundle.putString("idsString", deviceList != null && deviceList.size() > 0 ? buffer.toString() : null);

        ChildPermissionDialog dialog = new ChildPermissionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void bindViews(View view) {
        permissionGroup = view.findViewById(R.id.radioGroup);
        deviceSelText = view.findViewById(R.id.tvDeviceSel);
        selectDevicesText = view.findViewById(R.id.tvSelectDevices);
        emptyView = view.findViewById(R.id.emptyView);
        refreshLayout = view.findViewById(R.id.contentView);
        deviceList = view.findViewById(R.id.recyclerView);
        confirmButton = view.findViewById(R.id.btnConfirm);
        cancelButton = view.findViewById(R.id.btnCancel);

        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // Reports the index of the checked radio button, so the second button gives 1; if
                // no button is checked the level stays 2. The loop keeps the last checked child
                // and casts every child of the group to RadioButton.
                int type = 2;
                for (int i = 0; i < permissionGroup.getChildCount(); i++) {
                    RadioButton currentRb = (RadioButton) permissionGroup.getChildAt(i);
                    if (currentRb.isChecked()) {
                        type = i;
                    }
                }
                // The selected list is passed as it is. dismiss follows, so the dialog closes
                // whether or not a listener is set.
                if (selectListener != null) {
                    selectListener.onSelect(type, selectedDevices);
                }
                dismiss();
                break;
        }
    }

    private void loadDevices() {
        // The request runs on the io scheduler and its results are observed on the main thread, so
        // the handlers can touch views. The subscription is held in disposables, which
        // onDestroyView clears, so a late response is not delivered after the view is gone.
        disposables.add(APIEngine.getApiService(MyAPiServices.class).getDevicesInfo(null,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver() {
                    public void handleDevices(DevicesInfo deviceInfo) {
                        try {
                            // Status 0 is treated as success. Any other status, and any exception
                            // thrown while building the groups, goes to onError with the server
                            // message. onError shows a fixed toast, ends the refresh and reveals
                            // the empty view.
                            if(deviceInfo.getStatus() == 0) {
                                groups.clear();
                                groups.addAll(buildGroups(deviceInfo));
                                // notifyDataSetChanged is needed because groups was changed in
                                // place.
                                if(deviceList.getAdapter() != null){
                                    deviceList.getAdapter().notifyDataSetChanged();
                                }
                                if(refreshLayout != null){
                                    refreshLayout.finishRefreshing(true);
                                }
                                if(!groups.isEmpty()){
                                    emptyView.setVisibility(View.GONE);
                                }else{
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                onError(new Throwable(deviceInfo.getResmsg()));
                            }
                        } catch (Exception e) {
                            onError(new Throwable(deviceInfo.getResmsg()));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleDevices((DevicesInfo) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getString(R.string.query_device_bind_status_exception));

                        if(refreshLayout != null){
                            refreshLayout.finishRefreshing(true);
                        }
                        if(emptyView != null){
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                }));

    }

    /**
     * Converts the server response into group rows, each holding its device children. The last
     * data entry is skipped. The entry before it becomes the default group, which uses that
     * entry's noGroup devices, id 0 and a localized name. For example, with four entries, 0 and 1
     * are normal groups, 2 is the default group and 3 is dropped; with a single entry the loop
     * breaks at once and the list is empty.
     */
    private List buildGroups(DevicesInfo devicesInfo) {
        List list = new ArrayList();

        int defaultGroupIndex = devicesInfo.getData().size() - 2;
        int skippedIndex = devicesInfo.getData().size() - 1;
        for (int i = 0; i < devicesInfo.getData().size(); i++) {
            boolean defaultGroup = defaultGroupIndex == i;
            if (skippedIndex == i) break;

            DevicesInfo.DataBean info = devicesInfo.getData().get(i);
            DeviceGroupForShowInfo group = new DeviceGroupForShowInfo();
            group.setGroupId(defaultGroup ? 0 : info.getGroupId());
            group.setGroupName(defaultGroup ? getString(R.string.default_group) : info.getGroupName());
            group.setCount(defaultGroup ? info.getNoGroup().size() : info.getDevice().size());
            // Swaps the noGroup list in for the default group, so the loop below reads one device
            // list in either case.
            info.setDevice(defaultGroup ? info.getNoGroup() : info.getDevice());


            for (DevicesInfo.DataBean.DeviceBean device : info.getDevice()) {
                DeviceForShowInfo deviceForShowInfo = new DeviceForShowInfo();
                deviceForShowInfo.setImei(device.getImei());
                deviceForShowInfo.setGroupName(info.getGroupName());
                deviceForShowInfo.setPhone(device.getPhone());
                deviceForShowInfo.setAddress(device.getAddress());
                deviceForShowInfo.setColor(device.getColor());
                deviceForShowInfo.setCarNum(device.getCarNum());
                deviceForShowInfo.setIcon(device.getIcon());
                deviceForShowInfo.setDno(device.getDno());
                deviceForShowInfo.setCreateTime(device.getCreateTime());
                deviceForShowInfo.setExpireTime(device.getExpireTime());
                deviceForShowInfo.setGroupId(device.getGroupId());
                deviceForShowInfo.setId(device.getId());
                // A null or empty name is shown as a localized placeholder.
                if (device.getName() == null || device.getName().length() == 0) {
                    deviceForShowInfo.setName(getString(R.string.no_name));
                } else {
                    deviceForShowInfo.setName(device.getName());
                }
                deviceForShowInfo.setOnline(device.getOnline());
                deviceForShowInfo.setStatusX(device.getStatusX());
                deviceForShowInfo.setProtocol(device.getProtocol());
                deviceForShowInfo.setAgentId(device.getAgentId());
                deviceForShowInfo.setVersion(device.getVersion());
                deviceForShowInfo.setVin(device.getVin());

                group.addSubItem(deviceForShowInfo);
                // Preselects devices whose ids were passed in. Each addSelected call also
                // refreshes the summary text.
                if (selectedIds.contains(String.valueOf(deviceForShowInfo.getId()))) {
                    addSelected(deviceForShowInfo);
                }
            }
            list.add(group);
        }


        return list;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_child_permission_setting;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private ChildPermissionDialog.OnSelectListener selectListener;

    public void setOnSelectListener(ChildPermissionDialog.OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int permissionType, List<DeviceForShowInfo> devices);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from newInstance; a dialog created any other way has none, and
        // reading them here would fail.
        permissionType = getArguments().getInt("type");
        String idsString = getArguments().getString("idsString");
        if(idsString!=null&&!"".equals(idsString)){
            String[] ids = getArguments().getString("idsString").split(",");
            selectedIds = new HashSet<>(Arrays.asList(ids));
        }else {
            selectedIds = new HashSet<>();
        }
        // Values of 3 or more, and of -3 or less, check the second button; any other value checks
        // the button at that index. Any failure to find or cast the button is caught and printed.
        try {
            ((RadioButton) permissionGroup.getChildAt(Math.abs(permissionType) >= 3 ? 1 : permissionType)).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setEnableLoadmore(false);// 关闭加载更多功能
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts from an empty selected list. buildGroups then re-adds only the
                // devices whose ids are still in selectedIds.
                selectedDevices = new ArrayList();
                updateSelectedText();
                loadDevices();
            }
        });

        // The adapter is bound to groups before the first load, so a response only needs
        // notifyDataSetChanged.
        deviceList.setAdapter(createAdapetr());
        deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadDevices();
        updateSelectedText();
    }

    private BaseMultiItemQuickAdapter createAdapetr() {
        return new ChildPermissionAdapter(this, groups);
    }

    /**
     * Writes the count and a comma-separated list of names; for example, two devices named A and B
     * give "A, B" and a count of 2. A null list leaves both texts unchanged.
     */
    private void updateSelectedText() {
        if (selectedDevices == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (DeviceForShowInfo info : (List<DeviceForShowInfo>) selectedDevices) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(info.getName());
        }

        deviceSelText.setText(String.format(getString(R.string.selected_devices), selectedDevices.size()));
        selectDevicesText.setText(builder.toString());
    }

    /**
     * Called from buildGroups and the check listeners. Every change refreshes the summary at once.
     */
    final void addSelected(DeviceForShowInfo item) {
        selectedDevices.add(item);
        updateSelectedText();
    }

    /**
     * Removes the first entry that equals item, compared by the device class's equals. Any
     * exception is caught and printed, and the summary is then not refreshed.
     */
    final void removeSelected(DeviceForShowInfo item) {
        try {
            selectedDevices.remove(item);
            updateSelectedText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the adapter to tick a group box. Returns true as soon as one sub-item's id is in
     * selectedIds or its checked flag is set; a null or empty list gives false.
     */
    final boolean hasSelected(List subItems) {
        if (subItems == null || subItems.size() == 0) {
            return false;
        }
        for (DeviceForShowInfo info : (List<DeviceForShowInfo>) subItems) {
            if (selectedIds.contains(String.valueOf(info.getId()))) {
                return true;
            }
            if (info.isChecked()) {
                return true;
            }
        }
        return false;
    }
}
