/*
 * Lists the watches bound to the account and switches the active one. onCreate reads the saved
 * login info for the current serial number and asks the presenter for the bound list. A
 * GetBindWatchBean reply refills the list, and any other reply is taken as the result of a switch.
 * Tapping a row requests changeBindWatch for its number; on status 0 that row's number, name,
 * phone and head are copied into the login info and saved. The switching flag lets onError choose
 * between a switch-failed and a load-failed message.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetBindWatchBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.function.adapter.ChangeWatchAdapter;

import java.util.ArrayList;

public class ChangeWatchActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {

    private ToolBar toolBar;
    private RecyclerView recyclerView;
    /**
     * Raw list given to the adapter in onCreate and refilled in place by onSuccess;
     * selectedPosition indexes into it.
     */
    private ArrayList watchList = new ArrayList<GetBindWatchBean.DataBean>();
    ChangeWatchAdapter adapter;
    private WatchLoginInfo loginInfo;
    private String currentSno;
    /**
     * Row index of the last tap; the switch reply reads this entry, so the list must not change
     * between the tap and the reply.
     */
    private int selectedPosition;
    private boolean switching;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        recyclerView = view.findViewById(R.id.rv);
    }

    private void onWatchItemClick(AdapterView<?> parent, View view, int position, long id) {
        // switching is set before either branch, so an error that follows is reported as a failed
        // switch.
        switching = true;
        selectedPosition = position;
        String sno = ((GetBindWatchBean.DataBean) watchList.get(position)).getSno();
        // Tapping the watch already active closes the screen without a request: with currentSno B,
        // tapping B finishes, while tapping C calls changeBindWatch(C). With no saved login info,
        // currentSno is null and every tap sends a request.
        if (currentSno != null && currentSno.equals(sno)) {
            finish();
        } else {
            getPresenter().changeBindWatch(sno);
        }
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ChangeWatchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.switch_watch))
                .setOnLeftImageListener(this::finish);
        loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            currentSno = loginInfo.getSno();
        }
        switching = false;
        // The list request goes out before the adapter is created; onSuccess calls
        // adapter.notifyDataSetChanged, so the adapter must be set by the time the reply arrives.
        getPresenter().getBindWatch();//get bind watch list
        adapter = new ChangeWatchAdapter(watchList, this, currentSno);
        adapter.setOnItemClickListener(this::onWatchItemClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(int errorCode) {
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            if (switching) {
                ToastUtil.show(getString(R.string.swicth_fail));
            } else {
                ToastUtil.show(getString(R.string.load_fail));
            }
        }
        switching = false;
        // Every error, whether from loading or switching, closes the screen after the toast.
        finish();
    }

    @Override
    public void onSuccess(BaseResponse responseBody) {
        if (responseBody instanceof GetBindWatchBean) {
            GetBindWatchBean watchBean = (GetBindWatchBean) responseBody;
            // clear and addAll refill the same list object the adapter was built with, before
            // notifying it to redraw.
            watchList.clear();
            watchList.addAll(watchBean.getData());
            adapter.notifyDataSetChanged();
        } else {
            // Any non-list reply is treated as the switch result, and status 0 means success.
            if (responseBody.getStatus() == 0) {
                ToastUtil.show(getString(R.string.swicth_success));
                //switch device success, store the selected watch
                if (loginInfo != null) {
                    loginInfo.setSno(((GetBindWatchBean.DataBean) watchList.get(selectedPosition)).getSno());
                    loginInfo.setName(((GetBindWatchBean.DataBean) watchList.get(selectedPosition)).getName());
                    loginInfo.setPhone(((GetBindWatchBean.DataBean) watchList.get(selectedPosition)).getPhone());
                    loginInfo.setHead(((GetBindWatchBean.DataBean) watchList.get(selectedPosition)).getHead());
                    ShareManager.saveWatchLoginInfo(loginInfo);
                }
                finish();
            } else {
                //switch fail
                ToastUtil.show(getString(R.string.swicth_fail));
                finish();
            }
        }
        switching = false;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_switch_watch;
    }

}
