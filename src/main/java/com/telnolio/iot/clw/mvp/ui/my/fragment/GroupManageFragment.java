/*
 * Shows the user's device groups as an expandable list and lets the user add, rename and delete
 * groups and move devices between them. Device data reaches setData, where buildGroupItems turns
 * it into group rows that each hold their device rows, and the adapter shows those rows. Row taps,
 * long presses and dialog confirmations call presenter methods. A BaseResponse reaching onSuccess
 * shows a success tip and reloads the list, while onError shows a failure tip. One shared loading
 * dialog is shown before each change request and dismissed in onSuccess or onError. Group id 0
 * marks the default group, which cannot be renamed or deleted.
 */
package com.telnolio.iot.clw.mvp.ui.my.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.adapter.GroupAdapter;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.ListDialog;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.swipemenu.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupManageFragment extends LceForRecyclerViewFragment<BaseMultiItemQuickAdapter, TwinklingRefreshLayout, DevicesInfo, MvpLceView<DevicesInfo>, MyPresenter<MvpLceView<DevicesInfo>>> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, BaseMvpView {

    /**
     * Row list handed to the adapter in createAdapetr. The click and long-click handlers look up
     * rows in it by adapter position, so they rely on it matching the rows on screen.
     */
    private List items;
    /**
     * Created by whichever action first needs it and reused afterwards; onSuccess and onError
     * dismiss it.
     */
    private PetLoadingDialog loadingDialog;
    private LinearLayout titleLayout;

    private void initRecyclerView(View view) {
        // Kept only so initData can hide the title bar.
        titleLayout = (LinearLayout) view.findViewById(R.id.llTitle);
    }

    /**
     * 将设备的分组和子项目装配好衬入rv
     */
    private List buildGroupItems(DevicesInfo data) {
        // Treats the last entry of data.getData() as the no-group bucket and skips it. The entry
        // before it becomes the default group, filled from its noGroup devices. For example, with
        // four entries, indices 0 and 1 become normal groups, index 2 becomes the default group
        // and index 3 is dropped. With one entry the loop breaks at once and the list is empty.
        // Any exception, such as a null data list, returns null instead.
        try {
            List<MultiItemEntity> items = new ArrayList<>();
            // Both positions are fixed from the size before the loop starts; with a size of 1,
            // defaultGroupPos is -1 and never matches.
            for (int i = 0, noGroupPos = data.getData().size() - 1,
                    defaultGroupPos = data.getData().size() - 2; i < data.getData().size(); i++) {
                boolean isDefualtGroup = defaultGroupPos == i;
                if (noGroupPos == i) {
                    break;
                }

                DevicesInfo.DataBean bean = data.getData().get(i);
                DeviceGroupForShowInfo groupForShowInfo = new DeviceGroupForShowInfo();

                groupForShowInfo.setGroupId(isDefualtGroup ? 0 : bean.getGroupId()); // 如果是无分组，重新设置分组id为0
                groupForShowInfo.setGroupName(isDefualtGroup  ? getString(R.string.default_group) : bean.getGroupName());
                groupForShowInfo.setCount(isDefualtGroup ? bean.getNoGroup().size() : bean.getDevice().size()); // 默认分组是无分组，用无分组的个数作为默认分组的数量；其他分组仍为原值

                bean.setDevice(isDefualtGroup ? bean.getNoGroup() : bean.getDevice()); // 将无分组中的设备转移到默认分组；其他分组仍为原值
                for (DevicesInfo.DataBean.DeviceBean subItem :
                        bean.getDevice()) {
                    // Each device is copied field by field into a display object and attached as a
                    // sub-item of its group, which is what the group row shows when expanded.
                    DeviceForShowInfo forShowInfo = new DeviceForShowInfo();
                    forShowInfo.setAddress(subItem.getAddress());
                    forShowInfo.setColor(subItem.getColor());
                    forShowInfo.setCarNum(subItem.getCarNum());
                    forShowInfo.setIcon(subItem.getIcon());
                    forShowInfo.setDno(subItem.getDno());
                    forShowInfo.setCreateTime(subItem.getCreateTime());
                    forShowInfo.setGroupId(subItem.getGroupId());
                    forShowInfo.setId(subItem.getId());

                    // A null or empty name shows the no_name string instead of a blank row.
                    if (subItem.getName() == null || subItem.getName().length() == 0) {
                        forShowInfo.setName(getString(R.string.no_name));
                    } else {
                        forShowInfo.setName(subItem.getName());
                    }

                    forShowInfo.setOnline(subItem.getOnline());
                    forShowInfo.setStatusX(subItem.getStatusX());
                    forShowInfo.setUid(subItem.getUid());

                    groupForShowInfo.addSubItem(forShowInfo);
                }

                // Only group rows go into the top-level list; device rows reach the adapter
                // through each group's sub-items.
                items.add(groupForShowInfo);
            }

            return items;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static GroupManageFragment newInstance() {
        return new GroupManageFragment();
    }

    /**
     * Asks for a new group name and passes it to the presenter; the outcome arrives in onSuccess
     * or onError, which also dismiss the loading dialog.
     */
    public void addDeviceGroup() {
        SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.group_management_add_right_text), getString(R.string.please_input_group_name), null, 1, 0);
        dialog.show(getFragmentManager(), "GroupManageFragment");
        dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
            @Override
            public void onConfirmParam(String param) {
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(getActivity());
                }
                // Shown before the request so the user waits until onSuccess or onError dismisses
                // it.
                loadingDialog.show();
                getPresenter().addDeviceGroup(param);
            }
        });
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        initRecyclerView(view);
    }

    @Override
    protected void initData() {
        super.initData();

        // titleLayout is assigned in initRecyclerView during initCreate, so this needs initCreate
        // to have run first.
        titleLayout.setVisibility(View.GONE);
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false); //关闭上拉加载
        // A pull-down reload passes true, which lets showError keep the current list instead of
        // swapping in the error view.
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                loadData(true);
            }
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_child_accent_manage;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
        // Both the refresh listener and onResume come here; the flag is passed on to the presenter
        // unchanged.
        getPresenter().getDevicesInfo(pullToRefresh);
    }

    @Override
    public void onError(int stateCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // getString throws when the fragment is no longer attached, so the try keeps a late error
        // callback from crashing.
        try {
            // Status code 602 gets the device-offline tip; every other code gets the generic
            // failure tip.
            if (stateCode == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only group rows register the edit and delete buttons, so any other row returns at once.
        if (!(items.get(position) instanceof DeviceGroupForShowInfo)) {
            return;
        }

        final DeviceGroupForShowInfo groupItem = (DeviceGroupForShowInfo) items.get(position);

        switch (view.getId()) {
            case R.id.iv_edit_list:
                if (groupItem.getGroupId() == 0) { // 默认分组不允许改名
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.not_can_mod_default_group));
                    return;
                }

                SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.my_title_b), getString(R.string.please_input_group_name), null, 1, 0);
                dialog.show(getChildFragmentManager(), "GroupManageFragment");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String inputStr) {
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(getActivity());
                        }
                        loadingDialog.show();

                        // The group id is taken from the group item captured when the dialog
                        // opened.
                        String id = String.valueOf(groupItem.getGroupId());
                        getPresenter().editDeviceGroup(id, inputStr);
                    }
                });
                break;
            case R.id.iv_delete_list:
                // Deleting is refused for the default group and for any group whose count is above
                // zero, so only an empty named group reaches the confirm dialog.
                if (groupItem.getGroupId() == 0) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.can_not_del_default_group));
                    return;
                }

                if (groupItem.getCount() > 0) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.can_not_del_group_when_have_device));
                    return;
                }

                WarningDialog confirmDialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_del));
                confirmDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(getActivity());
                        }
                        loadingDialog.show();

                        // The id comes from the group captured when the delete button was tapped.
                        getPresenter().delDeviceGroup(String.valueOf(groupItem.getGroupId()));
                    }

                    @Override
                    public void onDismiss() {
                        // 取消删除
                    }
                });
                // Only the dialog's onConfirm sends the delete; dismissing it sends nothing.
                confirmDialog.show(getFragmentManager(), "GroupManageFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.llContent:
                // The cast assumes the long press came from a group row, because convertForGroup
                // is the only place llContent is registered.
                final int groupId = ((DeviceGroupForShowInfo) items.get(position)).getGroupId();
                if (groupId == 0) { // 默认分组不允许改名
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.not_can_mod_default_group));
                    return true;
                }

                SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.my_title_b), getString(R.string.please_input_group_name), null, 1, 0);
                dialog.show(getChildFragmentManager(), "GroupManageFragment");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String inputStr) {
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(getActivity());
                        }
                        loadingDialog.show();
                        // groupId is fixed when the long press happens, so later changes to the
                        // list do not alter which group gets renamed.
                        getPresenter().editDeviceGroup(groupId + "", inputStr);
                    }
                });
                break;
            case R.id.llDevice:
                final ArrayList<String> groupNames = new ArrayList<>();
                final ArrayList<Integer> groupIds = new ArrayList<>();
                // Names and ids are added in the same order, so a tap at index k in the dialog
                // maps to groupIds index k. The default group is included with id 0, and device
                // rows are skipped.
                for (MultiItemEntity item : (List<MultiItemEntity>) items) { // 将组名和组id生成列表用于弹窗
                    if (item instanceof DeviceGroupForShowInfo) {
                        groupNames.add(((DeviceGroupForShowInfo) item).getGroupName());
                        groupIds.add(((DeviceGroupForShowInfo) item).getGroupId());
                    }
                }

                // llDevice is registered only in convertForChild, so this row is a device.
                final DeviceForShowInfo device = (DeviceForShowInfo) items.get(position);

                final ListDialog groupDialog = ListDialog.newInstance(getString(R.string.move_to_group), groupNames, Gravity.CENTER);
                groupDialog.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter listAdapter, View itemView, final int groupPosition) {
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(getActivity());
                        }
                        loadingDialog.show();

                        // Yields the target group's decimal id, for example 7 gives "7" and the
                        // default group gives "0".
                        String toGroup = groupIds.get(groupPosition) == 0 ? "0" : groupIds.get(groupPosition) + "";
                        getPresenter().moveDevGroup(toGroup, device.getDno());
                        groupDialog.dismiss();
                    }
                });
                groupDialog.show(getFragmentManager(), "GroupManageFragment");
                break;
            default:
                break;
        }
        // Returns true for every view, so each long press is reported as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment resumes, with pullToRefresh false so that a failure shows
        // the full error view.
        loadData(false);
    }

    @Override
    public void onSuccess(Object data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Only a BaseResponse payload shows the success tip and triggers a reload as a
        // pull-to-refresh; any other payload just dismisses the loading dialog.
        if (data instanceof BaseResponse) {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
            loadData(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();

        // Stops the refresh header once content is shown, whichever load started it.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // During pull-to-refresh the error view is skipped so the current list stays visible; the
        // header is finished in both cases.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }

        contentView.finishRefreshing(true);
    }

    @Override
    protected BaseMultiItemQuickAdapter createAdapetr() {
        // The adapter is built around this list, the same one the click handlers index by
        // position.
        items = new ArrayList<MultiItemEntity>();
        GroupAdapter groupAdapter = new GroupAdapter(items) {
            @Override
            protected void addItemTypeChild() {
                // Type 1 is a device row and type 0, registered below, is a group header.
                addItemType(1, R.layout.item_device_in_my_group);
            }

            @Override
            protected void addItemTypeGroup() {
                addItemType(0, R.layout.item_group_parent);
            }

            @Override
            protected void convertForChild(BaseViewHolder helper, MultiItemEntity item) {
                DeviceForShowInfo device = (DeviceForShowInfo) item;
                helper.setText(R.id.tvDeviceName, device.getName());
                int status = device.getStatusX();
                // Lost contact overrides any status and shows status 5; otherwise a warmed value
                // of 1 shows status 3; otherwise statusX is used. For example, online 1, warmed 1
                // and statusX 2 give icon status 3.
                if (device.getOnline() == 0) { // 已失联不亮灯
                    status = 5;
                } else if (device.getWarmed() == 1) {
                    status = 3;
                }
                helper.setImageResource(R.id.ivIcon, Utils.getIconImage(device.getIcon(), status));
                // Device rows get only the long press used for moving, and left swipe is turned
                // off for them.
                helper.addOnLongClickListener(R.id.llDevice);
                ((SwipeMenuLayout) helper.getView(R.id.swipeMenu)).setCanLeftSwipe(false);
            }

            @Override
            protected void convertForGroup(final BaseViewHolder helper, MultiItemEntity item) {
                ImageView ivImageView = helper.getView(R.id.iv);
                final DeviceGroupForShowInfo group = (DeviceGroupForShowInfo) item;
                ((SwipeMenuLayout) helper.getView(R.id.swipeMenu)).setCanLeftSwipe(true);
                // The arrow points down when expanded and right when collapsed; group rows keep
                // left swipe enabled.
                ivImageView.setImageResource(group.isExpanded() ? R.mipmap.ic_drop_dowm_arrow : R.mipmap.ic_click_more_right_arrow);
                // The title combines the group name with its device count through the format
                // string, and the edit, delete and long-press targets are registered here.
                helper.setText(R.id.tvGroupName, String.format(getString(R.string.format_group_name), group.getGroupName(), group.getCount()))
                        .addOnLongClickListener(R.id.llContent)
                        .addOnClickListener(R.id.iv_edit_list)
                        .addOnClickListener(R.id.iv_delete_list);

                helper.getView(R.id.llContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // expanding or collapsing earlier groups shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        if (group.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }

                    }
                });
            }

        };
        // This fragment receives child clicks and child long clicks for every row.
        groupAdapter.setOnItemChildClickListener(this);
        groupAdapter.setOnItemChildLongClickListener(this);
        return groupAdapter;
    }

    @Override
    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void setData(DevicesInfo data) {
        // If building or replacing the rows throws, the empty view is shown instead of the list.
        try {
            ((BaseMultiItemQuickAdapter) getAdapter()).replaceData(buildGroupItems(data));
        } catch (Exception e) {
            showEmpty();
            e.printStackTrace();
        }
    }
}
