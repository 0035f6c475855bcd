/*
 * Shows the list of forwarded messages for the watch, along with a switch that turns message
 * receiving on or off. The switch takes its starting state from the cached switch status and sends
 * each user change to the presenter. On a status-0 reply the new value is written back to that
 * cache. On an error the switch is reloaded from the cache, which undoes the visual toggle. The
 * isSetting flag, set before a switch request, lets onError tell a failed setting from a failed
 * load.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.model.bean.WatchchMsgList;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class FunctionCommonBActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    Switch receiveSwitch;
    RelativeLayout hintLayout;
    RecyclerView msgList;
    private String serialNo;
    private BaseQuickAdapter adapter;
    /**
     * The adapter holds this same list, so it is refilled in place; its elements are
     * WatchchMsgList.DataBean.
     */
    private ArrayList messages = new ArrayList();
    /**
     * True only between a switch request and its reply.
     */
    private boolean isSetting = false;
    /**
     * Last value sent, 1 for on and 0 for off. onSuccess copies it into the cache, so it must
     * belong to the request that the reply answers.
     */
    private int receiveStatus;

    private void initViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        receiveSwitch = (Switch) view.findViewById(R.id.switchView);
        hintLayout = (RelativeLayout) view.findViewById(R.id.rlHintBlock);
        msgList = (RecyclerView) view.findViewById(R.id.msgList);
    }

    /**
     * A missing cache or missing data counts as 0, so the switch shows off; only the value 1 turns
     * it on.
     */
    private void refreshSwitchStatus() {
        GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
        int status = 0;
        if (switchStatusBean != null && switchStatusBean.getData() != null) {
            status = switchStatusBean.getData().getReceiveMsg();
        }

        if (status == 1) {
            this.receiveSwitch.setChecked(true);
            this.receiveSwitch.setText(this.getString(R.string.opened));
        } else {
            this.receiveSwitch.setChecked(false);
            this.receiveSwitch.setText(this.getString(R.string.closed));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews(this.getWindow().getDecorView());
        toolBar.setTitle(this.getString(R.string.forward_sms)).setOnLeftImageListener(() -> {
            this.finish();
        }).setRightText(this.getString(R.string.edit)).showRightText(true).setOnRightTextListener(() -> {
            this.openCollectionManage();
        });

        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            this.serialNo = loginInfo.getSno();
        }

        this.refreshSwitchStatus();
        // Attached after the cached state has been applied. The isPressed guard in onSwitchChanged
        // also ignores the setChecked calls that refreshSwitchStatus makes later, after an error.
        this.receiveSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onSwitchChanged(buttonView, isChecked);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.msgList.setLayoutManager(layoutManager);
        this.adapter = new BaseQuickAdapter(R.layout.item_queryfee, this.messages) {
            protected void bindItem(BaseViewHolder helper, WatchchMsgList.DataBean item) {
                helper.setText(R.id.msgFrom, item.getPhone());
                helper.setText(R.id.msgReceiveTime, ToolUtil.getTime(item.getReceiveTime()));
                helper.setText(R.id.msgContent, item.getContent());
            }

            protected void convert(BaseViewHolder helper, Object item) {
                this.bindItem(helper, (WatchchMsgList.DataBean) item);
            }
        };
        this.msgList.setAdapter(this.adapter);
    }

    private void openCollectionManage() {
        CollectionMsgManageActivity.startAction(this);
    }

    /**
     * The label changes at once, before the reply arrives. If the request fails, onError restores
     * both the label and the checked state from the cache.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        this.isSetting = true;
        if (isChecked) {
            this.receiveSwitch.setText(this.getString(R.string.opened));
            this.receiveStatus = 1;
            this.getPresenter().postReceiveMsg(this.serialNo, (byte) this.receiveStatus);
        } else {
            this.receiveSwitch.setText(this.getString(R.string.closed));
            receiveStatus = 0;
            this.getPresenter().postReceiveMsg(this.serialNo, (byte) this.receiveStatus);
        }
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionCommonBActivity.class));
    }

    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_b;
    }

    /**
     * When isSetting is false the error is taken to be a failed list load.
     */
    public void onError(int errorCode) {
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(this.getString(R.string.device_offline));
        } else if (isSetting) {
            ToastUtil.show(this.getString(R.string.set_fail));
        } else {
            ToastUtil.show(this.getString(R.string.load_fail));
        }
        this.refreshSwitchStatus();
        this.isSetting = false;
    }

    protected void onResume() {
        super.onResume();
        // Clears a flag left by an unanswered request, so that a failed load is not reported as a
        // failed setting.
        this.isSetting = false;
        // 刷新消息列表
        this.getPresenter().getWatchMsgList(this.serialNo, (byte) 1);
    }

    public void onSuccess(BaseResponse response) {
        if (response instanceof WatchchMsgList) {
            WatchchMsgList msgList = (WatchchMsgList) response;
            // A failed or empty reply shows the hint block and hides the list. The earlier
            // messages stay in memory but out of view.
            if (msgList.getStatus() == 0 && msgList.getData() != null 
                    && msgList.getData().size() > 0) {
                this.hintLayout.setVisibility(View.GONE);
                this.msgList.setVisibility(View.VISIBLE);
                this.messages.clear();
                this.messages.addAll(msgList.getData());
                this.adapter.notifyDataSetChanged();
            } else {
                this.hintLayout.setVisibility(View.VISIBLE);
                this.msgList.setVisibility(View.GONE);
            }
        } else if (response != null) {
            // Any non-list reply is treated as the answer to the switch request. On a non-zero
            // status the cache is left unchanged and the switch stays where the user put it.
            if (response.getStatus() == 0) {
                ToastUtil.show(this.getString(R.string.set_success));
                GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
                if (switchStatusBean != null && switchStatusBean.getData() != null) {
                    // Updates the cached object in place and saves it, so other screens that read
                    // ShareManager see the new value. When no status is cached, nothing is saved.
                    switchStatusBean.getData().setReceiveMsg(receiveStatus);
                    ShareManager.saveWatchSwitchStatus(switchStatusBean);
                }
            } else {
                ToastUtil.show(this.getString(R.string.set_fail));
            }
        }
        this.isSetting = false;
    }

    @NonNull
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    public void showLoading() {

    }

    public void dismissLoading() {

    }
}
