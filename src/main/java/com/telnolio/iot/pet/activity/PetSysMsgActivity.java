package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetBottomDeleteDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen listing bind requests for the pet device; each row can be agreed or refused, or deleted
 * by long press.
 */
public class PetSysMsgActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {


    private ToolBar toolBar;
    private RecyclerView msgList;
    private TextView titleView;
    private BaseQuickAdapter adapter;
    private ArrayList<MessageBean.DataBean> messages = new ArrayList<>();
    private PetLoadingDialog loadingDialog;
    /**
     * At most one request is tracked at a time: bindPending and deleting tell onSuccess which kind
     * of reply arrived, since non-MessageBean responses carry no type of their own.
     */
    private boolean bindPending = false;
    /**
     * The isAuth value written locally once processBind succeeds, so the row updates without
     * reloading the list.
     */
    private int pendingIsAuth;
    /**
     * Row touched last; onSuccess applies the bind result or the removal to this index, so it must
     * still point at the same message when the reply arrives.
     */
    private int selectedPosition = -1;
    private boolean deleting = false;

    private void bindViews(View rootView){
        this.toolBar = rootView.findViewById(R.id.toolBar);
        this.msgList = rootView.findViewById(R.id.rvMsglist);
        this.titleView = rootView.findViewById(R.id.tvTopBarTitle);
    }

    // 删除
    private void deleteMessage(int position, int tab){
        if(tab == 0){
            loadingDialog = new PetLoadingDialog(this);
            loadingDialog.show();
            deleting = true;
            // The id is sent as a string because deleteMessageByIds takes a list of ids in text
            // form; here it holds a single id.
            getPresenter().deleteMessageByIds(String.valueOf(messages.get(position).getId()));
        }
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context, PetSysMsgActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter_general_list;
    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        Window window = getWindow();
        View view = window.getDecorView();
        int option = view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(this.getResources().getColor(R.color.white));
        titleView.setTextColor(this.getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_system_msg)).setLefticon(R.drawable.bn_back)
                .showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).showRightText(false).showRightImage(false);
        msgList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter(R.layout.pet_item_sys_msg, messages){

            // Rows already agreed (0) or refused (2) show a fixed label and hide the agree button;
            // only unprocessed rows (1) get click listeners, so finished requests cannot be
            // answered again.
            protected void bindItem(BaseViewHolder helper, MessageBean.DataBean data) {
                int isAuth = data.getIsAuth();
                // isAuth：0=同意；1=未处理；2=拒绝
                helper.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(ShareManager.getPetLoginInfo()
                                .getTimezone(), "yyyy/MM/dd HH:mm:ss",data.getAddTime()));
                helper.setText(R.id.tvTitle, getString(R.string.pet_bind_apply));
                helper.setText(R.id.tvHint,String.format(getString(R.string.pet_new_bind_hint1),data.getFriendName()));
                if(isAuth == 0){
                    helper.setText(R.id.tvGray, getString(R.string.pet_agreed));
                    helper.setGone(R.id.tvGreen, false);
                }else if(isAuth == 2){
                    helper.setText(R.id.tvGray, getString(R.string.pet_refused));
                    helper.setGone(R.id.tvGreen, false);
                }else{
                    helper.addOnClickListener(R.id.tvGray);
                    helper.addOnClickListener(R.id.tvGreen);
                }
            }
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, (MessageBean.DataBean) item);
            }
        };
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);

        msgList.setAdapter(adapter);
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        // Message type 5 is requested for the logged-in user and the current device's IMEI.
        getPresenter().getMessageByMessType(5,
                ShareManager.getUserInfo().getData().getUid(),
                ShareManager.getPetLoginInfo().getImei());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Cleared even when no dialog existed, so a later call always builds a fresh one.
        loadingDialog = null;
        if(response instanceof MessageBean){
            // A nonzero status leaves the list as it was; an empty page is shown only if the list
            // was never loaded.
            if(response.getStatus() != 0){
                return;
            }
            MessageBean messageBean = (MessageBean) response;
            if(messageBean.getData() != null){
                this.messages.clear();
                this.messages.addAll(messageBean.getData());
                // Reversed so the order from the server is flipped on screen, e.g. [a, b, c] shows
                // as c, b, a.
                Collections.reverse(this.messages);
                adapter.notifyDataSetChanged();
            }
        }else if(bindPending){
            bindPending = false;
            ToastUtil.show(getString(R.string.operate_successfully));
            // 0:同意，2:拒绝
            if(selectedPosition != -1){
                MessageBean.DataBean data = this.messages.get(selectedPosition);
                data.setIsAuth(pendingIsAuth);
                adapter.notifyItemChanged(selectedPosition);
            }
        }else if(deleting){
            deleting = false;
            ToastUtil.show(getString(R.string.operate_successfully));
            if(selectedPosition != -1 && adapter != null){
                // The index is removed from the backing list that the adapter shares, then the
                // whole list is redrawn so later positions shift up.
                messages.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // A failed list load shows no toast; only failed agree, refuse or delete actions report
        // failure.
        if(bindPending || deleting){
            bindPending = false;
            deleting = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        switch (view.getId()) {
            case R.id.tvGray:
                loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
                bindPending = true;
                // Refuse sends 2 and agree sends 0, the same codes the row binding reads back.
                pendingIsAuth = 2;
                getPresenter().processBind(messages.get(position).getId(), 2);
                break;
            case R.id.tvGreen:
                loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
                bindPending = true;
                pendingIsAuth = 0;
                getPresenter().processBind(messages.get(position).getId(), 0);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the dialog opens, so the delete reply can find the row even though the
        // callback also carries the position.
        selectedPosition = position;
        PetBottomDeleteDialog delete = PetBottomDeleteDialog.newInstance();
        delete.setCallback(tab -> deleteMessage(position, tab));
        delete.show(getSupportFragmentManager(), "PetSysMsgActivity");
        return true;
    }
}
