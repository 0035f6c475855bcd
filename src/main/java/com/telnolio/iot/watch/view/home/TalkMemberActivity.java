/*
 * Shows the members of the watch chat group in a four-column grid and lets the user clear locally
 * stored chat history. initCreate binds the views and reads sno, uid and account from the stored
 * login info. initData asks TalkPresenter for the members, and initView builds the adapter over
 * the shared members list. Each member load ends with one blank entry in members, and convert
 * draws that last cell as an "add" button that opens InviteFamilyActivity. Clearing goes from a
 * confirm dialog to a local database clear, a loading dialog, and a result toast one second later.
 * The toDelClick flag decides whether onError and onSuccess report a clear result or a member
 * load.
 */
package com.telnolio.iot.watch.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.ChatMemBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.TalkPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.BaseTalkView;
import com.telnolio.iot.watch.view.function.activity.InviteFamilyActivity;
import com.telnolio.iot.watch.widget.dialog.LoadingDialog;
import com.telnolio.iot.watch.widget.dialog.WarnDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @descript：聊天群成员界面
 */

public class TalkMemberActivity extends BaseMvpActivity<BaseTalkView, TalkPresenter> implements BaseTalkView {
    ToolBar toolBar;
    RecyclerView memberList;

    private BaseQuickAdapter adapter;
    /**
     * Backing list for the adapter. The last entry is always treated as the "add" cell, so loads
     * must append a blank entry after the real members.
     */
    private ArrayList members = new ArrayList();

    private View clearTalkView;
    private String sno;
    private int uid;
    /**
     * Login account compared with each member's phone to mark the user's own cell.
     */
    private String account;
    private LoadingDialog loadingDialog;
    /**
     * When true, the next onError or onSuccess is read as a clear result and the flag is reset.
     * Otherwise it is read as a member-list result.
     */
    private boolean toDelClick = false;

    @NonNull
    @Override
    public TalkPresenter createPresenter() {
        return new TalkPresenter();
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, TalkMemberActivity.class);
        context.startActivity(intent);
    }

    private void bindViews(View root) {
        toolBar = root.findViewById(R.id.toolBar);
        memberList = root.findViewById(R.id.rvMemList);

        View clearTalk = root.findViewById(R.id.rvClearTalk);
        clearTalk.setOnClickListener(this::onClearTalkClick);
        clearTalkView = clearTalk;
    }

    private void showClearResultDelayed(boolean bDelTalkRecordSuccess) {
        // Uses a Handler on the calling thread's looper to show the result toast 1000 ms later,
        // after the loading dialog has been visible for a moment.
        new Handler().postDelayed(() -> showClearResult(bDelTalkRecordSuccess), 1000);
    }

    void onClearTalkClick(View view) {
        showClearConfirm(view);
    }

    private void showClearResult(boolean resultDelTalkRecord) {
        // The loading dialog is dismissed only if it is still added, so a dialog already gone or
        // never shown is skipped.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
        if (resultDelTalkRecord) {
            ToastUtil.showLong(getString(R.string.clear_done));
        } else {
            ToastUtil.showLong(getString(R.string.clear_fail));
        }
    }

    private void showClearConfirm(View v) {
        WarnDialog warnDialog;
        // Only the clear-history view opens the confirm dialog; other ids do nothing.
        switch (v.getId()) {
            case R.id.rvClearTalk:
                warnDialog = WarnDialog.show(getSupportFragmentManager(),
                    getString(R.string.empty_talk_record), getString(R.string.empty_talk_record_hint_content));
                warnDialog.setOnClickListener(new WarnDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // 确认清空
                        loadingDialog = LoadingDialog.show(getSupportFragmentManager());
                        ToastUtil.showLong(getString(R.string.cache_clearing));
                        // Clears the chat logs stored in the local database for this uid and
                        // watch. No server call is made on this path.
                        DaoUtils.clearWatchAllChatLog(0, uid, sno);
                        // The result shown here is success, reported after the one-second delay.
                        showClearResultDelayed(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            default:
                break;

        }
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());

        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        sno = watchLoginInfo.getSno();
        uid = watchLoginInfo.getUid();
        account = watchLoginInfo.getAccount();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests the member list for this watch. The response arrives in onSuccess or onError.
        getPresenter().getChatMembers(sno);
    }

    @Override
    protected void initView() {
        super.initView();

        toolBar.setTitle(getString(R.string.member))
            .setOnLeftImageListener(this::finish);

        // The grid has four columns, so for example seven members plus the add cell fill two rows.
        memberList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

        adapter = new BaseQuickAdapter<ChatMemBean.DataBean, BaseViewHolder>(R.layout.item_member, members) {
            //邀请成员
            private void startInviteFamily(View view) {
                InviteFamilyActivity.startAction(TalkMemberActivity.this);
            }

            @Override
            protected void convert(BaseViewHolder helper, ChatMemBean.DataBean item) {
                // The last position is the add cell. For example, with three members plus the
                // blank entry, position 3 shows the add icon and text and returns early.
                if (helper.getLayoutPosition() == members.size() - 1) {
                    Glide.with(mContext).load(R.drawable.add_new_number).into((CircleImageView) helper.getView(R.id.ivPortrait));
                    helper.setText(R.id.tvName, getString(R.string.item_add));
                    helper.itemView.setOnClickListener(view -> startInviteFamily(view));
                    return;
                }

                String head = item.getHead();
                String relation = item.getRelation();
                String name = item.getName();

                if (head != null && head.length() > 0) {
                    //头像不为空
                    Glide.with(mContext).load(head)
                        .apply(new RequestOptions()
                            .error(R.drawable.ic_portrait_default)
                            .placeholder(R.drawable.placeholder)
                            .override(100, 100))
                        .into((CircleImageView) helper.getView(R.id.ivPortrait));
                } else {
                    //为空，则按类型显示默认头像
                    int defHead = Utils.getDefaultHeadByType(item.getType());
                    helper.setImageResource(R.id.ivPortrait, defHead);
                }

                // When the member's phone matches the login account, the cell shows the "me" text
                // in yellow. Other cells prefer the relation over the name, and if both are empty
                // the text is left unchanged.
                if (Utils.compareNumber(account, item.getPhone())) {//是用户自己
                    helper.setTextColor(R.id.tvName, getResources().getColor(R.color.yellowColor));
                    helper.setText(R.id.tvName, getString(R.string.contacts_me));
                } else {
                    helper.setTextColor(R.id.tvName, getResources().getColor(R.color.itemTextColor));

                    if (relation != null && relation.length() > 0) {
                        //关系不为空
                        helper.setText(R.id.tvName, relation);
                    } else if (name != null && name.length() > 0) {
                        //用户名称不为空
                        helper.setText(R.id.tvName, name);
                    }
                }
            }
        };

        // The adapter is only created in initView. onSuccess and onError call notifyDataSetChanged
        // on it, so they depend on initView having run.
        memberList.setAdapter(adapter);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_talk_mem;
    }

    @Override
    public void loadData(boolean isPullUp) {

    }

    @Override
    public void readTalkLogDone(List<WatchChatLog> chatLogs, boolean bNextPage) {

    }

    @Override
    public void saveTalkLogDone() {

    }

    @Override
    public void uploadVoiceResult(String askId) {
        //上传声音文件结果
    }

    @Override
    public void onError(int iErrorCode) {
        // When toDelClick is set, an error is a clear result. An offline error shows the offline
        // toast, and any other error reports failure after the delay.
        if (toDelClick) {
            toDelClick = false;

            if (iErrorCode == BaseMvpView.ERRORCODE_OFFLINE) {
                //设备离线
                ToastUtil.show(getString(R.string.device_offline));
            } else {
                showClearResultDelayed(false);
            }
        } else {
            if (members != null) {
                // After a failed member load, members is reset to only the blank entry, so the
                // grid shows just the add cell and a load-failed toast.
                members.clear();
            }
            members.add(new ChatMemBean.DataBean());

            adapter.notifyDataSetChanged();

            ToastUtil.show(getString(R.string.load_fail));
        }
    }

    @Override
    public void onSuccess(BaseResponse succ) {
        // A ChatMemBean with status 0 and a non-empty list replaces the members and appends the
        // blank "add" entry. An empty list leaves the members as they were.
        if (succ instanceof ChatMemBean) {
            if (succ.getStatus() == 0) {
                List<ChatMemBean.DataBean> data = ((ChatMemBean) succ).getData();
                if (data.size() > 0) {
                    members.clear();
                    members.addAll(data);
                    members.add(new ChatMemBean.DataBean());
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(getString(R.string.load_fail));
            }
            // If nothing has been loaded yet, for example after an empty list or a non-zero
            // status, one blank entry is added so the add cell still appears.
            if (members.isEmpty()) {
                members.add(new ChatMemBean.DataBean());
                adapter.notifyDataSetChanged();
            }
        } else {
            // A non-member response counts only while toDelClick is set. Status 0 reports a
            // successful clear, and any other status reports failure, both after the one-second
            // delay.
            if (toDelClick) {
                toDelClick = false;

                if (succ.getStatus() == 0) {
                    showClearResultDelayed(true);
                } else {
                    showClearResultDelayed(false);
                }
            }
        }
    }

    @Override
    public void setData(BaseResponse data) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }
}
