/*
 * Lists the friends of the logged-in watch with pull-to-refresh and lets the user delete a chosen
 * set of them. loadData asks FriendPresenter for the list, and setData puts the result into the
 * adapter. friendList is the list object handed to that adapter, so row binding, select-all and
 * delete all read rows through it. The toolbar's right text toggles an edit mode that shows a
 * checkbox on each row and a bottom bar with select-all and delete. Delete joins the checked ids
 * and posts them; onSuccess then closes the screen, while onError only shows a toast.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment;
import com.telnolio.iot.watch.model.bean.FriendListBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.FriendPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseLceView;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FunctionFriendActivity extends BaseLceRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, BaseResponse, BaseLceView, FriendPresenter> implements BaseLceView {
    private ToolBar toolBar;
    private TextView topBarRightText;
    private Button deleteButton;
    private RelativeLayout bottomLayout;
    private CheckBox selectAllBox;
    private String sno;
    /**
     * bindItem reads this on every bind, so changing it needs notifyDataSetChanged before the row
     * checkboxes show or hide.
     */
    private boolean editMode = false;
    private ArrayList friendList = new ArrayList();
    private View deleteClickView;



    public static void startAction(Context context){
        Intent intent = new Intent(context,FunctionFriendActivity.class);
        context.startActivity(intent);
    }


    private void bindRecyclerView(View view){
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        topBarRightText = (TextView) view.findViewById(R.id.tvTopBarRight);
        selectAllBox = (CheckBox) view.findViewById(R.id.checkbox);
        deleteButton = (Button) view.findViewById(R.id.btnDel);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rlBottom);
        deleteClickView = view.findViewById(R.id.btnDel);

        deleteClickView.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View v){
        deleteSelectedFriends();
    }

    private void deleteSelectedFriends(){
        // An empty list stops here with a toast before anything is posted.
        int friendCount = friendList.size();
        if (friendCount <= 0){
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            return;
        }
        StringBuilder id = new StringBuilder();
        // Checked ids are joined with a comma before each id after the first: if ids 5 and 9 are
        // checked, the string is "5,9".
        for (int i = 0 ; i < friendCount ; i ++){
            FriendListBean.DataBean friend = (FriendListBean.DataBean) friendList.get(i);
            if(friend.isChecked()){
                if (id.length() > 0){
                    id.append(",");
                    id.append(friend.getId());
                }else{
                    id.append(friend.getId());
                }
            }
        }
        getPresenter().delFriend(sno,id.toString());
    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindRecyclerView(getWindow().getDecorView());

        toolBar.setTitle(getString(R.string.title_friends))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.edit))
                .showRightText(true)
                .setOnRightTextListener(this::toggleEditMode);

        // sno stays null if no login info is cached; delete posts use it, while loadData reads the
        // login info afresh each time.
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        if (watchLoginInfo != null){
            sno = watchLoginInfo.getSno();
        }
        // contentView is the refresh layout: it gets a Sina-style header and load-more turned off,
        // and a pull calls loadData(true).
        contentView.setHeaderView(new SinaRefreshView(this));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
    }

    @Override
    public void loadData(boolean isPullToRefresh) {
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        // With no cached login, the spinner is stopped and nothing is requested; super.loadData is
        // skipped as well.
        if (watchLoginInfo == null){
            contentView.finishRefreshing(true);
            return;
        }
        super.loadData(isPullToRefresh);

        getPresenter().getFriendsList(watchLoginInfo.getSno(),isPullToRefresh);
    }

    @Override
    public void onError(int code) {
        if(code == BaseMvpView.ERRORCODE_OFFLINE){
            ToastUtil.show(getString(R.string.device_offline));
        }else{
            ToastUtil.show(getString(R.string.del_fail));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen as a non-pull load, so a failure here also gets
        // the base error view in showError.
        loadData(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Status 0 shows a toast and closes the screen, so the list is not refreshed in place
        // after a delete.
        if (response.getStatus() == 0){//删除成功
            ToastUtil.show(getString(R.string.del_success));
            finish();
        }else {
            ToastUtil.show(getString(R.string.del_fail));
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showEmpty() {
        setEmpty();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull keeps the rows already shown and only shows a toast; a non-pull load also
        // gets the base error view.
        if(!pullToRefresh){
            super.showError(e, pullToRefresh);
        }
        contentView.finishRefreshing(true);
        ToastUtil.show(getString(R.string.load_fail));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_friend;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        return new BaseQuickAdapter<FriendListBean.DataBean,BaseViewHolder>(R.layout.item_friend,friendList) {
            @Override
            protected void convert(BaseViewHolder helper, FriendListBean.DataBean item) {
                bindItem(helper,item);
            }

            private void bindItem(BaseViewHolder helper, FriendListBean.DataBean item) {
                // 255 is the fallback type passed to Utils.getDefaultHeadByType when type is null,
                // empty or not a number: "3" gives 3, while "" and "x" stay 255, the latter after
                // the caught exception.
                int type = 255;
                if(item.getType() != null && item.getType().length() >= 1){
                    try {
                        type = Integer.valueOf(item.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // A missing or empty head url uses the default avatar for the type; otherwise
                // Glide loads the url and shows ic_portrait_default if loading fails.
                if(item.getHead() == null || item.getHead().isEmpty()){
                    helper.setImageResource(R.id.ivIcon, Utils.getDefaultHeadByType(type));
                }else{
                    Glide.with(mContext)
                            .load(item.getHead())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_portrait_default))
                            .into(((ImageView) helper.getView(R.id.ivIcon)));
                }
                // The name falls back to relation, and the number falls back to friendNumber when
                // phone is null.
                if(item.getName() != null){
                    helper.setText(R.id.tvName,item.getName());
                }else if (item.getRelation() != null){
                    helper.setText(R.id.tvName,item.getRelation());
                }
                if (item.getPhone() != null){
                    helper.setText(R.id.tvNum,item.getPhone());
                }else if ( item.getFriendNumber() != null){
                    helper.setText(R.id.tvNum,item.getFriendNumber());
                }
                // Checkbox visibility follows editMode; its checked state and listener are only
                // set while editing.
                helper.setGone(R.id.checkbox,editMode);
                if (editMode){
                    helper.setChecked(R.id.checkbox, item.isChecked());
                    helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> {
                        // setChecked above fires whatever listener this recycled view still holds
                        // from an earlier bind; the pressed check keeps that call from writing
                        // into another row's bean.
                        if(!buttonView.isPressed()){
                            return;
                        }
                        ((FriendListBean.DataBean) friendList.get(helper.getLayoutPosition())).setChecked(isChecked);
                        getAdapter().notifyDataSetChanged();
                        // Keeps selectAllBox in step with the rows: with three rows, checking the
                        // last unchecked one ticks the box, and unchecking any one clears it. The
                        // box's listener ignores these non-pressed changes, so the other rows keep
                        // their marks.
                        if(isAllChecked()) {
                            selectAllBox.setChecked(true);
                        } else {
                            selectAllBox.setChecked(false);
                        }
                    });
                }

            }
        };
    }

    @NonNull
    @Override
    public FriendPresenter createPresenter() {
        return new FriendPresenter();
    }

    @Override
    public void setData(BaseResponse data) {
        // Other response types are ignored; an empty data list shows the empty state without
        // calling replaceData.
        if (data instanceof FriendListBean){
            List<FriendListBean.DataBean> dataBeans = ((FriendListBean)data).getData();
            if (dataBeans.isEmpty()){
                setEmpty();
            }else {
                getAdapter().replaceData(dataBeans);
            }
        }
    }

    private boolean isAllChecked() {
        // An empty list returns false, so select-all is not ticked when there are no rows.
        if(friendList == null || friendList.size() == 0){
            return false;
        }
        for(Object object : friendList){
            FriendListBean.DataBean friendBean = (FriendListBean.DataBean) object;
            if(!friendBean.isChecked()){
                return false;
            }
        }
        return true;
    }

    private void toggleEditMode() {
        // Entering edit mode disables the refresh layout so a pull cannot start while selecting,
        // clears select-all, and only then attaches its listener.
        if (!editMode) {
            contentView.setEnabled(false);
            editMode = true;
            topBarRightText.setText(getString(R.string.done));
            bottomLayout.setVisibility(View.VISIBLE);
            selectAllBox.setChecked(false);
            selectAllBox.setOnCheckedChangeListener(this::onSelectAllChanged);
        } else {
            contentView.setEnabled(true);
            editMode = false;
            topBarRightText.setText(getString(R.string.edit));
            bottomLayout.setVisibility(View.GONE);
            // Leaving edit mode detaches the select-all listener before clearing the box and drops
            // every row's mark, so the next edit session starts with nothing checked.
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(false);
            for (int i = 0; i < friendList.size(); i++) {
                FriendListBean.DataBean friendBean = (FriendListBean.DataBean) friendList.get(i);
                friendBean.setChecked(false);
            }
        }
        // Rebinds every row so the checkboxes appear or disappear with the new mode.
        getAdapter().notifyDataSetChanged();
    }

    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a press on select-all changes the rows; setChecked calls from the row listener and
        // toggleEditMode are ignored here.
        if(!buttonView.isPressed()){
            return;
        }
        for (int i = 0; i < friendList.size(); i++) {
            FriendListBean.DataBean tagBean = (FriendListBean.DataBean) friendList.get(i);
            tagBean.setChecked(isChecked);
        }
        getAdapter().notifyDataSetChanged();
    }
}
