package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageListBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;

/**
 * 首页消息中心
 */
public class PetMsgCenterActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>,
        BaseQuickAdapter.OnItemClickListener {

    private ToolBar toolBar;

    private TwinklingRefreshLayout refreshLayout;

    private RecyclerView messageListView;

    private TextView rightTextView;

    private TextView titleView;

    private BaseQuickAdapter messageAdapter;
    private PetLoadingDialog loadingDialog;
    private PetLoginInfo loginInfo;

    //消息内容数据
    private ArrayList messages = new ArrayList();

    /**
     * Set only while the mark-all-read request is running. It lets onSuccess and onError tell that
     * request apart from the list fetches, which report through the same callbacks.
     */
    private boolean markingAllRead = false;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        rightTextView = view.findViewById(R.id.tvTopBarRight);
        titleView = view.findViewById(R.id.tvTopBarTitle);
        refreshLayout = view.findViewById(R.id.contentView);
        messageListView = view.findViewById(R.id.rvMsgList);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetMsgCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        rightTextView.setTextColor(getResources().getColor(R.color.pet_green));
        toolBar.setTitle(getString(R.string.pet_msg_center))
                .setLefticon(R.drawable.bn_back).showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightText(getString(R.string.pet_mark_read))
                .showRightText(true)
                .showRightImage(false)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        PetConfirmDialog confirmDialog = PetConfirmDialog.newInstance(getString(R.string.pet_confirm_mard_read));
                        confirmDialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                loadingDialog = new PetLoadingDialog(PetMsgCenterActivity.this);
                                loadingDialog.show();
                                confirmDialog.dismiss();
                                markingAllRead = true;
                                // loginInfo is read later in initCreate than this listener is
                                // built, but only a tap runs this code, so by then it has been
                                // set.
                                getPresenter().updateAllMessagesIsread(loginInfo.getImei());
                            }

                            @Override
                            public void onDismiss() {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show(getSupportFragmentManager(), "PetMsgCenterActivity");
                    }
                });
        // Must be set before onResume, which uses loginInfo.getImei() and runs after initCreate.
        loginInfo = ShareManager.getPetLoginInfo();
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().getMessageCenterListInfo(loginInfo.getImei(), ShareManager.getUserInfo().getData().getUid());
            }
        });
        //初始化数据
        for (int i = 0; i < iconIds.length; i++) {
            MessageListBean.DataBean bean = new MessageListBean.DataBean();
            bean.setIconId(iconIds[i]);
            bean.setTitleId(titleIds[i]);
            messages.add(bean);
        }
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        (messageAdapter = new BaseQuickAdapter(R.layout.pet_item_message, messages) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindMessageItem(helper, (MessageListBean.DataBean) item);
            }

            private void bindMessageItem(BaseViewHolder helper, MessageListBean.DataBean item) {
                // Marks this binding of the view, for the address callbacks below.
                final Object bindToken = new Object();
                helper.itemView.setTag(R.id.tvInfo, bindToken);
                helper.setImageResource(R.id.ivTitle, item.getIconId());
                helper.setText(R.id.tvTitle, item.getTitleId());
                // A zero or negative count hides the unread badge. A positive count shows the
                // number.
                if (item.getCountMessage() > 0) {
                    helper.setText(R.id.tvUnread, String.valueOf(item.getCountMessage()));
                    helper.setGone(R.id.tvUnread, true);
                } else {
                    helper.setGone(R.id.tvUnread, false);
                }
                // An add_time of 0 means the server sent nothing for this category. Time and info
                // are cleared so a recycled view shows no stale text.
                if (item.getAdd_time() > 0) {
                    helper.setText(R.id.tvTime,
                            ToolUtil.getTimeByTimeZone(loginInfo.getTimezone(), "yyyy/MM/dd HH:mm", item.getAdd_time()));
                    // The message_type values match those mapped in onSuccess: 5 system, 7 fence,
                    // 6 listen, 3 battery, 8 position, 9 wake. Any other type leaves tvInfo
                    // unchanged.
                    switch (item.getMessage_type()) {
                        case 5:
                            helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_new_bind_hint), loginInfo.getName()));
                            break;
                        case 3:
                            helper.setText(R.id.tvInfo, getString(R.string.pet_lowbat_hint));
                            break;
                        case 6:
                            helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_new_listen_msg), loginInfo.getName()));
                            break;
                        case 7:
                            // fence_alarm_type 1 shows the exit text; any other value shows the
                            // entry text.
                            if (item.getFence_alarm_type() == 1) {
                                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_exit_fence), loginInfo.getName()));
                            } else {
                                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_entry_fence), loginInfo.getName()));
                            }
                            break;
                        case 8:
                            // The address comes back through a callback and is written to the
                            // holder captured here, only if the view has not been bound again
                            // since.
                            PetPresenter.GeoCallBack positionCallBack = address -> {
                                if (helper.itemView.getTag(R.id.tvInfo) == bindToken) {
                                    setLocationInfo(helper, address);
                                }
                            };
                            // A lookup is started on every bind of this row, so each redraw starts
                            // a new request.
                            getPresenter().getGeneralGeoAddressDisposable(item.getLat(), item.getLng(), positionCallBack);
                            break;
                        case 9:
                            PetPresenter.GeoCallBack wakeCallBack = address -> {
                                if (helper.itemView.getTag(R.id.tvInfo) == bindToken) {
                                    setWakeLocationInfo(helper, address);
                                }
                            };
                            getPresenter().getGeneralGeoAddressDisposable(item.getLat(), item.getLng(), wakeCallBack);
                            break;
                    }
                } else {
                    helper.setText(R.id.tvTime, "");
                    helper.setText(R.id.tvInfo, "");
                }
            }

            private void setWakeLocationInfo(BaseViewHolder helper, String address) {
                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_wake_location), loginInfo.getName(), address));
            }

            private void setLocationInfo(BaseViewHolder helper, String address) {
                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_location_to), loginInfo.getName(), address));
            }
        }).setOnItemClickListener(this);
        messageListView.setAdapter(messageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(int i) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Ends the pull-to-refresh animation whichever request failed. The toast is shown only
        // when mark-all-read fails, so failed list loads stay silent.
        refreshLayout.finishRefreshing(true);
        if (markingAllRead) {
            markingAllRead = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Positions follow the fixed order in iconIds and titleIds; changing that order requires
        // changing these cases too.
        switch (i) {
            case 0:
                PetSysMsgActivity.startAction(this);
                break;
            case 1:
                PetFenceMsgActivity.startAction(this);
                break;
            case 2:
                PetListenMsgActivity.startAction(this, null);
                break;
            case 3:
                PetBatMsgActivity.startAction(this,null);
                break;
            case 4:
                PetPositionMsgActivity.startAction(this);
                break;
            case 5:
                PetWakeMsgActivity.startAction(this,null,null);
                break;
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded on every resume, so counts update after returning from a detail page.
        // A new dialog object replaces the reference each time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        getPresenter().getMessageCenterListInfo(loginInfo.getImei(), ShareManager.getUserInfo().getData().getUid());
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        refreshLayout.finishRefreshing(true);
        // A MessageListBean is the list fetch. Any other response type is taken as the reply to
        // mark-all-read, and only while markingAllRead is set.
        if (baseResponse instanceof MessageListBean) {
            if (baseResponse.getStatus() == 0) {
                MessageListBean bean = (MessageListBean) baseResponse;
                if (bean.getData() != null) {
                    for (MessageListBean.DataBean d : bean.getData()) {
                        // Maps each server message_type to its fixed row: 5→0, 7→1, 6→2, 3→3, 8→4,
                        // 9→5. Rows with no matching entry keep their earlier values, so a count
                        // that drops out of the response is not reset to zero.
                        switch (d.getMessage_type()) {
                            case 5:
                                MessageListBean.DataBean systemRow = (MessageListBean.DataBean) messages.get(0);
                                systemRow.setAdd_time(d.getAdd_time());
                                systemRow.setCountMessage(d.getCountMessage());
                                systemRow.setMessage_type(d.getMessage_type());
                                break;
                            case 7:
                                MessageListBean.DataBean fenceRow = (MessageListBean.DataBean) messages.get(1);
                                fenceRow.setAdd_time(d.getAdd_time());
                                fenceRow.setCountMessage(d.getCountMessage());
                                fenceRow.setMessage_type(d.getMessage_type());
                                fenceRow.setFence_alarm_type(d.getFence_alarm_type());
                                break;
                            case 6:
                                MessageListBean.DataBean listenRow = (MessageListBean.DataBean) messages.get(2);
                                listenRow.setAdd_time(d.getAdd_time());
                                listenRow.setCountMessage(d.getCountMessage());
                                listenRow.setMessage_type(d.getMessage_type());
                                break;
                            case 8:
                                MessageListBean.DataBean positionRow = (MessageListBean.DataBean) messages.get(4);
                                positionRow.setAdd_time(d.getAdd_time());
                                positionRow.setCountMessage(d.getCountMessage());
                                positionRow.setMessage_type(d.getMessage_type());
                                positionRow.setLat(d.getLat());
                                positionRow.setLng(d.getLng());
                                break;
                            case 9:
                                MessageListBean.DataBean wakeRow = (MessageListBean.DataBean) messages.get(5);
                                wakeRow.setAdd_time(d.getAdd_time());
                                wakeRow.setCountMessage(d.getCountMessage());
                                wakeRow.setMessage_type(d.getMessage_type());
                                wakeRow.setLat(d.getLat());
                                wakeRow.setLng(d.getLng());
                                break;
                            case 3:
                                MessageListBean.DataBean batteryRow = (MessageListBean.DataBean) messages.get(3);
                                batteryRow.setAdd_time(d.getAdd_time());
                                batteryRow.setCountMessage(d.getCountMessage());
                                batteryRow.setMessage_type(d.getMessage_type());
                                break;
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (markingAllRead) {
                markingAllRead = false;
                // After marking all read, the list is fetched again so badges clear. That fetch
                // comes back through onSuccess as a MessageListBean.
                getPresenter().getMessageCenterListInfo(loginInfo.getImei(), ShareManager.getUserInfo().getData().getUid());
                ToastUtil.show(getString(R.string.operate_successfully));
            }

        }
    }

    /**
     * Row order: system, fence, listen, battery, position, wake. The indexes are fixed in
     * onSuccess and onItemClick.
     */
    int[] iconIds = new int[]{
            R.drawable.pet_system_msg,
            R.drawable.pet_fence_msg,
            R.drawable.pet_listen_log,
            R.drawable.pet_bat_log,
            R.drawable.pet_pos_log,
            R.drawable.pet_wake_records};
    int[] titleIds = new int[]{
            R.string.pet_system_msg,
            R.string.pet_fence_msg,
            R.string.pet_listen_msg,
            R.string.pet_bat_log,
            R.string.pet_pos_log,
            R.string.pet_wake_log};
}
