/*
 * Shows alarm messages in a pull-to-refresh list that pages forward, in one of two modes chosen by
 * the "type" argument. listType 0 requests list "1" and offers the stop-alarm and mark-handled
 * actions; any other value requests list "2" and offers viewing. List loads go through
 * HomePresenter.getMyWarnList five items per page. Every presenter reply, whether a list or an
 * action result, comes back through onSuccess or onError. Those callbacks tell replies apart by
 * the response type and by the markAllFlag and pendingAlarmAction fields set before each request,
 * then reset both fields to 0.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.PoliceInfoList;
import com.telnolio.iot.clw.mvp.model.bean.PoliceMsgBean;
import com.telnolio.iot.clw.mvp.presenter.home.HomePresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.PictureActivity;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.Footer.SinaRefreshFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 警情消息 Fragment
 */
public class MessageFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, PoliceMsgBean, MvpLceView<PoliceMsgBean>, HomePresenter<MvpLceView<PoliceMsgBean>>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemChildClickListener {
    //未处理
    private int listType = 0;

    /**
     * Rows of the adapter. It is created in createAdapetr and handed to the adapter as its data
     * list, and onItemChildClick reads rows from it by the tapped position.
     */
    private List messageList;

    private PetLoadingDialog loadingDialog;

    /**
     * Set to 1 by markAllRead so the next non-list reply shows the success toast and reloads page
     * 1; cleared after every reply.
     */
    private int markAllFlag = 0;

    /**
     * Non-zero while a single-alarm updateAlarmDeal is pending. It silences both the success and
     * the failure toast for that reply, since MainActivity has already been opened for the item.
     */
    private int pendingAlarmAction = 0;//1_已读 2_消除

    /**
     * Zero-based page counter, and the request's page number is pageIndex + 1. At 0 the next list
     * reply replaces the rows; above 0 it is appended.
     */
    private int pageIndex = 0;

    /**
     * Stores listType in the arguments under "type", where initData reads it back; a missing
     * bundle there falls back to 0.
     */
    public static MessageFragment newInstance(int listType) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", listType);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        listType = getArguments() != null ? getArguments().getInt("type") : 0;
        // Pull-down header and load-more footer: onLoadMore pages forward, and onRefresh reloads
        // page 1 without the loading dialog because the header already shows progress.
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setBottomView(new SinaRefreshFooterView(getActivity()));
        contentView.setEnableLoadmore(true);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after loadData, pageIndex is 0 and page 1 was requested. The first
                // load-more raises pageIndex to 1 and requests page 2, and onSuccess appends that
                // reply because pageIndex > 0.
                pageIndex += 1;
                getPresenter().getMyWarnList(listType == 0 ? "1" : "2", 5, pageIndex + 1);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(false);
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void setData(PoliceMsgBean data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Resetting to 0 makes onSuccess replace rather than append the reply. Only pullToRefresh
        // true (as from onResume) shows the blocking dialog, which onSuccess and onError dismiss.
        pageIndex = 0;
        if (pullToRefresh) {
            if (loadingDialog == null) {
                loadingDialog = new PetLoadingDialog(getActivity());
            }
            loadingDialog.show();
        }
        getPresenter().getMyWarnList(listType == 0 ? "1" : "2", 5, 1);
    }

    /**
     * 解除所有警情告警
     *
     * @param listType
     */
    public void markAllRead(int listType) {
        // The flag makes the reply confirm with a toast and then reload the list. The request
        // carries no id, only the list code "1" or "2", taken from the parameter rather than the
        // field.
        markAllFlag = 1;
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }
        loadingDialog.show();
        getPresenter().updateAlarmDeal(null, listType == 0 ? "1" : "2");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the page returns to the foreground, with the loading dialog
        // shown.
        loadData(true);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        messageList = new ArrayList<>();
        // Rows are bound by bindPoliceMsg; convert casts every item to PoliceMsgBean, so the list
        // may only hold those.
        BaseQuickAdapter messageAdapter = new BaseQuickAdapter(R.layout.item_call_police, messageList) {
            protected void bindPoliceMsg(BaseViewHolder holder, PoliceMsgBean policeMsgBean) {
                // Button visibility, labels and the status text all follow listType. Mode 0 shows
                // the warning text from getType and the stop-alarm label; other modes show the
                // notification text from getVehicleStatus and the view label. Times are formatted
                // in the item's own time zone.
                holder.setGone(R.id.btnView, listType == 0)
                        .setText(R.id.tvDeviceName, policeMsgBean.getName())
                        .setText(R.id.tvPoliceTime, ToolUtil.getTimeByTimeZone(policeMsgBean.getTimeZone(), "yyyy-MM-dd HH:mm:ss", policeMsgBean.getWarnTime()))
                        .setText(R.id.btnStopAlarm, getString(listType == 0 ? R.string.control_stopalarm : R.string.see))
                        .setText(R.id.tvSpeedPolice, listType == 0 ? Utils.getWarmByType(getActivity(), policeMsgBean.getType()) : Utils.getNotifyByType(getActivity(), policeMsgBean.getVehicleStatus()))
                        .addOnClickListener(R.id.btnView)
                        .addOnClickListener(R.id.btnStopAlarm)
                        .addOnClickListener(R.id.ivPicture);
                // The second setGone argument is true only when an image path exists, so the
                // picture container and the Glide load go together; a failed load shows the
                // placeholder.
                if (!TextUtils.isEmpty(policeMsgBean.getImage_paths())) {
                    Glide.with(getActivity()).load(policeMsgBean.getImage_paths())
                            .apply(new RequestOptions().error(R.drawable.placeholder))
                            .into((ImageView) holder.getView(R.id.ivPicture));
                    holder.setGone(R.id.llPicture, true);
                } else {
                    holder.setGone(R.id.llPicture, false);
                }
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindPoliceMsg(baseViewHolder, (PoliceMsgBean) o);
            }
        };
        // Child clicks registered with addOnClickListener above arrive in onItemChildClick.
        messageAdapter.setOnItemChildClickListener(this);
        return messageAdapter;
    }

    @Override
    @NonNull
    public HomePresenter<MvpLceView<PoliceMsgBean>> createPresenter() {
        return new HomePresenter<>();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Both indicators are closed because the same layout serves refresh and load-more.
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        // For pull-to-refresh loads the base error view is skipped so the current rows stay on
        // screen; the indicators are closed in every case.
        if (!pullToRefresh) super.showError(throwable, pullToRefresh);
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
    }

    @Override
    public void onSuccess(BaseResponse data) {
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
        if (loadingDialog != null) loadingDialog.dismiss();

        // PoliceInfoList replies are list pages; any other reply is the result of an action.
        if (data instanceof PoliceInfoList) {
            if (pageIndex > 0) {
                List<PoliceMsgBean> policeMsgBeans = ((PoliceInfoList) data).getData();
                // A null or empty page while paging leaves the existing rows untouched.
                if (policeMsgBeans != null && !policeMsgBeans.isEmpty()) {
                    getAdapter().addData(((PoliceInfoList) data).getData());
                }
            } else {
                // On the first page the rows are replaced; an exception thrown during replacement
                // switches to the base error view.
                try {
                    List<PoliceMsgBean> policeMsgBeans = ((PoliceInfoList) data).getData();
                    getAdapter().replaceData(policeMsgBeans);
                } catch (Exception e) {
                    showError(new Throwable(""), false);
                    e.printStackTrace();
                }
            }
        } else {
            // After markAllRead, the list reloads page 1 without the dialog.
            if (markAllFlag == 1) {
                ToastUtil.show(getString(R.string.operate_successfully));
                loadData(false);
            } else {
                if (pendingAlarmAction == 0)
                    ToastUtil.show(getString(R.string.operate_successfully));
            }
        }

        // Both flags are reset after every reply so the next reply is judged only by its own
        // request.
        markAllFlag = 0;
        pendingAlarmAction = 0;
    }

    @Override
    public void onError(int code) {
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
        if (loadingDialog != null) loadingDialog.dismiss();

        // Code 602 shows a device-offline warning instead of the failure toast, whatever action
        // was pending.
        if (code == 602)
            TopTipsUtil.warning(getString(R.string.device_offline));
        else {
            if (markAllFlag == 1) {
                ToastUtil.show(getString(R.string.operation_failure));
            } else {
                if (pendingAlarmAction == 0)
                    ToastUtil.show(getString(R.string.operation_failure));
            }
        }

        markAllFlag = 0;
        pendingAlarmAction = 0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivPicture:
                // Opens the tapped row's image path in PictureActivity.
                PictureActivity.startAction(getActivity(), null, ((PoliceMsgBean) messageList.get(position)).getImage_paths());
                break;
            case R.id.btnView:
                if (listType == 0) {
                    //未处理 -> 已处理
                    pendingAlarmAction = 1;
                    // Marks this alarm by id while MainActivity opens with the item;
                    // pendingAlarmAction 1 keeps the reply quiet.
                    getPresenter().updateAlarmDeal(((PoliceMsgBean) messageList.get(position)).getId(), null);

                    MainActivity.startActionFromOtherAlarm(getActivity(), 0, (PoliceMsgBean) messageList.get(position));
                }
                break;
            case R.id.btnStopAlarm:
                if (listType == 0) {
                    //一键遥控
                    if (loadingDialog == null) {
                        loadingDialog = new PetLoadingDialog(getActivity());
                    }

                    loadingDialog.show();

                    // The stop-alarm request sends a single warnStop=0 pair for the device's IMEI.
                    // pendingAlarmAction stays 0, so the reply shows a toast and dismisses the
                    // dialog.
                    List<KeyValueRequest> paramList = new ArrayList(1);
                    paramList.add(new KeyValueRequest("warnStop", "0"));
                    getPresenter().updateDeviceStatus(((PoliceMsgBean) messageList.get(position)).getImei(), paramList);
                } else {
                    //已处理 -> 查看
                    pendingAlarmAction = 2;
                    // In the other list the button also sends updateAlarmDeal for the item, with
                    // pendingAlarmAction 2 to keep the reply quiet, before opening MainActivity.
                    getPresenter().updateAlarmDeal(((PoliceMsgBean) messageList.get(position)).getId(), null);

                    MainActivity.startActionFromOtherAlarm(getActivity(), 0, (PoliceMsgBean) messageList.get(position));
                }
                break;
            default:
                break;
        }
    }
}
