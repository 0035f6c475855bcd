/*
 * Shows the signed-in owner's account screen: owner name and avatar from stored login info, a
 * notification toggle, the cache size, a horizontal strip of pets, and menu rows that open other
 * screens or confirmation dialogs. initCreate wires the views, the toolbar and the pet adapter.
 * onResume asks the presenter for all devices, and onSuccess rebuilds the pet list from the
 * response, always ending it with an empty placeholder entry that the adapter draws as the "add"
 * tile. Each menu row click goes through onMenuItemClick, which switches on the view id. The owner
 * page is started with request code 31, and onActivityResult reads the edited head and name back
 * from it.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.RCImageView;
import com.telnolio.iot.push.PushHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view that receives presenter results, and as the item-click listener for the pet
 * strip.
 */
public class PetUserCenterActivity extends ButterknifeActivity<BaseMvpView,PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener {

    private ToolBar toolBar;
    private View rlMaster;
    private View rlSystemSwitch;
    private View rlChangePassword;
    private View rlClearCache;
    private View rlAbout;
    private View rlLoginout;
    /**
     * Looked up from the same id as notificationCheckBox, so both fields hold one view; only
     * notificationCheckBox gets a listener.
     */
    private View cbNotification;
    private TextView masterNameText;
    private TextView tvTopBarTitle;
    private TextView petCacheText;
    private RCImageView civMatserHead;
    private RecyclerView rvPetList;
    private CheckBox notificationCheckBox;

    private BaseQuickAdapter petAdapter;

    /**
     * Raw list of PetBean entries whose last element is always an empty placeholder for the add
     * tile. It starts with only that placeholder and is refilled by onSuccess.
     */
    private ArrayList pets = new ArrayList();

    /**
     * Device data from the latest getAllDevice response, passed on to the owner page; null until
     * the first successful response.
     */
    private PetAllDeviceBean.DataBean deviceData;
    /**
     * onSuccess and onError dismiss this dialog if it is set, then reset it to null.
     */
    private PetLoadingDialog loadingDialog;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetUserCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Finds views in the decor view, so it must run after super.initCreate has set the content
     * layout; otherwise every lookup returns null.
     */
    private void initViews(View root) {
        toolBar = root.findViewById(R.id.toolBar);
        rvPetList = root.findViewById(R.id.rvPetList);
        masterNameText = root.findViewById(R.id.tvMasterName);
        petCacheText = root.findViewById(R.id.tvCache);
        civMatserHead = root.findViewById(R.id.ivMaterHead);
        notificationCheckBox = root.findViewById(R.id.cbNotification);
        rlMaster = root.findViewById(R.id.rlMaster);
        rlSystemSwitch = root.findViewById(R.id.rlSystemSwitch);
        rlChangePassword = root.findViewById(R.id.rlChangePassword);
        rlClearCache = root.findViewById(R.id.rlClearCache);
        rlAbout = root.findViewById(R.id.rlAbout);
        rlLoginout = root.findViewById(R.id.rlLoginout);
        cbNotification = root.findViewById(R.id.cbNotification);
        tvTopBarTitle = root.findViewById(R.id.tvTopBarTitle);

        rlMaster.setOnClickListener(view -> {
            onMasterClick(view);
        });
        rlSystemSwitch.setOnClickListener(view -> {
            onSystemSwitchClick(view);
        });
        rlChangePassword.setOnClickListener(view -> {
            onChangePasswordClick(view);
        });
        rlClearCache.setOnClickListener(view -> {
            onClearCacheClick(view);
        });
        rlAbout.setOnClickListener(view -> {
            onAboutClick(view);
        });
        rlLoginout.setOnClickListener(view -> {
            onLogoutClick(view);
        });
        // setChecked calls from code fire this listener too; onRadioCheck filters those out by
        // checking isPressed.
        notificationCheckBox.setOnCheckedChangeListener((view, bChecked) -> {
            onNotificationCheckedChange(view, bChecked);
        });
    }

    private void onMasterClick(View view) {
        onMenuItemClick(view);
    }

    private void onSystemSwitchClick(View view) {
        onMenuItemClick(view);
    }

    private void onChangePasswordClick(View view) {
        onMenuItemClick(view);
    }

    private void onClearCacheClick(View view) {
        onMenuItemClick(view);
    }

    private void onAboutClick(View view) {
        onMenuItemClick(view);
    }

    private void onLogoutClick(View view) {
        onMenuItemClick(view);
    }

    private void onNotificationCheckedChange(CompoundButton view, boolean isChecked) {
        onRadioCheck(view, isChecked);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are bound only after the base setup, because initViews searches the inflated
        // layout.
        View root = getWindow().getDecorView();
        initViews(root);

        Window window = getWindow();
        int uiflag = window.getDecorView().getSystemUiVisibility();
        // ORing keeps the existing UI flags and only adds dark status-bar icons, which stay
        // readable on the white status bar set below.
        uiflag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(uiflag);
        window.setStatusBarColor(Color.WHITE);

        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        tvTopBarTitle.setVisibility(View.GONE);
        toolBar.setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        PetUserCenterActivity.this.finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);

        // Name and head are applied only when non-null; otherwise the layout's defaults stay
        // visible.
        PetLoginInfo petLoginInfo = ShareManager.getPetLoginInfo();

        if (petLoginInfo.getMasterName() != null) {
            masterNameText.setText(petLoginInfo.getMasterName());
        }

        if (petLoginInfo.getMasterHead() != null) {
            // Decoded as a 100x100 bitmap, with the default user drawable shown while loading and
            // on failure.
            Glide.with(this).asBitmap().load(petLoginInfo.getMasterHead()).apply(new RequestOptions().error(R.drawable.pet_default_user)
                    .placeholder(R.drawable.pet_default_user).override(100, 100)).into(civMatserHead);
        }

        // Mirrors the stored switch. This setChecked triggers the listener, but onRadioCheck
        // ignores it because the box is not pressed.
        if (ShareManager.getNotifySwitch()) {
            notificationCheckBox.setChecked(true);
        } else {
            notificationCheckBox.setChecked(false);
        }

        // Seeds the placeholder so the add tile shows before the first device response arrives.
        pets.add(new PetAllDeviceBean.DataBean.PetBean());
        rvPetList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        petAdapter = new BaseQuickAdapter(R.layout.pet_list_item, pets) {

            protected void bindPetItem(BaseViewHolder viewHolder, PetAllDeviceBean.DataBean.PetBean item) {
                // The last position is the add tile. For example, with two pets the list size is
                // 3, so position 2 shows the add icon and green text, while positions 0 and 1 show
                // pets.
                if (viewHolder.getLayoutPosition() == pets.size() - 1) {
                    Glide.with(mContext).load(R.drawable.pet_add_new)
                            .into((CircleImageView) viewHolder.getView(R.id.ivPortrait));
                    viewHolder.setTextColor(R.id.tvName, getResources().getColor(R.color.pet_green));
                    viewHolder.setText(R.id.tvName, getString(R.string.newly_increased));
                } else {
                    PetAllDeviceBean.DataBean.PetBean.Pet pet = item.getPet();
                    // The photo loads only when both the pet and its photo are present; a failed
                    // load or a missing photo shows the default pet drawable.
                    if (pet != null && pet.getPhoto() != null) {
                        Glide.with(mContext).load(pet.getPhoto())
                                .apply(new RequestOptions().error(R.drawable.pet_defalt))
                                .into((CircleImageView) viewHolder.getView(R.id.ivPortrait));
                    } else {
                        ((CircleImageView) viewHolder.getView(R.id.ivPortrait)).setImageResource(R.drawable.pet_defalt);
                    }

                    viewHolder.setTextColor(R.id.tvName, getResources().getColor(R.color.pet_normal));
                    // The name is set only when the pet object exists.
                    if (pet != null) {
                        viewHolder.setText(R.id.tvName, pet.getName());
                    }
                }
            }

            @Override
            protected void convert(BaseViewHolder holder, Object o) {
                // Every element is cast to PetBean, so pets must hold nothing else.
                bindPetItem(holder, (PetAllDeviceBean.DataBean.PetBean) o);
            }
        };
        petAdapter.setOnItemClickListener(this);
        rvPetList.setAdapter(petAdapter);

        //更新数据
        petCacheText.setText(Utils.getTotalCacheSize(this));
    }

    /**
     * Dispatches by the id of the clicked row; ids not listed here do nothing.
     */
    private void onMenuItemClick(View v) {
        switch (v.getId()) {
            case R.id.rlMaster: {
                // Request code 31 matches the check in onActivityResult. deviceData is null if
                // devices have not loaded yet.
                PetUserPageActivity.startAction(PetUserCenterActivity.this, PetUserPageActivity.USER_CENTER, null, deviceData, 31, -1);
            }
            break;

            case R.id.rlSystemSwitch: {
                SelectSystemActivity.startAction(PetUserCenterActivity.this, true);
            }
            break;

            case R.id.rlChangePassword: {
                PetChangePasswordActivity.startAction(PetUserCenterActivity.this);
            }
            break;

            case R.id.rlClearCache: {
                PetConfirmDialog confirmDialog = PetConfirmDialog.newInstance(getString(R.string.pet_clear_cache_hint));
                confirmDialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {

                    // Runs on the main thread through the Handler. It re-reads the cache size,
                    // closes the loading dialog and reports completion.
                    private void showCacheCleared(PetLoadingDialog dlg) {
                        petCacheText.setText(Utils.getTotalCacheSize(PetUserCenterActivity.this));
                        dlg.dismiss();
                        ToastUtil.showLong(getString(R.string.clear_done));
                    }

                    @Override
                    public void onConfirm() {
                        final PetLoadingDialog dlg = new PetLoadingDialog(PetUserCenterActivity.this);
                        dlg.show();
                        try {
                            // Cache clearing runs off the main thread so the UI stays responsive.
                            // The catch only covers a failure to create or start the thread, not
                            // errors inside run.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    Utils.clearAllCache(PetUserCenterActivity.this);
                                }
                            }).start();
                        } catch (Exception e) {
                            dlg.dismiss();
                            e.printStackTrace();
                        }
                        // The refresh is not tied to the thread's completion: it runs a fixed 1000
                        // ms after confirming and shows whatever size remains at that moment. new
                        // Handler() binds to the current thread's looper, the UI thread here.
                        new Handler().postDelayed(() -> showCacheCleared(dlg), 1000);

                        // The confirm dialog closes at once; the loading dialog stays until
                        // showCacheCleared runs.
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show(getSupportFragmentManager(), PetUserCenterActivity.class.getSimpleName());
            }
            break;

            case R.id.rlAbout: {
                PetAboutActivity.startAction(PetUserCenterActivity.this);
            }
            break;

            case R.id.rlLoginout: {
                PetConfirmDialog confirmDialog = PetConfirmDialog.newInstance(getString(R.string.confirm_logout));
                confirmDialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The uid is read from stored user info before cleanWhenLogout runs on the
                        // next line.
                        PushHelper.pushUnBindUid(ShareManager.getUserInfo().getData().getUid());
                        ShareManager.cleanWhenLogout();
                        Intent intent = new Intent(PetUserCenterActivity.this, LoginActivity.class);
                        // CLEAR_TASK together with NEW_TASK replaces the whole task with the login
                        // screen, so Back cannot return to signed-in screens; CLEAR_TASK has
                        // effect only alongside NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show(getSupportFragmentManager(), PetUserCenterActivity.class.getSimpleName());
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the owner-page result for request code 31 with RESULT_OK. The "userhead"
        // and "username" extras are each applied only if present.
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            String userHead = data.getStringExtra("userhead");
            String userName = data.getStringExtra("username");
            if (userHead != null) {
                Glide.with(this).asBitmap().load(userHead).apply(new RequestOptions().error(R.drawable.pet_default_user)
                        .placeholder(R.drawable.pet_default_user).override(100, 100)).into(civMatserHead);
            }

            if (userName != null) {
                masterNameText.setText(userName);
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_usercenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(int type) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last adapter position is the add tile. It needs camera permission before opening the
        // bind screen; if the permission is denied, nothing happens.
        if (position == adapter.getItemCount() - 1) {
            BaseActivity.requestPermission(new String[]{Manifest.permission.CAMERA}, new RequestPermisListener() {

                @Override
                public void onGranted() {
                    PetBindActivity.startAction(PetUserCenterActivity.this);
                }

                @Override
                public void onDenide(List<String> deniedPermissons) {

                }
            }, getString(R.string.permission_apply), getString(R.string.camera_scan_permission_apply));
        } else {
            // Any other position indexes pets directly, because adapter positions and list indexes
            // match.
            PetInfoActivity.startAction(PetUserCenterActivity.this, true, ((PetAllDeviceBean.DataBean.PetBean) pets.get(position)).getPet(), 0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, covering both the first load and a refresh after pets are added or
        // edited in other screens.
        getPresenter().getAllDevice(ShareManager.getUserInfo().getData().getUid(), null);
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    public void onRadioCheck(CompoundButton compoundButton, boolean b) {

        // Skips changes not made by touch, such as the setChecked call in initCreate, so only user
        // toggles update the stored switch.
        if (!compoundButton.isPressed()) {
            return;
        }

        switch (compoundButton.getId()) {
            case R.id.cbNotification:
                Log.v(PetUserCenterActivity.class.getSimpleName(), "notify state:" + b);
                ShareManager.setNotifySwitch(b);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;

        // Only a device-list response is handled; other response types only close the loading
        // dialog.
        if (baseBean instanceof PetAllDeviceBean) {
            PetAllDeviceBean res = (PetAllDeviceBean) baseBean;
            deviceData = res.getData();
            // The list is cleared and refilled. A null data object or an empty pet list leaves
            // only the placeholder: for example, zero pets gives size 1, and that single item is
            // the add tile.
            pets.clear();
            if (deviceData != null) {
                List<PetAllDeviceBean.DataBean.PetBean> petList = deviceData.getAllPet();
                if (petList != null && !petList.isEmpty()) {
                    pets.addAll(petList);
                }
            }

            // The placeholder goes last so the adapter's "last position is the add tile" rule
            // holds.
            pets.add(new PetAllDeviceBean.DataBean.PetBean());
            petAdapter.notifyDataSetChanged();
        }
    }
}
