/*
 * Lists low-battery messages for one pet device. startAction passes the device IMEI in the
 * "bat_imei" extra, and if that extra is absent the screen uses the logged-in pet's IMEI.
 * initCreate styles the toolbar, attaches a list adapter over the messages field, shows a loading
 * dialog and requests the messages. onSuccess refills that same list in reversed order and
 * refreshes the adapter, and onError only closes the dialog.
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
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class PetBatMsgActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {
    ToolBar toolBar;
    TextView titleView;
    RecyclerView msgListView;
    private BaseQuickAdapter msgAdapter;
    private PetLoadingDialog loadingDialog;
    /**
     * The adapter is given this same list object, so updates must change its contents in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<MessageBean.DataBean> messages = new ArrayList<>();

    private void bindViews(View parent) {
        toolBar =parent.findViewById(R.id.toolBar);
        msgListView= parent.findViewById(R.id.rvMsglist);
        titleView=parent.findViewById(R.id.tvTopBarTitle);
    }

    public static void startAction(Context context,String imei) {
        Intent intent = new Intent(context, PetBatMsgActivity.class);
        intent.putExtra("bat_imei",imei);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());

        Window window = getWindow();
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility | flags);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_bat_log))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).showRightText(false)
                .showRightImage(false);
        msgListView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the message time and a hint text built from the message's IMEI.
        msgAdapter = new BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder>(
                R.layout.pet_item_bat_msg, messages) {
            protected void bindItem(BaseViewHolder holder, MessageBean.DataBean item) {
                // The time is converted to the timezone stored in the pet login info and formatted
                // as yyyy/MM/dd HH:mm:ss.
                holder.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(ShareManager.getPetLoginInfo().getTimezone(),
                        "yyyy/MM/dd HH:mm:ss",item.getAddTime()));
                // The item's IMEI is substituted into the pet_lowbat_hint2 format string.
                holder.setText(R.id.tvHint,String.format(PetBatMsgActivity.this.getString(R.string.pet_lowbat_hint2),item.getImei()));
            }

            @Override
            protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
                bindItem(helper, item);
            }
        };
        msgListView.setAdapter(msgAdapter);

        loadingDialog = new PetLoadingDialog(PetBatMsgActivity.this);
        loadingDialog.show();
        // A missing extra falls back to the IMEI of the currently logged-in pet.
        String imei=getIntent().getStringExtra("bat_imei");
        if(imei==null){
            imei=ShareManager.getPetLoginInfo().getImei();
        }
        // Requests messages of type 3 for the logged-in user's uid and the chosen IMEI. The reply
        // comes back in onSuccess or onError.
        getPresenter().getMessageByMessType(3, ShareManager.getUserInfo().getData().getUid(), imei);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(int statusCode) {
        // On failure the list is left as it was, and only the dialog is closed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<BaseMvpView>();
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // The dialog is closed for any success response, before the response type is checked.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (data instanceof MessageBean) {
            if (data.getStatus() == 0) {
                MessageBean messageBean = ((MessageBean) data);
                // Null data leaves the current list unchanged rather than clearing it.
                if (messageBean.getData() != null) {
                    messages.clear();
                    messages.addAll(messageBean.getData());
                    // The order is reversed after copying: a response of [A, B, C] is displayed as
                    // C, B, A.
                    Collections.reverse(messages);
                    // A full-data refresh is used because the whole list content may have changed.
                    msgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter_general_list;
    }
}
