/*
 * Shows the watch's message list with a checkbox on each row and a select-all box, and deletes the
 * checked messages through the presenter. onResume requests the list for the stored watch sno, and
 * onSuccess refills the shared messages list that the adapter draws from, so every change to that
 * list is followed by notifyDataSetChanged. The deleting flag is set just before a delete request
 * and cleared on every response, which lets onError choose between a delete-failure and a
 * load-failure toast. A successful delete response triggers a fresh list request instead of
 * removing rows locally.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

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
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.model.bean.WatchchMsgList;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 已收藏短信管理
 */
public class CollectionMsgManageActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter>
        implements BaseMvpView {


    ToolBar toolBar;
    RecyclerView messageList;
    RelativeLayout bottomBar;
    CheckBox selectAllCheckBox;
    private View deleteButton;

    private BaseQuickAdapter adapter;
    /**
     * Given to the adapter at construction and only cleared and refilled afterwards, never
     * reassigned, so the adapter and this activity keep working on the same list.
     */
    private ArrayList<WatchchMsgList.DataBean> messages = new ArrayList<>();
    private String watchSno;
    /**
     * True only between sending a delete request and the next response or resume; it decides which
     * failure toast onError shows.
     */
    private boolean deleting;


    /**
     * 根据checked来判断所有的item是否都被选中了
     */
    private boolean isAllChecked() {
        // An empty list counts as not all checked, so the select-all box is unticked when there is
        // nothing to select.
        if (messages == null || messages.size() == 0)
            return false;
        for (WatchchMsgList.DataBean dto : messages) {
            if (!dto.isChecked())
                return false;
        }
        return true;
    }

    /**
     * Passes no extras; the watch sno is read from ShareManager in onCreate instead.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, CollectionMsgManageActivity.class);
        context.startActivity(intent);
    }

    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
        messageList = rootView.findViewById(R.id.msgList);
        bottomBar = rootView.findViewById(R.id.rlBottom);
        selectAllCheckBox = rootView.findViewById(R.id.checkbox);
        deleteButton = rootView.findViewById(R.id.btnDel);
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
    }

    private void closeActivity() {
        finish();
    }

    void onDeleteClick(View v) {
        deleteSelected(v);
    }

    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        //只能手动触发，如果是代码触发则无效
        if (!buttonView.isPressed())
            return;
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();//刷新
    }


    private void deleteSelected(View v) {
        if (v.getId() == R.id.btnDel) {
            // Builds a comma-separated id list, adding the separator only when text is already
            // present; checked ids 5 and 9 give "5,9" with no leading comma.
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isChecked()) {
                    if (ids.length() > 0) {
                        ids.append(",");
                        ids.append(messages.get(i).getId());
                    } else {
                        ids.append(messages.get(i).getId());
                    }
                }
            }
            // An empty builder means no row is checked, so a toast is shown and no request is
            // sent.
            if (ids.length() > 0) {
                deleting = true;
                getPresenter().delWatchMsg(ids.toString());
            } else {
                ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        // Both the back icon and the done text only finish the screen; checked states are not
        // kept.
        toolBar.setTitle(getString(R.string.forward_sms_manage)).setOnLeftImageListener(() -> finish())
                .setRightText(getString(R.string.done)).showRightText(true).setOnRightTextListener(() -> closeActivity());

        // Without login info, watchSno stays null and is sent as-is in the list request from
        // onResume.
        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            watchSno = loginInfo.getSno();
        }
        //设置列表数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<WatchchMsgList.DataBean, BaseViewHolder>(R.layout.item_queryfee, messages) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, WatchchMsgList.DataBean item) {
                bindItem(helper, item);
            }

            private void onItemCheckChanged(BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
                //只能手动触发，如果是代码触发则无效
                if (!buttonView.isPressed())
                    return;
                // The row's layout position indexes messages directly, which holds because this
                // adapter is given no header rows.
                messages.get(helper.getLayoutPosition()).setChecked(isChecked);
                //刷新
                adapter.notifyDataSetChanged();
                // After each row toggle the select-all box mirrors whether all rows are checked;
                // its own listener ignores this change because it is not pressed.
                if (isAllChecked()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
            }


            protected void bindItem(BaseViewHolder helper, WatchchMsgList.DataBean dto) {
                helper.setText(R.id.msgFrom, dto.getPhone());
                helper.setText(R.id.msgReceiveTime, ToolUtil.getTime(dto.getReceiveTime()));
                helper.setText(R.id.msgContent, dto.getContent());
                helper.setChecked(R.id.checkbox, dto.isChecked());
                helper.setGone(R.id.checkbox, true);
                // The listener is attached again on every bind so it captures the holder currently
                // showing this item.
                helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> onItemCheckChanged(helper, buttonView, isChecked));
            }
        };
        messageList.setAdapter(adapter);
        //显示底部操作栏
        bottomBar.setVisibility(View.VISIBLE);
        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_collection_msg_manage;
    }

    @Override
    public void onError(int errorCode) {
        // Offline takes priority over the deleting flag when picking the toast.
        if (errorCode == ERRORCODE_OFFLINE)
            ToastUtil.show(getString(R.string.device_offline));
        else {
            if (deleting) {
                ToastUtil.show(getString(R.string.del_fail));
            } else
                ToastUtil.show(getString(R.string.load_fail));
        }
        deleting = false;
    }

    @Override
    public void showLoading() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        deleting = false;
        // The list is requested again on every resume, and deleting is cleared first so a failure
        // here reads as a load failure.
        getPresenter().getWatchMsgList(watchSno, (byte) 1);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        deleting = false;
        if (baseResponse instanceof WatchchMsgList) {
            WatchchMsgList watchchMsgList = (WatchchMsgList) baseResponse;
            // A list response with a non-zero status is ignored, leaving the old rows on screen.
            if (watchchMsgList.getStatus() == 0) {
                messages.clear();
                if (watchchMsgList.getData() != null)
                    messages.addAll(watchchMsgList.getData());
                adapter.notifyDataSetChanged();
            }
        } else if (baseResponse != null) {
            // Any non-null response that is not a list is treated as the delete result; the reload
            // that follows comes back as a list and replaces all rows, which also drops the
            // checked states.
            if (baseResponse.getStatus() == 0) {  //成功删除则刷新列表
                ToastUtil.show(getString(R.string.del_success));
                getPresenter().getWatchMsgList(watchSno, (byte) 1);
            } else {
                ToastUtil.show(getString(R.string.del_fail));
            }

        }

    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    public void dismissLoading() {

    }


}
