/*
 * Shows the managers of the device named in the stored login info: the pet's head, name and IMEI,
 * and a list of users from the presenter's getManagers, each row with a delete control. onResume
 * shows a loading dialog and fetches the managers. Confirming a delete calls unBindPetDev with the
 * device IMEI and the user id and sets awaitingUnbind. onSuccess and onError both close the
 * loading dialog. A PetUserBean result with status 0 and data replaces the list; any other result
 * while awaitingUnbind counts as a successful unbind, which posts a DeviceUnbind event and
 * refetches the list. The activity registers with EventBus in initCreate and unregisters in
 * onDestroy.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.PetUserBean;
import com.telnolio.iot.pet.events.DeviceUnbind;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetUserManageActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemChildClickListener {

    private View rlPet;
    private View btAddUserManage;
    private ToolBar toolBar;
    private RecyclerView rvMemList;
    private TextView tvImei;
    private CircleImageView ivPortrait;
    private TextView tvName;
    private TextView tvTopBarTitle;

    private BaseQuickAdapter managerAdapter;

    private PetLoginInfo loginInfo;
    /**
     * Raw list of PetUserBean.DataBean entries, replaced as a whole on each successful manager
     * fetch.
     */
    private ArrayList managers = new ArrayList();

    private PetLoadingDialog loadingDialog;

    /**
     * True from sending an unbind request until the next onSuccess or onError. It is how those
     * callbacks tell an unbind reply from a list reply.
     */
    private boolean awaitingUnbind;

    private void initViews(View root) {
        toolBar = root.findViewById(R.id.toolBar);
        rvMemList = root.findViewById(R.id.rvMemList);
        tvImei = root.findViewById(R.id.tvImei);
        ivPortrait = root.findViewById(R.id.ivPortrait);
        tvName = root.findViewById(R.id.tvName);
        rlPet = root.findViewById(R.id.rlPet);
        btAddUserManage = root.findViewById(R.id.btAddUserManage);
        tvTopBarTitle = root.findViewById(R.id.tvTopBarTitle);

        rlPet.setOnClickListener(view -> onPetRowClick(view));
        btAddUserManage.setOnClickListener(view -> onAddUserClick(view));
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetUserManageActivity.class);
        context.startActivity(intent);
    }

    private void onPetRowClick(View view) {
        onRowClick(view);
    }

    private void onAddUserClick(View view) {
        onRowClick(view);
    }

    private void onRowClick(View v) {
        switch (v.getId()) {
            case R.id.rlPet:
                // Opens pet info with a null pet object.
                PetInfoActivity.startAction(PetUserManageActivity.this, true, null, 0);
                break;

            case R.id.btAddUserManage:
                PetAddManageActivity.startAction(PetUserManageActivity.this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View root = getWindow().getDecorView();
        initViews(root);

        Window window = getWindow();
        int uiflag = window.getDecorView().getSystemUiVisibility();
        uiflag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(uiflag);
        window.setStatusBarColor(Color.WHITE);

        // Must be balanced by the unregister call in onDestroy. The subscriber below also receives
        // the DeviceUnbind events this activity posts itself.
        EventBus.getDefault().register(this);
        loginInfo = ShareManager.getPetLoginInfo();
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        tvTopBarTitle.setTextColor(getResources().getColor(R.color.pet_normal));

        toolBar.setTitle(getString(R.string.pet_admin))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        PetUserManageActivity.this.finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);

        if (loginInfo.getHead() != null) {
            Glide.with(mContext).load(loginInfo.getHead()).apply(new RequestOptions().error(R.drawable.pet_defalt)).into(ivPortrait);
        }

        if (loginInfo.getName() != null) {
            tvName.setText(loginInfo.getName());
        }

        // The IMEI is substituted into the pet_device_imei format string.
        tvImei.setText(String.format(getString(R.string.pet_device_imei), loginInfo.getImei()));

        rvMemList.setLayoutManager(new LinearLayoutManager(this));
        managerAdapter = new BaseQuickAdapter(R.layout.pet_item_managerlist, managers) {
            protected void bindManagerItem(BaseViewHolder viewHolder, PetUserBean.DataBean data) {
                if (data.getUser() != null && data.getUser().getPhoto() != null) {
                    Glide.with(mContext).load(data.getUser().getPhoto())
                            .apply(new RequestOptions().error(R.drawable.pet_defalt))
                            .into((ImageView) viewHolder.getView(R.id.ivFriend));
                }

                if (data.getUser() != null && data.getUser().getName() != null) {
                    viewHolder.setText(R.id.tvName, data.getUser().getName());
                }

                // In this adapter library setGone takes a visible flag, so the admin badge shows
                // only when isAdmin is 1.
                if (data.getIsAdmin() == 1) {
                    viewHolder.setGone(R.id.tvAdmin, true);
                } else {
                    viewHolder.setGone(R.id.tvAdmin, false);
                }

                if (data.getUser() != null && data.getUser().getPhone() != null) {
                    viewHolder.setText(R.id.tvNumber, data.getUser().getPhone());
                }

                // Makes taps on rlDel reach onItemChildClick along with the row position.
                viewHolder.addOnClickListener(R.id.rlDel);
            }

            @Override
            protected void convert(BaseViewHolder holder, Object o) {
                bindManagerItem(holder, (PetUserBean.DataBean) o);
            }
        };
        managerAdapter.setOnItemChildClickListener(this);

        rvMemList.setAdapter(managerAdapter);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_manage;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onError(int type) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;

        // Only a failed unbind shows a toast; a failed list fetch only closes the dialog.
        if (awaitingUnbind) {
            awaitingUnbind = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rlDel) {
            PetConfirmDialog confirmDialog = PetConfirmDialog.newInstance(getString(R.string.pet_delete_comfirm));
            confirmDialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Rows with no user have no id to unbind, so the dialog just closes without a
                    // request.
                    if (((PetUserBean.DataBean) managers.get(position)).getUser() == null) {
                        confirmDialog.dismiss();
                        return;
                    }
                    loadingDialog = new PetLoadingDialog(PetUserManageActivity.this);
                    loadingDialog.show();
                    awaitingUnbind = true;
                    // Uses the position captured when delete was tapped to find the user id in
                    // managers.
                    getPresenter().unBindPetDev(loginInfo.getImei(), ((PetUserBean.DataBean) managers.get(position)).getUser().getId());
                    confirmDialog.dismiss();
                }

                @Override
                public void onDismiss() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show(getSupportFragmentManager(), PetUserManageActivity.class.getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any earlier dialog first, so repeated resumes do not stack loading dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        getPresenter().getManagers(loginInfo.getImei());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvUnbindEvent(DeviceUnbind unbind) {
        Log.v(PetUserManageActivity.class.getSimpleName(), "recvUnbind:" + unbind.getImei());
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;

        if (baseBean instanceof PetUserBean) {
            PetUserBean bean = (PetUserBean) baseBean;
            // Only status 0 with non-null data replaces the list; otherwise the current rows stay.
            if (bean.getStatus() == 0) {
                if (bean.getData() != null) {
                    managers.clear();
                    managers.addAll(bean.getData());
                    managerAdapter.notifyDataSetChanged();
                }
            }
        } else if (awaitingUnbind) {
            awaitingUnbind = false;
            ToastUtil.show(getString(R.string.operate_successfully));
            EventBus.getDefault().post(new DeviceUnbind(loginInfo.getImei()));
            // Refetches without a loading dialog, because loadingDialog was set to null above.
            getPresenter().getManagers(loginInfo.getImei());
        }
    }
}
