/*
 * Shows the logged-in watch's chat rows in a pull-to-refresh list and opens a chat screen when a
 * row is tapped. initCreate reads sno and uid from the stored login info and registers a push
 * receiver. After that, resume, pull-to-refresh and the push broadcast each ask TalkPresenter for
 * the chat log list. Results come back through setData, which replaces the adapter rows, or
 * through onError and showError. showContent and showEmpty end the refresh animation. The adapter
 * starts with two local rows, the user's own row and a family group row. The receiver registered
 * in initCreate is released in onDestroy.
 */
package com.telnolio.iot.watch.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment;
import com.telnolio.iot.watch.model.bean.TalkList;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.TalkPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseTalkView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 对讲列表界面
 */

public class TalkListActivity extends BaseLceRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, BaseResponse, BaseTalkView, TalkPresenter> implements BaseTalkView {

    ToolBar toolBar;

    /**
     * Watch identifier taken from the stored login info in initCreate; every getChatLogList
     * request sends it.
     */
    private String sno;

    private int uid;

    /**
     * Raw list given to the adapter as its backing data. onItemClick reads it by position, so it
     * relies on the adapter still using this same list after replaceData.
     */
    private List talkList = new ArrayList();

    //接收PUSH更新
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        // Reloads the list only for the app's push action. Any other action, or a null intent,
        // does nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.telnolio.iot.watch.push".equals(action)) {
                    getPresenter().getChatLogList(true, sno);
                }
            }
        }
    };

    /**
     * Looks up only the tool bar. initCreate must call this before it sets the title, or toolBar
     * is still null.
     */
    private void bindRecyclerView(View contentView) {
        toolBar = contentView.findViewById(R.id.toolBar);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position maps straight into talkList, so the two seeded rows are at positions 0 and 1
        // until server data replaces them.
        TalkList.DataBean dataBean = (TalkList.DataBean) talkList.get(position);
        // The family value decides which chat TalkActivity opens. The seeded group row passes "4",
        // and the user's own row passes its unset family.
        TalkActivity.startAction(this, dataBean.getFamily());
    }

    @NonNull
    @Override
    public TalkPresenter createPresenter() {
        return new TalkPresenter();
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, TalkListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are looked up from the decor view, so the layout must already be set when this
        // runs.
        bindRecyclerView(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.title_talk))
            .setOnLeftImageListener(this::finish)
            .showRightImage(false)
            .showRightText(false);

        // The stored login info is read without a null check, so it must exist before this screen
        // opens.
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        sno = watchLoginInfo.getSno();
        uid = watchLoginInfo.getUid();

        // contentView is the TwinklingRefreshLayout. Load-more is turned off because each request
        // fetches the whole list again.
        contentView.setHeaderView(new SinaRefreshView(this));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull refresh sends the same request as a push or a resume. The spinner stops
                // in showContent, showEmpty or onError.
                getPresenter().getChatLogList(true, sno);
            }
        });

        // From Android 13, the export flag can be passed. RECEIVER_NOT_EXPORTED means only
        // broadcasts from this app reach the receiver. Older versions use the call without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, new IntentFilter("com.telnolio.iot.watch.push"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, new IntentFilter("com.telnolio.iot.watch.push"));
        }
    }

    @Override
    public void loadData(boolean isPullUp) {
        super.loadData(isPullUp);
        // isPullUp is ignored, so every load asks for the first page of the chat log list.
        getPresenter().getChatLogList(true, sno);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_talklist;
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        // Seeds two rows before any server data arrives. The first is the user's own row, with
        // name and head from the login info. The second is a group row marked by family "4" and
        // drawn with the group icon and the family chat title.
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        TalkList.DataBean selfRow = new TalkList.DataBean();
        selfRow.setCreateTime(System.currentTimeMillis());
        selfRow.setName(watchLoginInfo.getName());
        selfRow.setHead(watchLoginInfo.getHead());
        talkList.add(selfRow);

        TalkList.DataBean familyRow = new TalkList.DataBean();
        familyRow.setCreateTime(System.currentTimeMillis());
        familyRow.setFamily("4");
        talkList.add(familyRow);

        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<TalkList.DataBean, BaseViewHolder>(R.layout.item_talk_list, talkList) {

            @Override
            protected void convert(BaseViewHolder helper, TalkList.DataBean item) {
                String head = item.getHead();
                String name = item.getName();
                // Family "4" marks the group row. convert uses it to choose both the fallback icon
                // and the fixed title.
                boolean is_family = "4".equals(item.getFamily());

                // A non-empty head URL is loaded by Glide at 100x100 px, with placeholder and
                // error images. Without a URL, a local icon is chosen by row kind.
                if (head != null && head.length() > 0) {
                    Glide.with(TalkListActivity.this).load(head)
                        .apply(new RequestOptions()
                            .error(R.drawable.ic_portrait_default)
                            .placeholder(R.drawable.placeholder)
                            .override(100, 100))
                        .into((CircleImageView) helper.getView(R.id.ivIcon));
                } else {
                    if (is_family) {
                        helper.setImageResource(R.id.ivIcon, R.drawable.chaticongroup);
                    } else {
                        helper.setImageResource(R.id.ivIcon, R.drawable.ic_portrait_default);
                    }
                }

                if (is_family) {
                    helper.setText(R.id.tvName, getString(R.string.item_family_chat));
                } else {
                    // A null name leaves the text view unchanged.
                    if (name != null) helper.setText(R.id.tvName, name);
                }

                // The unread count comes as a string. It is parsed and capped so the badge shows
                // at most 99. For example, "150" shows 99, while "abc" fails to parse, stays 0 and
                // hides the badge.
                String strUnRead = item.getUnRead();
                int unRead = 0;
                if (strUnRead != null && !strUnRead.isEmpty()) {
                    try {
                        unRead = Integer.valueOf(strUnRead);
                        if (unRead > 99) {
                            unRead = 99;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A positive count shows the badge and turns the voice marker to the warning
                // colour. Zero hides the badge and uses the hint colour.
                if (unRead > 0) {
                    helper.setVisible(R.id.tvChatNum, true);
                    helper.setText(R.id.tvChatNum, Integer.toString(unRead));
                    helper.setTextColor(R.id.voiceNew, getResources().getColor(R.color.warningColor));
                } else {
                    helper.setVisible(R.id.tvChatNum, false);
                    helper.setTextColor(R.id.voiceNew,getResources().getColor(R.color.editHintColor));
                }

                // createTime is shown as hour and minute. The seeded rows use the current time
                // from when the adapter was built.
                helper.setText(R.id.tvTime, Utils.getHourMinute(item.getCreateTime()));
            }
        };
        baseQuickAdapter.setOnItemClickListener(this::onItemClick);

        return baseQuickAdapter;
    }

    @Override
    public void readTalkLogDone(List<WatchChatLog> chatLogs, boolean bNextPage) {//读取完成

    }

    @Override
    public void saveTalkLogDone() {//保存对讲记录

    }

    @Override
    public void uploadVoiceResult(String askId) {//上传声音文件结果

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initCreate. Without it, the activity's receiver would still
        // be registered after destroy.
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * If nothing is listed, the empty state is shown. The refresh spinner is stopped in every
     * case, so a failed pull does not keep spinning.
     */
    @Override
    public void onError(int iErrorCode) {
        if (getAdapter() != null) {
            if (getAdapter().getData().isEmpty()) {
                setEmpty();
                showEmpty();
            }
        }
        contentView.finishRefreshing(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, not only on first open, so rows read
        // elsewhere show updated unread counts.
        loadData(false);
    }

    @Override
    public void onSuccess(BaseResponse succ) {

    }

    ////////////////////////////////例行刷新状态机/////////////////////////////////////////////////////////////

    @Override
    public void showContent() {
        super.showContent();
        contentView.finishRefreshing(true);
    }

    /**
     * Overrides the base behaviour: it sets the empty view and then stops refreshing, without
     * calling super.
     */
    @Override
    public void showEmpty() {
        setEmpty();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed load keeps rows already shown. It falls back to the empty view only when the
        // adapter has no data. Both paths stop the refresh spinner.
        if (getAdapter() != null && getAdapter().getData().isEmpty()) {
            setEmpty();
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void setData(BaseResponse data) {
        // Only TalkList responses are handled here; other response types are ignored.
        if (data instanceof TalkList) {

            TalkList list = (TalkList)data;
            if (list.getData() != null && !list.getData().isEmpty()) {
                List<TalkList.DataBean> dataBeans = list.getData();

                // Server rows replace all current rows, including the two seeded rows.
                getAdapter().replaceData(dataBeans);
                getAdapter().notifyDataSetChanged();

                showContent();
            } else {
                // An empty or null server list keeps the current rows. The empty state shows only
                // when talkList itself holds nothing.
                if (talkList.isEmpty())
                    showEmpty();
            }
        }
    }
    ////////////////////////////////例行刷新状态机/////////////////////////////////////////////////////////////

}
