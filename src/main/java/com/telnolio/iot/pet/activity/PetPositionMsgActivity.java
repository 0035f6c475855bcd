/*
 * Shows the logged-in pet device's position history as a list. initCreate styles the status bar
 * and toolbar, binds an adapter to the messages list, shows a loading dialog and asks the
 * presenter for the history by the device IMEI. The reply arrives through onSuccess or onError,
 * and both close the dialog. onSuccess refills the list and refreshes the adapter. Each bound row
 * formats its time in the login timezone and starts a reverse-geocode request whose answer fills
 * the row's hint text.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.PositionHistoryBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class PetPositionMsgActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private RecyclerView msgList;
    private BaseQuickAdapter adapter;
    private PetLoadingDialog loadingDialog;
    private PetLoginInfo loginInfo;
    /**
     * The adapter uses this list directly, so onSuccess clears and refills this same list instead
     * of replacing it.
     */
    private ArrayList<PositionHistoryBean.DataBean> messages = new ArrayList<>();
    private TextView titleView;

    private void initViews(View view){
        toolBar = view.findViewById(R.id.toolBar);
        msgList = view.findViewById(R.id.rvMsglist);
        titleView = view.findViewById(R.id.tvTopBarTitle);
    }

    private void showLocationText(View itemView, String userName, String locationDesc){
        TextView locaitonTextView = itemView.findViewById(R.id.tvHint);
        locaitonTextView.setText(String.format(getString(R.string.pet_location_to), userName, locationDesc));
    }

    private void resolveAddress(double latitude, double longitude, View itemView, String userName){
        // Each row binding starts its own geocode request. The result is written into the item
        // view only if that view has not been bound to a newer request since.
        final Object requestToken = new Object();
        // The token is a keyed tag under the tvHint id. The check below uses ==, so only this
        // exact object matches, and a later bind's token makes any older reply drop.
        itemView.setTag(R.id.tvHint, requestToken);
        PetPresenter.GeoCallBack callback = (geoAddress) -> {
            if(itemView.getTag(R.id.tvHint) == requestToken){
                showLocationText(itemView, userName, geoAddress);
            }
        };
        getPresenter().getGeneralGeoAddressDisposable(latitude, longitude, callback);
    }

    /**
     * Needs no extras, because the screen reads the device and user from ShareManager.
     */
    public static void startAction(Context context){
        context.startActivity(new Intent(context, PetPositionMsgActivity.class));
    }


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        Window window = getWindow();
        // ORing in the light-status-bar flag keeps the flags already set on the decor view and
        // gives dark icons on the white bar set next.
        int decorViewFlag = window.getDecorView().getSystemUiVisibility();
        decorViewFlag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(decorViewFlag);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_pos_log)).setLefticon(R.drawable.bn_back)
                .showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).showRightText(false).showRightImage(false);
        // Read once and used for the request IMEI below and for each row's user name; the row time
        // reads the timezone from ShareManager again on every bind.
        loginInfo = ShareManager.getPetLoginInfo();
        msgList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PositionHistoryBean.DataBean, BaseViewHolder>(R.layout.pet_item_pos_msg, messages){

            @Override
            protected void convert(BaseViewHolder holder, PositionHistoryBean.DataBean item) {
                String userName = loginInfo.getName();
                // A missing name falls back to the default pet name string, so the hint never
                // shows null.
                if(userName == null){
                    userName = getString(R.string.pet_default_name);
                }
                holder.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(ShareManager.getPetLoginInfo().getTimezone(),"yyyy/MM/dd HH:mm:ss", item.getPostTime()));
                // Runs on every bind, so scrolling a row back into view starts a new geocode
                // request for it.
                resolveAddress(item.getLat(), item.getLng(), holder.itemView, userName);
            }
        };
        msgList.setAdapter(adapter);
        loadingDialog = new PetLoadingDialog(this);
        // Shown before the request. onSuccess and onError each dismiss it and null the field, so a
        // later reply finds nothing to dismiss.
        loadingDialog.show();
        getPresenter().getlocationHis(loginInfo.getImei());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter_general_list;
    }

    /**
     * Only closes the loading dialog; the list keeps its contents, which are empty on the first
     * load.
     */
    @Override
    public void onError(int i) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse object) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Replies of another type, a non-zero status or null data leave the list unchanged, but
        // the dialog is closed anyway.
        if(object instanceof PositionHistoryBean){
            if(object.getStatus()  == 0) {
                if(((PositionHistoryBean) object).getData() != null) {
                    messages.clear();
                    messages.addAll(((PositionHistoryBean) object).getData());
                    // Shows the entries in reverse of the reply order: data A, B, C is listed as
                    // C, B, A.
                    Collections.reverse(messages);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
