package com.telnolio.iot.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetBatMsgActivity;
import com.telnolio.iot.pet.activity.PetFenceMsgActivity;
import com.telnolio.iot.pet.activity.PetListenMsgActivity;
import com.telnolio.iot.pet.activity.PetPositionMsgActivity;
import com.telnolio.iot.pet.activity.PetSysMsgActivity;
import com.telnolio.iot.pet.activity.PetWakeMsgActivity;
import com.telnolio.iot.pet.bean.MessageListBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;

public class PetMessagesFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private PetLoginInfo loginInfo;
    private PetLoadingDialog loadingDialog;
    private ArrayList dataList = new ArrayList<>();
    private boolean operationPending = false;
    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.contentView);
        recyclerView = view.findViewById(R.id.rvMsgList);
    }

    public static PetMessagesFragment newInstance() {

        return new PetMessagesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated by the base class from getRootLayoutId; views are looked up here
        // so they exist before onViewCreated uses them.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(layout);
        return layout;

    }

    /**
     * Clears the loading dialog and refresh state on any failure; the failure toast shows only
     * when a user operation was pending, not for list loads.
     */
    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Nulled after dismissing so a later callback does not dismiss the same dialog twice.
        loadingDialog = null;
        refreshLayout.finishRefreshing(true);
        if (operationPending) {
            operationPending = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    protected  int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the row order of iconIds and titleIds; a position beyond the six rows
        // does nothing.
        switch (position) {
            case 0:
                PetSysMsgActivity.startAction(getActivity());
                break;
            case 1:
                PetFenceMsgActivity.startAction(getActivity());
                break;
            case 2:
                PetListenMsgActivity.startAction(getActivity(), null);
                break;
            case 3:
                PetBatMsgActivity.startAction(getActivity(), null);
                break;
            case 4:
                PetPositionMsgActivity.startAction(getActivity());
                break;
            case 5:
                PetWakeMsgActivity.startAction(getActivity(), null,null);
                break;
            default:
                break;
        }
    }
    /**
     * Row order here fixes both the on-screen order and the indexes used in onItemClick and
     * onSuccess.
     */
    int[] iconIds= { R.drawable.pet_system_msg,R.drawable.pet_fence_msg,R.drawable.pet_listen_log,R.drawable.pet_bat_log,R.drawable.pet_pos_log,R.drawable.pet_wake_records};
    int[] titleIds={R.string.pet_system_msg,R.string.pet_fence_msg,R.string.pet_listen_msg,R.string.pet_bat_log,R.string.pet_pos_log,R.string.pet_wake_log};


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginInfo = ShareManager.getPetLoginInfo();

        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        // Only the header refresh is used; the list has a fixed six rows, so there is nothing to
        // page.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh repeats the initial load; the result is handled in onSuccess or
                // onError, which end the refresh animation.
                getPresenter().getMessageCenterListInfo(loginInfo.getImei(), ShareManager.getUserInfo().getData().getUid());
            }
        });
        // Builds one placeholder row per icon; iconIds and titleIds must have the same length and
        // order, or this loop indexes past titleIds or mislabels rows.
        dataList.clear();
        for (int i=0;i<iconIds.length;i++) {
            MessageListBean.DataBean bean = new MessageListBean.DataBean();
            bean.setIconId(iconIds[i]);
            bean.setTitleId(titleIds[i]);
            dataList.add(bean);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter(R.layout.pet_item_message, dataList) {


            @Override
            protected void convert(BaseViewHolder helper, Object item) {

                bindItem(helper, (MessageListBean.DataBean) item);
            }

            private void setLocationText(BaseViewHolder helper, String addr) {
                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_location_to), loginInfo.getName(), addr));
            }

            private void setWakeLocationText(BaseViewHolder helper, String addr) {
                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_wake_location), loginInfo.getName(), addr));
            }

            private void bindItem(BaseViewHolder helper, MessageListBean.DataBean item) {
                // Marks this binding of the view, for the address callbacks below.
                final Object bindToken = new Object();
                helper.itemView.setTag(R.id.tvInfo, bindToken);
                helper.setImageResource(R.id.ivTitle, item.getIconId());
                helper.setText(R.id.tvTitle, item.getTitleId());

                // Rows with no unread count hide the badge, so a recycled holder does not show a
                // stale number.
                if (item.getCountMessage() > 0) {
                    helper.setText(R.id.tvUnread, String.valueOf(item.getCountMessage()));
                    helper.setGone(R.id.tvUnread, true);
                } else {
                    helper.setGone(R.id.tvUnread, false);
                }
                // An add_time of zero means the row has no message yet, so time and info are
                // cleared instead of formatted.
                if (item.getAdd_time() > 0) {
                    helper.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(loginInfo.getTimezone(), "yyyy/MM/dd HH:mm", item.getAdd_time()));

                    switch (item.getMessage_type()) {
                        case 3:
                            helper.setText(R.id.tvInfo, getString(R.string.pet_lowbat_hint));
                            break;
                        case 5:
                            helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_new_bind_hint), loginInfo.getName()));
                            break;
                        case 6:
                            helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_new_listen_msg), loginInfo.getName()));
                            break;
                        case 7:
                            // fence_alarm_type 1 shows the exit text; any other value falls
                            // through to the entry text.
                            if (item.getFence_alarm_type()==1) {
                                helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_exit_fence), loginInfo.getName()));
                                break;
                            }
                            helper.setText(R.id.tvInfo, String.format(getString(R.string.pet_entry_fence), loginInfo.getName()));

                            break;
                        case 8:
                            // The address arrives asynchronously and is written into this holder,
                            // only if the view has not been bound again since.
                            PetPresenter.GeoCallBack call = addr -> {
                                if (helper.itemView.getTag(R.id.tvInfo) == bindToken) {
                                    setLocationText(helper, addr);
                                }
                            };

                            getPresenter().getGeneralGeoAddressDisposable(item.getLat(), item.getLng(), call);

                            break;
                        case 9:
                            call = addr -> {
                                if (helper.itemView.getTag(R.id.tvInfo) == bindToken) {
                                    setWakeLocationText(helper, addr);
                                }
                            };
                            getPresenter().getGeneralGeoAddressDisposable(item.getLat(), item.getLng(), call);
                            break;
                        default:
                            break;

                    }
                } else {
                    helper.setText(R.id.tvTime,"");
                    helper.setText(R.id.tvInfo,"");

                }

            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Initial load; runs after the adapter is attached so onSuccess can notify it.
        getPresenter().getMessageCenterListInfo(loginInfo.getImei(), ShareManager.getUserInfo().getData().getUid());
    }

    @Override
    public @NonNull
    PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse responseBody) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Ends the refresh animation even when the status is nonzero or the data is null, so the
        // header never stays stuck.
        refreshLayout.finishRefreshing(true);
        if (responseBody instanceof MessageListBean) {
            // A nonzero status leaves the rows as they were without any message.
            if (responseBody.getStatus() ==0) {
                MessageListBean messageList = (MessageListBean)responseBody;
                if (messageList.getData() != null) {
                    // Each message type updates its fixed row in the list
                    for (MessageListBean.DataBean item:messageList.getData()) {
                        switch (item.getMessage_type()) {
                            case 3:
                                // Rows are updated in place rather than replaced, so their icon
                                // and title ids set in onViewCreated survive each refresh. Types
                                // outside 3 and 5 to 9 are ignored and leave their row unchanged.
                                MessageListBean.DataBean temp = ((MessageListBean.DataBean)dataList.get(3));
                                temp.setAdd_time(item.getAdd_time());
                                temp.setCountMessage(item.getCountMessage());
                                temp.setMessage_type(item.getMessage_type());
                                break;
                            case 5:
                                // Server message types map to fixed rows built from
                                // iconIds/titleIds: 5 to row 0, 7 to row 1, 6 to row 2, 3 to row
                                // 3, 8 to row 4, 9 to row 5. Reordering either array must keep
                                // this mapping and the position switch in onItemClick in step.
                                temp = ((MessageListBean.DataBean)dataList.get(0));
                                temp.setAdd_time(item.getAdd_time());
                                temp.setCountMessage(item.getCountMessage());
                                temp.setMessage_type(item.getMessage_type());
                                break;
                            case 6:
                                temp = ((MessageListBean.DataBean)dataList.get(2));
                                temp.setAdd_time(item.getAdd_time());
                                temp.setCountMessage(item.getCountMessage());
                                temp.setMessage_type(item.getMessage_type());
                                break;
                            case 7:
                                temp = ((MessageListBean.DataBean)dataList.get(1));
                                temp.setAdd_time(item.getAdd_time());
                                temp.setCountMessage(item.getCountMessage());
                                temp.setMessage_type(item.getMessage_type());
                                // Only the fence row carries fence_alarm_type, which bindItem
                                // reads to choose the exit or entry text.
                                temp.setFence_alarm_type(item.getFence_alarm_type());
                                break;
                            case 8:
                                temp = ((MessageListBean.DataBean)dataList.get(4));
                                temp.setAdd_time(item.getAdd_time());
                                temp.setCountMessage(item.getCountMessage());
                                temp.setMessage_type(item.getMessage_type());
                                // Location rows keep the coordinates because bindItem resolves the
                                // address text from them on each bind.
                                temp.setLat(item.getLat());
                                temp.setLng(item.getLng());

                                break;
                            case 9:
                                temp = ((MessageListBean.DataBean)dataList.get(5));
                                temp.setAdd_time(item.getAdd_time());
                                temp.setCountMessage(item.getCountMessage());
                                temp.setMessage_type(item.getMessage_type());
                                temp.setLat(item.getLat());
                                temp.setLng(item.getLng());

                                break;
                            default:
                                break;

                        }
                    }
                    // One full redraw after all rows are merged, so a response with several types
                    // triggers a single rebind.
                    adapter.notifyDataSetChanged();
                }

            }
        } else if (operationPending) {
            operationPending = false;
            getPresenter().getMessageCenterListInfo(loginInfo.getImei(), ShareManager.getUserInfo().getData().getUid());
            ToastUtil.show(getString(R.string.operate_successfully));
        }
    }
}
