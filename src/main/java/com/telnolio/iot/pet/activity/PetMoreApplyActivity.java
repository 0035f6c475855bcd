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
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.RCImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 更多好友请求
 */
public class PetMoreApplyActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>,
        BaseQuickAdapter.OnItemChildClickListener {
    private ToolBar toolBar;
    private RecyclerView applyListView;
    private TextView titleView;

    private BaseQuickAdapter applyAdapter;
    private PetLoadingDialog loadingDialog;
    /**
     * Row index taken on the last tap. onSuccess removes the item at this index, so a second tap
     * before the first response comes back moves the target of the removal.
     */
    private int selectedPosition;


    //收到的好友请求信息
    private ArrayList applyItems = new ArrayList();

    /**
     * Only one of these flags is set per tap; onSuccess and onError reset them, so a response with
     * none set changes no rows.
     */
    private boolean agressPending;
    private boolean refusePending;
    private boolean deletePending;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        applyListView = view.findViewById(R.id.rvApplyList);
        titleView = view.findViewById(R.id.tvTopBarTitle);
    }

    public static void startAction(Context context, MessageBean bean) {
        Intent intent = new Intent(context, PetMoreApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("applylist", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_more_request))
                .setLefticon(R.drawable.bn_back).showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);
        // Only requests still waiting (isAuth 1) are listed. Agreed or refused ones from the bean
        // are dropped here, so cases 0 and 2 in the binder show only for rows put in from
        // elsewhere.
        MessageBean messageBean = (MessageBean) getIntent().getSerializableExtra("applylist");
        if (messageBean != null) {
            // A non-null bean with null data would throw here; only the bean itself is
            // null-checked.
            for (MessageBean.DataBean bean : messageBean.getData()) {
                if (bean.getIsAuth()==1) {
                    applyItems.add(bean);
                }
            }
        }
        applyListView.setLayoutManager(new LinearLayoutManager(this));
        (applyAdapter = new BaseQuickAdapter(R.layout.pet_item_apply, applyItems) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindApplyItem(helper, (MessageBean.DataBean) item);
            }

            private void bindApplyItem(BaseViewHolder helper, MessageBean.DataBean bean) {
                if (bean.getFriendHead() != null) {
                    Glide.with(mContext).load(bean.getFriendHead()).apply(new RequestOptions()
                            .error(R.drawable.pet_default_user)).into(((RCImageView) helper.getView(R.id.ivFriend)));
                }
                if (bean.getFriendName() != null) {
                    helper.setText(R.id.tvName, bean.getFriendName());
                }
                //0-同意,1-等待,2-拒绝
                switch (bean.getIsAuth()) {
                    case 0:
                        helper.setText(R.id.btAgree, getString(R.string.pet_agreed));
                        helper.getView(R.id.btAgree).setEnabled(false);
                        helper.setGone(R.id.ivDel1,false);
                        break;
                    case 1:
                        helper.addOnClickListener(R.id.ivDel1);
                        helper.addOnClickListener(R.id.btAgree);
                        break;
                    case 2:
                        helper.setText(R.id.btAgree, getString(R.string.pet_refused));
                        helper.getView(R.id.btAgree).setEnabled(false);
                        helper.setGone(R.id.ivDel1,false);
                        break;
                }
                // Every row, whatever its state, opens the profile and can be deleted as a
                // message.
                helper.addOnClickListener(R.id.llFriend);
                helper.addOnClickListener(R.id.llRightMenu);
            }
        }).setOnItemChildClickListener(this);
        applyListView.setAdapter(applyAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every pending flag is cleared on failure, so a later success will not remove a row for the
     * failed request.
     */
    @Override
    public void onError(int i) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        ToastUtil.show(getString(R.string.operation_failure));
        agressPending = false;
        refusePending = false;
        deletePending = false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position comes from the adapter and indexes applyItems directly, so the list and
        // adapter must share one backing list with no header rows.
        MessageBean.DataBean dataBean = (MessageBean.DataBean) applyItems.get(i);
        selectedPosition = i;
        switch (view.getId()) {
            case R.id.btAgree:
                agressPending = true;
                loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
                //STATUS   0-同意,2-拒绝
                getPresenter().friendsProcessApplication(dataBean.getId(),0);
                break;
            case R.id.ivDel1:
                refusePending = true;
                loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
                //STATUS   0-同意,2-拒绝
                getPresenter().friendsProcessApplication(dataBean.getId(),2);
                break;
            case R.id.llFriend:
                // Page mode 4 with the request id lets the profile page act on a waiting request.
                // Any other state opens mode 2 with -1 as the id.
                if (dataBean.getIsAuth()==1) {
                    PetUserPageActivity.startAction(this, PetUserPageActivity.FRIEND_APPLY, dataBean.getFriendId(), null, 0, dataBean.getId());
                } else {
                    PetUserPageActivity.startAction(this, PetUserPageActivity.VIEW_FRIEND, dataBean.getFriendId(), null, 0, -1);
                }
                break;
            case R.id.llRightMenu:
                deletePending = true;
                loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
                // Deletes the message by its id as a string. A single id is sent, with no list.
                getPresenter().deleteMessageByIds(String.valueOf(dataBean.getId()));
                break;
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_moreapply;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    /**
     * Any success response removes the row at selectedPosition when a flag is set. The response
     * body is not checked, so a success for another call would also remove it.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        ToastUtil.show(getString(R.string.operate_successfully));
        if (agressPending) {
            agressPending = false;
            applyItems.remove(selectedPosition);
            applyAdapter.notifyDataSetChanged();
        }
        if (refusePending) {
            refusePending = false;
            applyItems.remove(selectedPosition);
            applyAdapter.notifyDataSetChanged();

        }
        if (deletePending) {
            deletePending = false;
            applyItems.remove(selectedPosition);
            applyAdapter.notifyDataSetChanged();
        }
    }
}
