/*
 * Shows one child account's details, passed in as an Intent extra, and lists the parent's devices
 * in groups on a pull-to-refresh list. initData fills the header text, collects the child's
 * assigned device ids into selectedIds and asks MyPresenter for devices; setData turns each
 * DevicesInfo result into DeviceGroupForShowInfo rows in groupItems, the list the adapter reads.
 * The toolbar's right icon opens a menu dialog for changing the password, editing the profile,
 * setting permissions or deleting the account. Each action shows a shared loading dialog and calls
 * the presenter. onSuccess or onError then dismisses it and shows a tip on another activity;
 * success also closes this screen.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddChildRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountInfo;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountSubDevInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.ChildAccountChangePasDialog;
import com.telnolio.iot.clw.widget.dialog.ChildAccountManagerDialog;
import com.telnolio.iot.clw.widget.dialog.ChildPermissionDialog;
import com.telnolio.iot.clw.widget.dialog.EditChildUserDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 子账号管理页面
 */
public class ChildAccountManageDetailsActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, MvpLceView<DevicesInfo>, PopupMenu.OnMenuItemClickListener {
    private ToolBar toolBar;
    private TextView tvChildAccountName;
    private TextView tvChildName;
    private TextView tvChildPermission;
    private TextView tvChildMobile;
    private TextView tvChildUserStatus;
    private TextView tvChildCreateTime;
    private TwinklingRefreshLayout contentView;
    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * Cached from childData in initData; childId is sent as a string for password and profile
     * changes, and stays 0 if the extra is missing.
     */
    private int childId;
    private int childStatus;
    private PetLoadingDialog loadingDialog;
    private ChildAccountInfo.DataBean childData;
    /**
     * Same list instance the adapter was built with, so setData clears and refills it instead of
     * assigning a new list.
     */
    private List<DeviceGroupForShowInfo> groupItems = new ArrayList<>();
    private List<DeviceGroupForShowInfo> refreshedGroups = new ArrayList<>();
    /**
     * String forms of the device ids already assigned to this child, filled from getSubDevice in
     * initData; compared against String.valueOf(device.getId()).
     */
    Set<String> selectedIds = new HashSet<>();

    /**
     * Puts the bean under the "data" key, which initData, the delete action and the create-time
     * line all read back with getSerializableExtra.
     */
    public static void startAction(Context context, ChildAccountInfo.DataBean childAccountInfo) {
        Intent intent = new Intent(context, ChildAccountManageDetailsActivity.class);
        intent.putExtra("data", childAccountInfo);
        context.startActivity(intent);
    }

    /**
     * Returns true as soon as any device's id is in selectedIds or the device is marked checked,
     * so a group counts as selected if even one member is; null or empty lists give false.
     */
    final boolean hasSelected(List<DeviceForShowInfo> deviceForShowInfoList) {
        if (deviceForShowInfoList == null || deviceForShowInfoList.size() == 0) {
            return false;
        }

        for (DeviceForShowInfo device : deviceForShowInfoList) {
            if (selectedIds.contains(String.valueOf(device.getId()))) {
                return true;
            }

            if (device.isChecked()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks views up from the given root; initData and initToolBar use these fields, so this must
     * run before them.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        tvChildAccountName = view.findViewById(R.id.tvChildAccountName);
        tvChildName = view.findViewById(R.id.tvChildName);
        tvChildPermission = view.findViewById(R.id.tvChildPermission);
        tvChildMobile = view.findViewById(R.id.tvChildMobile);
        tvChildUserStatus = view.findViewById(R.id.tvChildUserStatus);
        tvChildCreateTime = view.findViewById(R.id.tvChildCreateTime);
        emptyView = view.findViewById(R.id.emptyView);
        contentView = view.findViewById(R.id.contentView);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * The adapter keeps a reference to groupItems, which is why later updates only mutate that
     * list and call notifyDataSetChanged.
     */
    private BaseMultiItemQuickAdapter createAdapter() {
        return new DeviceGroupAdapter(this, groupItems);
    }

    /**
     * The result comes back as a DevicesInfo, which setData turns into the rows shown in the list.
     */
    private void loadDevices() {
        getPresenter().getDevicesInfo(false);
    }

    /**
     * Converts the response into display groups, and only the entries before the last are used.
     * With 4 entries, indices 0 and 1 become normal groups, index 2 becomes the default group
     * built from its getNoGroup list, and index 3 stops the loop. With 1 entry, the first pass
     * breaks at once and no groups are returned.
     */
    private List<DeviceGroupForShowInfo> buildGroups(DevicesInfo devicesInfo) {
        List<DeviceGroupForShowInfo> groups = new ArrayList<>();
        boolean isNoGroup;
        DevicesInfo.DataBean data;
        DeviceGroupForShowInfo groupInfo;
        DeviceForShowInfo deviceInfo;

        boolean isBird, isWatch;
        int lastGroupIndex = devicesInfo.getData().size() - 1;
        int noGroupIndex = devicesInfo.getData().size() - 2;

        for (int i = 0; i < devicesInfo.getData().size(); i++) {
            // noGroupIndex is one before the last index, so for a single entry it is -1 and never
            // matches.
            isBird = noGroupIndex == i;
            isWatch = lastGroupIndex == i;
            if (isWatch) {
                break;
            }

            isNoGroup = isBird;
            data = devicesInfo.getData().get(i);
            groupInfo = new DeviceGroupForShowInfo();
            // The default group always gets id 0 and the localized default_group name, whatever
            // the entry carries.
            int groupId = isNoGroup ? 0 : data.getGroupId();
            groupInfo.setGroupId(groupId);
            groupInfo.setGroupName(isNoGroup ? getString(R.string.default_group) : data.getGroupName());

            // The count is the size of the chosen list, taken before any sub-items are added.
            groupInfo.setCount((isNoGroup ? data.getNoGroup() : data.getDevice()).size());
            // Changes the response bean itself: for the default entry its device list is replaced
            // by the noGroup list, so the loop below walks the right devices.
            data.setDevice(isNoGroup ? data.getNoGroup() : data.getDevice());

            for (DevicesInfo.DataBean.DeviceBean deviceBean : data.getDevice()) {
                deviceInfo = new DeviceForShowInfo();
                deviceInfo.setImei(deviceBean.getImei());
                // Uses the entry's raw group name, so devices in the default group get that
                // entry's name, not the localized default_group text.
                deviceInfo.setGroupName(data.getGroupName());
                deviceInfo.setPhone(deviceBean.getPhone());
                deviceInfo.setAddress(deviceBean.getAddress());
                deviceInfo.setColor(deviceBean.getColor());
                deviceInfo.setCarNum(deviceBean.getCarNum());
                deviceInfo.setIcon(deviceBean.getIcon());

                deviceInfo.setDno(deviceBean.getDno());

                deviceInfo.setCreateTime(deviceBean.getCreateTime());
                deviceInfo.setExpireTime(deviceBean.getExpireTime());
                deviceInfo.setGroupId(deviceBean.getGroupId());
                deviceInfo.setId(deviceBean.getId());

                // Null or empty names are shown as the no_name string, so every row has visible
                // text.
                if (null == deviceBean.getName() || deviceBean.getName().length() == 0) {
                    deviceInfo.setName(getString(R.string.no_name));
                } else {
                    deviceInfo.setName(deviceBean.getName());
                }
                deviceInfo.setOnline(deviceBean.getOnline());
                deviceInfo.setStatusX(deviceBean.getStatusX());
                deviceInfo.setProtocol(deviceBean.getProtocol());
                deviceInfo.setAgentId(deviceBean.getAgentId());

                deviceInfo.setVersion(deviceBean.getVersion());
                deviceInfo.setVin(deviceBean.getVin());

                groupInfo.addSubItem(deviceInfo);
                selectedIds.contains(String.valueOf(deviceInfo.getId()));
            }

            groups.add(groupInfo);
        }
        return groups;
    }

    /**
     * Builds the four-action menu. Every action that reaches the server first lazily creates and
     * shows loadingDialog; onSuccess or onError dismisses it.
     */
    private void showManagerDialog() {
        ChildAccountManagerDialog managerDialog = ChildAccountManagerDialog.newInstance();
        managerDialog.setPopClickListener(new ChildAccountManagerDialog.OnPopClickListener() {
            @Override
            public void onChangePassWordClick(View view) {
                ChildAccountChangePasDialog changePasDialog = ChildAccountChangePasDialog.newInstance(1);
                changePasDialog.setOnParamCallback(new ChildAccountChangePasDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String password) {
                        if (loadingDialog == null)
                            loadingDialog = new PetLoadingDialog(ChildAccountManageDetailsActivity.this);
                        loadingDialog.show();
                        // The password is sent only as its ToolUtil.md5 hash, with the child id as
                        // a decimal string.
                        getPresenter().changeChildAccount(childId + "", ToolUtil.md5(password));
                    }
                });
                changePasDialog.show(getSupportFragmentManager(),
                        "ChildAccountManageDetailsActivity");
            }

            @Override
            public void onEditNameClick(View view) {
                EditChildUserDialog editChildUserDialog = EditChildUserDialog.newInstance(childData);
                editChildUserDialog.setOnParamCallback(new EditChildUserDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String account, String name, String phone, String email, int status, String remarks, String address) {
                        // The request's sid is this screen's childId; the other fields come
                        // straight from the dialog.
                        AddChildRequest request = new AddChildRequest();
                        request.setSid(childId);
                        request.setAccount(account);
                        request.setName(name);
                        request.setPhone(phone);
                        request.setEmail(email);
                        request.setStatus(status);
                        request.setComment(remarks);
                        request.setAddress(address);
                        if (loadingDialog == null) loadingDialog = new PetLoadingDialog(ChildAccountManageDetailsActivity.this);
                        loadingDialog.show();
                        getPresenter().editChildAccountInfo(request);
                    }
                });
                editChildUserDialog.show(getSupportFragmentManager(),
                        "ChildAccountManageDetailsActivity");
            }

            @Override
            public void onSetPermissionClick(View view) {

                // The dialog opens with the child's current auth level and sub-device list.
                ChildPermissionDialog childPermissionDialog = ChildPermissionDialog.newInstance(childData.getAuth(), childData.getSubDevice());
                childPermissionDialog.show(getSupportFragmentManager(),
                        "ChildAccountManageDetailsActivity");
                // The listener is attached after show, so it must be in place before the user
                // confirms in the dialog.
                childPermissionDialog.setOnSelectListener(new ChildPermissionDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int selectPermission, List selectDevices) {
                        if (loadingDialog == null)
                            loadingDialog = new PetLoadingDialog(ChildAccountManageDetailsActivity.this);
                        loadingDialog.show();
                        // Joins the selected device ids with commas, for example ids 12 and 34
                        // give "12,34"; a null or empty selection sends an empty string.
                        StringBuilder dnos = new StringBuilder();
                        if (selectDevices != null) {
                            for (DeviceForShowInfo deviceInfo : (List<DeviceForShowInfo>) selectDevices) {
                                if (dnos.length() > 0) {
                                    dnos.append(",");
                                }
                                dnos.append(deviceInfo.getId());
                            }
                        }
                        // Unlike the password and profile actions, this uses childData.getId()
                        // directly rather than the cached childId.
                        getPresenter().editChildAccount(childData.getId() + "", selectPermission + "", dnos.toString());
                    }
                });
            }

            @Override
            public void onDeleteAccountClick(View view) {
                WarningDialog delChildUserDialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_del_child_account));
                delChildUserDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (loadingDialog == null)
                            loadingDialog = new PetLoadingDialog(ChildAccountManageDetailsActivity.this);
                        loadingDialog.show();
                        // The id to delete is read again from the Intent extra rather than from
                        // childData.
                        getPresenter().delChildAccount(((ChildAccountInfo.DataBean) getIntent().getSerializableExtra("data")).getId() + "");
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                delChildUserDialog.show(getSupportFragmentManager(), "ChildAccountManageDetailsActivity");
            }
        });
        managerDialog.show(getSupportFragmentManager(),
                "ChildAccountManageDetailsActivity");
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are found through the window's decor view, so the layout from getRootLayoutId must
        // already be attached when this runs.
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, the header stays unfilled and childId and childStatus stay 0.
        childData = (ChildAccountInfo.DataBean) getIntent().getSerializableExtra("data");
        if (childData != null) {
            List<ChildAccountSubDevInfo> subDeviceInfos = childData.getSubDevice();
            if (subDeviceInfos != null && subDeviceInfos.size() > 0) {
                for (ChildAccountSubDevInfo childAccountSubDevInfo : subDeviceInfos) {
                    selectedIds.add(childAccountSubDevInfo.getDeviceId());
                }
            }
            tvChildAccountName.setText(childData.getAccount());
            childId = childData.getId();
            childStatus = childData.getStatus();
            tvChildName.setText(childData.getName());
            // Auth 1 shows the main-control label and 2 the settings label; any other value,
            // including 0, shows the view-only label.
            if (childData.getAuth() == 1) {
                tvChildPermission.setText(getResources().getString(R.string.main_control_title));
            } else if (childData.getAuth() == 2) {
                tvChildPermission.setText(getResources().getString(R.string.settings));
            } else {
                tvChildPermission.setText(getResources().getString(R.string.see));
            }
            tvChildMobile.setText(childData.getPhone());
            // Only status 0 counts as normal; any other value is shown as abnormal.
            if (childStatus == 0) {
                tvChildUserStatus.setText(getResources().getString(R.string.watch_status_normal));
            } else {
                tvChildUserStatus.setText(getResources().getString(R.string.watch_status_abnormal));
            }
        }

        // Stays visible until setData receives at least one group.
        emptyView.setVisibility(View.VISIBLE);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        contentView.setHeaderView(sinaRefreshView);
        // Only pull-down refresh is used; the device list is loaded all at once.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resets refreshedGroups before asking for a fresh device list.
                refreshedGroups = new ArrayList<>();
                loadDevices();
            }
        });

        // The adapter is attached before the first load, so setData always finds one to notify.
        recyclerView.setAdapter(createAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadDevices();

        // Formats the account's create_time from the Intent extra with Utils.getTimeFloatData.
        tvChildCreateTime.setText(Utils.getTimeFloatData(((ChildAccountInfo.DataBean) getIntent().getSerializableExtra("data")).getCreate_time()));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.child_account_title));
        // The right icon is the only way to open the management actions.
        toolBar.setRighticon(R.mipmap.ic_more).showRightImage(true);
        toolBar.setOnRightImageListener(new ToolBar.OnRightListener() {
            @Override
            public void onClick() {
                showManagerDialog();
            }
        });
        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_child_account_details;
    }

    @Override
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<>();
    }

    /**
     * The menu callback always returns false, so menu clicks are reported as not handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Called after any of the management actions succeeds.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // True for any non-null response, so every success shows the tip and closes the screen; a
        // null response only dismisses the loading dialog.
        if (response instanceof BaseResponse) {
            // The tip is shown on the activity second from the end of ActivityManager's list
            // rather than on this one, because this one finishes next. This needs at least two
            // tracked activities.
            TopTipsUtil.show((Activity) ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operate_successfully));
            finish();
        }
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Same target activity as onSuccess, but the screen stays open so the user can retry.
        TopTipsUtil.show((Activity) ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operation_failure));
    }

    @Override
    public void loadData(boolean pullToRefresh) {
    }

    @Override
    public void showContent() {
        // Both showContent and showError only end the refresh animation; the list keeps its
        // previous rows.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        contentView.finishRefreshing(true);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    /**
     * Rebuilds every row from the new response and replaces the old rows. Refresh is ended here as
     * well, so the spinner stops even if showContent is never called.
     */
    @Override
    public void setData(DevicesInfo data) {
        groupItems.clear();
        groupItems.addAll(buildGroups(data));
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (contentView != null)
            contentView.finishRefreshing(true);

        // An empty result, including a response with one or no entries, brings the empty view
        // back.
        if (!groupItems.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
