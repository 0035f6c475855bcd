/*
 * Shows the watch's class-time forbid periods as a list of switches. The list is reloaded from the
 * presenter on every resume, and a single on/off update is sent when the user flips a switch. A
 * ForbidListBean response replaces the rows, and any other response is taken as the result of a
 * switch update. The isWaitingSet flag links an update request to its error, so a failed update
 * re-fetches the list. The save button opens the add page while fewer than five periods exist.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.ForbidListBean;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.function.adapter.FunctionCAdapter;

import java.util.ArrayList;

/**
 * 禁止上课时间
 */
public class FunctionCActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {

    private ToolBar toolBar;
    private ImageView iconLeft;
    private TextView titleTv;
    private TextView tvRight;
    private ImageView ivRight;
    private RecyclerView recyclerView;
    private Button btnSave;

    FunctionCAdapter adapter;

    private String sno;

    /**
     * Holds ForbidListBean.DataBean rows. It is cleared and refilled in place in onSuccess rather
     * than reassigned, so the reference given to the adapter in onCreate stays the one that
     * changes.
     */
    private ArrayList forbList = new ArrayList();

    /**
     * True from a user switch toggle until its response or error arrives. onError uses it to tell
     * a failed update from a failed list load.
     */
    private boolean isWaitingSet=false;


    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionCActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_c;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views used in onCreate, such as toolBar and recyclerView, are assigned only in
        // bindViews.
        bindViews(getWindow().getDecorView());
    }

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        iconLeft = view.findViewById(R.id.ivTopBarLeft);
        titleTv = view.findViewById(R.id.tvTopBarTitle);
        tvRight = view.findViewById(R.id.tvTopBarRight);
        ivRight = view.findViewById(R.id.ivTopBarRight);
        recyclerView = view.findViewById(R.id.reSchool);
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> openAddForbid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolBar.setTitle(getString(R.string.title_disable_classes)).setOnLeftImageListener(FunctionCActivity.this::finish);
        // Read here in onCreate, which runs before onResume, because the list request in onResume
        // sends it.
        sno = ShareManager.getWatchLoginInfo().getSno();
        LinearLayoutManager layoutManager = new LinearLayoutManager(FunctionCActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // 仅响应用户手动切换的开关
        adapter = new FunctionCAdapter(forbList, FunctionCActivity.this, (buttonView, isChecked, position) -> {
            if (!buttonView.isPressed())return;
            isWaitingSet = true;
            // Only the entry id and the on/off flag (1 for on, 0 for off) carry values; the name,
            // time and week arguments are null.
            getPresenter().udpClassForbid(sno, ((ForbidListBean.DataBean) forbList.get(position)).getId(), isChecked?(byte)1:(byte)0,
                    null, null, null, null, null,null);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(int code) {
        if (isWaitingSet) {
            if (code == ERRORCODE_OFFLINE ) {
                ToastUtil.show(getString(R.string.device_offline));
            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }
            isWaitingSet = false;
            // Re-fetching the list after a failed update redraws the switches from the stored
            // state, so the user's toggle does not stay shown.
            getPresenter().getClassForBidList(sno);
        }else {
            ToastUtil.show(getString(R.string.load_fail));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on each return to this page, so periods added or edited
        // elsewhere appear.
        getPresenter().getClassForBidList(sno);
    }

    @Override
    public void onSuccess(BaseResponse data) {
        if(data instanceof ForbidListBean) {
            // A list response with a non-zero status leaves the current rows unchanged.
            if (((ForbidListBean) data).getStatus() == 0) {
                forbList.clear();
                forbList.addAll(((ForbidListBean) data).getData());
                adapter.notifyDataSetChanged();
            }
        }else{
            // Any response that is not a list, including null, is handled as the answer to a
            // switch update.
            isWaitingSet = false;
            if (data!=null && data.getStatus()==0)
                ToastUtil.show(getString(R.string.set_success));
            else {
                ToastUtil.show(getString(R.string.set_fail));
            }
        }
    }

    @Override
    public void dismissLoading() {

    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    //打开添加禁用时段页面，最多五个
    private void openAddForbid() {
        // With 4 periods the add page opens with forbid_size 4 and numbers its default name 5.
        // With 5 periods only the toast is shown.
        if(forbList.size()<5) {
            Intent intent = new Intent(this, FunctionCCBActivity.class);
            intent.putExtra("forbid_size",forbList.size());
            startActivity(intent);
        }
        else ToastUtil.showLong(getString(R.string.forbid_period_no_more_than_five));
    }
}
