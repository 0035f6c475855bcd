/*
 * Lists the watch's messages in a pull-to-refresh list and carries out actions on them through
 * MsgListPresenter. The adapter renders the shared messages list, and the ids chosen in edit mode
 * sit in checked, which the header checkbox, the row checkboxes and the delete button all read or
 * write. A load runs on every onResume and after every successful action. setData replaces the
 * rows and showEmpty clears them. The presenter answers both deletes and agree/refuse through the
 * same onSuccess and onError, and the deleting flag tells the two apart.
 */
package com.telnolio.iot.watch.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment;
import com.telnolio.iot.watch.model.bean.MsgListBean;
import com.telnolio.iot.watch.presenter.MsgListPresenter;
import com.telnolio.iot.watch.view.BaseLceView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's watch messages (getMyMessageList). A request to bind this user's watch (type 1, still
 * open) is agreed or refused in its row; a tap opens the message; in edit mode checked messages
 * are deleted.
 */
public class MsgActivity extends BaseLceRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, BaseResponse, BaseLceView, MsgListPresenter> implements BaseLceView {
    ToolBar toolBar;
    ImageView ivTopBarLeft;
    TextView tvTopBarTitle;
    TextView tvTopBarRight;
    ImageView ivTopBarRight;
    CheckBox checkbox;
    Button btnDel;
    RelativeLayout rlBottom;

    /**
     * The adapter is built over this list, so clearing it here empties the rows, and the click
     * handlers index into it by adapter position.
     */
    private final List<MsgListBean.DataBean> messages = new ArrayList<>();
    /**
     * A Set, so a row toggle is a plain add or remove and an id can never be held twice.
     */
    private final Set<Integer> checked = new HashSet<>();
    private boolean editMode;
    /**
     * Set just before delMyMessage and read in onSuccess or onError to pick the delete wording
     * over the 'set' wording; either answer clears it.
     */
    private boolean deleting;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_watch_msg;
    }

    @NonNull
    @Override
    public MsgListPresenter createPresenter() {
        return new MsgListPresenter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        BaseQuickAdapter<MsgListBean.DataBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<MsgListBean.DataBean, BaseViewHolder>(R.layout.item_watch_msg, messages) {
            @Override
            protected void convert(BaseViewHolder helper, MsgListBean.DataBean item) {
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent, item.getContent());
                helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime()));
                // The unread dot shows only when isRead is 0.
                helper.setVisible(R.id.ivUnread, item.getIsRead() == 0);
                // In this adapter library setGone(id, true) means visible, so the agree/refuse bar
                // shows only for a type-1 message whose dealStatus is still 0.
                helper.setGone(R.id.llDeal, item.getType() == 1 && item.getDealStatus() == 0);
                // Row checkboxes show only in edit mode. Rows are recycled, so the checked state
                // is rebuilt from the set on every bind.
                helper.setGone(R.id.checkbox, editMode);
                helper.setChecked(R.id.checkbox, checked.contains(item.getId()));
                // Registering these ids sends their clicks to the item-child listener below
                // instead of the item click.
                helper.addOnClickListener(R.id.btnAgree);
                helper.addOnClickListener(R.id.btnRefuse);
                helper.addOnClickListener(R.id.checkbox);
            }
        };
        // A tap outside the child views opens the detail screen with the whole item, which
        // putExtra accepts only as Serializable or Parcelable, plus its title and content.
        adapter.setOnItemClickListener((a, view, position) -> {
            MsgListBean.DataBean item = messages.get(position);
            Intent intent = new Intent(this, MsgDetailActivity.class);
            intent.putExtra("dateBean", item);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("content", item.getContent());
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MsgListBean.DataBean item = messages.get(position);
            if (view.getId() == R.id.checkbox) {
                // Set.remove returns false when the id was absent, so this one branch toggles: an
                // unchecked row is added and a checked one removed.
                if (!checked.remove(item.getId())) {
                    checked.add(item.getId());
                }
                // The header checkbox follows the rows. It is checked only when every listed
                // message is checked, e.g. 3 of 3, and unchecks at 2 of 3.
                checkbox.setChecked(checked.size() == messages.size());
            } else {
                // Agree sends 1 and refuse sends 2. The answer reaches onSuccess or onError with
                // deleting false, so the 'set' texts show, and a success reloads the list.
                getPresenter().dealApplyMessage(item.getId(), (byte) (view.getId() == R.id.btnAgree ? 1 : 2));
            }
        });
        return adapter;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // The right-hand text toggles edit mode. The bottom bar, holding the header checkbox and
        // the delete button, starts hidden.
        toolBar.setTitle(getString(R.string.msg_info)).setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.edit)).showRightText(true).showRightImage(false)
                .setOnRightTextListener(this::toggleEditMode);
        rlBottom.setVisibility(View.GONE);
        // Select all: the set is cleared, then refilled with every listed id only if the box has
        // just become checked; notifyDataSetChanged rebinds the rows so their checkboxes match.
        checkbox.setOnClickListener(v -> {
            checked.clear();
            if (checkbox.isChecked()) {
                for (MsgListBean.DataBean item : messages) {
                    checked.add(item.getId());
                }
            }
            getAdapter().notifyDataSetChanged();
        });
        contentView.setHeaderView(new SinaRefreshView(this));
        // Only pull-down refresh is used; the whole list comes in one load, with no paging.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
    }

    /**
     * Every switch, on or off, drops the selection and unchecks the header box. Pull-to-refresh is
     * turned off while editing, and rebinding shows or hides the row checkboxes.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        checked.clear();
        checkbox.setChecked(false);
        tvTopBarRight.setText(editMode ? R.string.done : R.string.edit);
        rlBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        contentView.setEnabled(!editMode);
        getAdapter().notifyDataSetChanged();
    }

    /** btnDel: deletes the checked messages. */
    void onViewClicked() {
        if (checked.isEmpty()) {
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            return;
        }
        // Joins the ids with commas, e.g. {4, 9} gives "4,9". HashSet order is not fixed, so the
        // order of the ids in the string is not fixed either.
        StringBuilder ids = new StringBuilder();
        for (Integer id : checked) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        deleting = true;
        getPresenter().delMyMessage(ids.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen loads as a plain load, not a pull refresh, so a failure here
        // also reaches the base error view.
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
        // Messages are requested for the watch serial stored in the login info.
        getPresenter().getMessageList(ShareManager.getWatchLoginInfo().getSno(), pullToRefresh);
    }

    @Override
    public void setData(BaseResponse data) {
        // Any other BaseResponse type is not shown here.
        if (data instanceof MsgListBean) {
            getAdapter().replaceData(((MsgListBean) data).getData());
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showEmpty() {
        // An empty answer clears the rows too, so no stale messages stay after the last one is
        // deleted.
        messages.clear();
        getAdapter().notifyDataSetChanged();
        setEmpty();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull refresh keeps the current rows and only shows a toast; a failed plain load
        // also shows the base error state.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        contentView.finishRefreshing(true);
        ToastUtil.show(getString(R.string.load_fail));
    }

    @Override
    public void onSuccess(BaseResponse responseBody) {
        // After a delete, the screen leaves edit mode while deleting is still true. It then
        // reloads as a pull refresh.
        ToastUtil.show(getString(deleting ? R.string.del_success : R.string.set_success));
        if (deleting && editMode) {
            toggleEditMode();
        }
        deleting = false;
        loadData(true);
    }

    @Override
    public void onError(int errorCode) {
        ToastUtil.show(getString(deleting ? R.string.del_fail : R.string.set_fail));
        deleting = false;
    }
}
