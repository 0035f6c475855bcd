/*
 * Lists stored messages loaded through DatabasePresenter.getAllMessages, with pull-to-refresh and
 * no paging. Tapping a row opens AlarmMsgDetail with that row. The delete button asks for
 * confirmation before calling deleteMessages. Results arrive through setData, showContent and
 * showError.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.MsgListInfo;
import com.telnolio.iot.clw.mvp.presenter.database.DatabasePresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.AlarmMsgDetail;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 消息列表 fragment
 */
public class MsgListFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, List<MsgListInfo>, MvpLceView<List<MsgListInfo>>, DatabasePresenter<MvpLceView<List<MsgListInfo>>>> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The adapter's data list; onItemChildClick reads rows from it by the tapped position.
     */
    private List messageList;

    public static Fragment newInstance() {
        return new MsgListFragment();
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        super.initCreate(view, savedInstanceState);
        // Only a header is installed and load-more is turned off, since loadData has no page
        // argument.
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pulling passes true, so a failure keeps the current rows instead of switching to
                // the base error view (see showError).
                loadData(true);
            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The base class handles the load first; the presenter query follows.
        super.loadData(pullToRefresh);
        getPresenter().getAllMessages();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.llContentView:
                Intent intent = new Intent(getActivity(), AlarmMsgDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The row is passed as a Serializable extra under "content", so MsgListInfo must
                // be Serializable or this cast throws.
                intent.putExtra("content", (Serializable) messageList.get(position));
                getActivity().startActivity(intent);
                break;
            case R.id.tvDel:
                WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_del));
                warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion goes by the tapped row's own _id.
                        getPresenter().deleteMessages(((MsgListInfo) messageList.get(position)).getId());
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                warningDialog.show(getFragmentManager(), "MsgListFrag");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground with pullToRefresh false, so a failure there
        // shows the base error view.
        loadData(false);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_messages_list;
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        messageList = new ArrayList<>();
        BaseQuickAdapter messageAdapter = new BaseQuickAdapter(R.layout.item_messages_list, messageList) {
            protected void bindMsgListInfo(BaseViewHolder holder, MsgListInfo d) {
                holder.setText(R.id.devName, d.getName())
                        .setText(R.id.msgType, d.getMsgType());
                // Only tvDel and llContentView report child clicks, which are the two ids
                // onItemChildClick handles.
                holder.addOnClickListener(R.id.tvDel);
                holder.addOnClickListener(R.id.llContentView);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindMsgListInfo(baseViewHolder, (MsgListInfo)o);
            }
        };
        messageAdapter.setOnItemChildClickListener(this);
        return messageAdapter;
    }

    @Override
    @NonNull
    public DatabasePresenter<MvpLceView<List<MsgListInfo>>> createPresenter() {
        return new DatabasePresenter<>(getActivity());
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void setData(List<MsgListInfo> data) {
        // An empty result calls isEmpty() first; replaceData then clears the adapter in either
        // case.
        if (data.isEmpty()) isEmpty();
        getAdapter().replaceData(data);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Closes the pull header once content is shown.
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull keeps the old rows; the header is closed either way.
        if (!pullToRefresh) super.showError(e, pullToRefresh);
        contentView.finishRefreshing(true);
    }
}
