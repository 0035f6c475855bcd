/*
 * Shows the watch's phone book as a list and lets the user add entries to it. The members field is
 * the list the adapter reads. Each time the screen resumes, it asks the presenter for the connect
 * list using the watch's serial number. onSuccess then replaces the list's content and tells the
 * adapter to redraw. Adding goes through a two-choice dialog that opens AddNumActivity, so coming
 * back from it resumes this screen and reloads the list.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.ConnectListBean;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.function.adapter.FunctionAdapter;

import java.util.ArrayList;

/**
 * The watch's phone book (getConnectList): family numbers, other contacts and friends; a row opens
 * its detail (FunAXActivity), "add" adds a family number or a contact.
 */
public class BindMemberActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    RecyclerView rvFamilyMember;

    /**
     * The adapter is given this same list object, so updates clear and refill it in place and then
     * notify the adapter, instead of assigning a new list.
     */
    private final ArrayList<ConnectListBean.DataBean> members = new ArrayList<>();

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, BindMemberActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_bind_member;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        // The dialog's choice is swapped before it is passed on: item 0 (family members) sends 1
        // to AddNumActivity and item 1 (normal contacts) sends 0.
        toolBar.setTitle(getString(R.string.contacts_family_members)).setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.item_add)).showRightText(true).showRightImage(false)
                .setOnRightTextListener(() -> new AlertDialog.Builder(this)
                        .setItems(new String[]{getString(R.string.contacts_family_members), getString(R.string.normal_contacts)},
                                (dialog, which) -> AddNumActivity.startAction(this, which == 0 ? 1 : 0))
                        .show());
        rvFamilyMember.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also gets the logged-in user's phone number, read from the cached user info.
        rvFamilyMember.setAdapter(new FunctionAdapter(members, this, ShareManager.getUserInfo().getData().getPhone()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so entries added on AddNumActivity appear
        // when the user returns.
        getPresenter().getConnectList(ShareManager.getWatchLoginInfo().getSno());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type, or a list response whose data is null, leaves the current rows
        // untouched.
        if (response instanceof ConnectListBean && ((ConnectListBean) response).getData() != null) {
            members.clear();
            members.addAll(((ConnectListBean) response).getData());
            rvFamilyMember.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Only the offline code gets its own message; every other code shows the generic load
        // failure.
        ToastUtil.show(getString(errorCode == ERRORCODE_OFFLINE ? R.string.device_offline : R.string.load_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
