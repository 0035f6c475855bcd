/*
 * Shows the signed-in user's centre screen: the owner's name and avatar, a horizontal strip of
 * pets ending in an "add" entry, a notification toggle, the cache size, and rows for about,
 * password change, cache clearing, logout, owner page and system switch. Views are looked up in
 * onCreateView and filled in onViewCreated. Each onResume asks the presenter for all devices, and
 * onSuccess rebuilds the pet list from the reply. Unbind events from EventBus remove a pet from
 * that same list. The pet list is one ArrayList that the fragment and the adapter share, so
 * changes to it show up after notifyDataSetChanged.
 */
package com.telnolio.iot.pet.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.activity.PetAboutActivity;
import com.telnolio.iot.pet.activity.PetBindActivity;
import com.telnolio.iot.pet.activity.PetChangePasswordActivity;
import com.telnolio.iot.pet.activity.PetInfoActivity;
import com.telnolio.iot.pet.activity.PetUserPageActivity;
import com.telnolio.iot.pet.activity.SelectSystemActivity;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.events.DeviceUnbind;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetUserCenterFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>>
    implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener {

  private static final String TAG = "PetUserCenterFragment";
  private RecyclerView petList;
  private TextView masterName;
  private TextView cacheText;
  private RCImageView masterHeadView;
  private CheckBox notifySwitch;
  private View masterRow;
  private View systemSwitchRow;
  private View changePasswordRow;
  private View clearCacheRow;
  private View aboutRow;
  private View logoutRow;
  private View notifyRow;
  /**
   * This same list instance is handed to the adapter, so it must be changed in place
   * (clear/addAll/add/remove) and never reassigned.
   */
  private ArrayList<PetAllDeviceBean.DataBean.PetBean> petItems = new ArrayList<>();
  private BaseQuickAdapter petAdapter;
  private PetLoadingDialog loadingDialog;
  /**
   * Latest device data from a getAllDevice reply; null until the first reply arrives, and passed
   * through to the owner page.
   */
  private PetAllDeviceBean.DataBean deviceData;

  public static PetUserCenterFragment newInstance() {
    return new PetUserCenterFragment();
  }

  @Override
  protected int getRootLayoutId() {
    return R.layout.layout_pet_usercenter;
  }

  /**
   * Every row click lands here, and the view id picks the action; ids with no case do nothing.
   */
  private void onViewClicked(final View view) {
    switch (view.getId()) {
      case R.id.rlAbout:
        PetAboutActivity.startAction(getActivity());
        break;
      case R.id.rlChangePassword:
        PetChangePasswordActivity.startAction(getActivity());
        break;
      case R.id.rlClearCache:
        final PetConfirmDialog clearCacheDailog =
            PetConfirmDialog.newInstance(getString(R.string.pet_clear_cache_hint));
        clearCacheDailog.setOnConfirmListener(
            new PetConfirmDialog.OnConfirmListener() {
              // Runs on the main thread through the Handler below, so updating the cache label and
              // dismissing the dialog here is done on the UI thread.
              private void finishClearCache(final PetLoadingDialog finalDialog) {
                cacheText.setText(Utils.getTotalCacheSize(getActivity()));
                finalDialog.dismiss();
                ToastUtil.showLong(getString(R.string.clear_done));
              }

              @Override
              public void onConfirm() {
                final PetLoadingDialog finalDialog = new PetLoadingDialog(getActivity());
                finalDialog.show();
                try {
                  // The cache is cleared on a background thread so the loading dialog can stay on
                  // screen without blocking the UI.
                  new Thread(
                          new Runnable() {
                            @Override
                            public void run() {
                              Utils.clearAllCache(getActivity());
                            }
                          })
                      .start();
                } catch (Exception e) {
                  finalDialog.dismiss();
                  e.printStackTrace();
                }
                // The label is refreshed one second after confirmation on a fixed delay; nothing
                // here waits for the clearing thread to end.
                new Handler()
                    .postDelayed(() -> finishClearCache(finalDialog), 1000);
                clearCacheDailog.dismiss();
              }

              @Override
              public void onDismiss() {
                clearCacheDailog.dismiss();
              }
            });
        clearCacheDailog.show(getActivity().getSupportFragmentManager(), TAG);
        break;
      case R.id.rlLoginout:
        final PetConfirmDialog loginoutDailog =
            PetConfirmDialog.newInstance(getString(R.string.confirm_logout));
        loginoutDailog.setOnConfirmListener(
            new PetConfirmDialog.OnConfirmListener() {
              @Override
              public void onConfirm() {
                // The push binding for the current uid is removed before local data is wiped,
                // because cleanWhenLogout may drop the user info this call reads.
                PushHelper.pushUnBindUid(ShareManager.getUserInfo().getData().getUid());
                ShareManager.cleanWhenLogout();
                final Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the current task, so Back from the
                // login screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                loginoutDailog.dismiss();
              }

              @Override
              public void onDismiss() {
                loginoutDailog.dismiss();
              }
            });
        loginoutDailog.show(getActivity().getSupportFragmentManager(), TAG);
        break;
      case R.id.rlMaster:
        // Opens the owner page in user-centre mode with the last fetched device data, which is
        // null if no reply has arrived yet.
        PetUserPageActivity.startAction(getActivity(), PetUserPageActivity.USER_CENTER, null, deviceData, 31, -1);
        break;
      case R.id.rlSystemSwitch:
        SelectSystemActivity.startAction(getActivity(), true);
        break;
    }
  }

  /**
   * Must run after the root view is inflated and before onViewCreated, which writes into these
   * fields.
   */
  private void bindViews(final View view) {
    petList = view.findViewById(R.id.rvPetList);
    masterName = view.findViewById(R.id.tvMasterName);
    cacheText = view.findViewById(R.id.tvCache);
    masterHeadView = view.findViewById(R.id.ivMaterHead);
    notifySwitch = view.findViewById(R.id.cbNotification);
    masterRow = view.findViewById(R.id.rlMaster);
    systemSwitchRow = view.findViewById(R.id.rlSystemSwitch);
    changePasswordRow = view.findViewById(R.id.rlChangePassword);
    clearCacheRow = view.findViewById(R.id.rlClearCache);
    aboutRow = view.findViewById(R.id.rlAbout);
    logoutRow = view.findViewById(R.id.rlLoginout);
    notifyRow = view.findViewById(R.id.cbNotification);
    masterRow.setOnClickListener(e -> onMasterClick(e));
    systemSwitchRow.setOnClickListener(e -> onSystemSwitchClick(e));
    changePasswordRow.setOnClickListener(e -> onChangePasswordClick(e));
    clearCacheRow.setOnClickListener(e -> onClearCacheClick(e));
    aboutRow.setOnClickListener(e -> onAboutClick(e));
    logoutRow.setOnClickListener(e -> onLogoutClick(e));
    // All rows share onViewClicked, and the switch goes through onRadioCheck, which filters out
    // changes made by code.
    notifySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNotifyCheckChanged(buttonView, isChecked));
  }

  private void onMasterClick(View view) {
    onViewClicked(view);
  }

  private void onSystemSwitchClick(View view) {
    onViewClicked(view);
  }

  private void onChangePasswordClick(View view) {
    onViewClicked(view);
  }

  private void onClearCacheClick(View view) {
    onViewClicked(view);
  }

  private void onAboutClick(View view) {
    onViewClicked(view);
  }

  private void onLogoutClick(View view) {
    onViewClicked(view);
  }

  private void onNotifyCheckChanged(CompoundButton buttonView, boolean isChecked) {
    onRadioCheck(buttonView, isChecked);
  }

  /**
   * Rebuilds the shared list from deviceData and always ends it with one empty bean. Example: two
   * pets give a list of three whose last item is the add entry; null data or no pets give a list
   * holding only the add entry.
   */
  private void refreshPetItems() {
    petItems.clear();
    if (deviceData != null) {
      List<PetAllDeviceBean.DataBean.PetBean> tempItems = deviceData.getAllPet();
      if (tempItems != null && !tempItems.isEmpty()) {
        petItems.addAll(tempItems);
      }
    }
    // Trailing empty item serves as the "add new pet" entry
    petItems.add(new PetAllDeviceBean.DataBean.PetBean());
  }

  @Override
  protected void initCreate(final View view, final Bundle savedInstanceState) {
    super.initCreate(view, savedInstanceState);
    // Registered here and unregistered in onDestroy, so unbind events arrive for the fragment's
    // whole life, even while the view is gone.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The superclass inflates the layout, and the views are bound straight away so they exist
    // before onViewCreated.
    final View rootView = super.onCreateView(inflater, container, savedInstanceState);
    bindViews(rootView);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onError(int type) {
    // The loading indicator is cleared on failure as well, so a failed request does not leave it
    // on screen.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The last position is always the trailing add entry built by refreshPetItems. Tapping it asks
    // for camera permission and then opens the bind screen; if permission is refused, nothing
    // happens.
    if (position == adapter.getItemCount() - 1) {
      BaseActivity.requestPermission(
          new String[] {Manifest.permission.CAMERA},
          new RequestPermisListener() {
            @Override
            public void onGranted() {
              PetBindActivity.startAction(getActivity());
            }

            @Override
            public void onDenide(List list) {
            }
          },
          getString(R.string.permission_apply),
          getString(R.string.camera_scan_permission_apply));
    } else {
      // Any other position is a real pet, opened by its nested pet object.
      PetInfoActivity.startAction(
          getActivity(), true, petItems.get(position).getPet(), 0);
    }
  }

  public void onRadioCheck(CompoundButton view, boolean isOn) {
    // Ignores changes that were not made by a touch, such as setChecked in onViewCreated, so only
    // a user's tap is saved to the stored setting.
    if (!view.isPressed()) {
      return;
    }
    final int radioId = view.getId();
    switch (radioId) {
      case R.id.cbNotification:
        Log.v(TAG, "notify state:" + isOn);
        ShareManager.setNotifySwitch(isOn);
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetches again on every resume so pets bound or changed on other screens appear on return;
    // the reply comes to onSuccess.
    getPresenter().getAllDevice(ShareManager.getUserInfo().getData().getUid(), null);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
    // Name and avatar are set only when stored, so otherwise the layout defaults and the
    // placeholder image stay.
    if (loginInfo.getMasterName() != null) {
      masterName.setText(loginInfo.getMasterName());
    }
    if (loginInfo.getMasterHead() != null) {
      // The avatar is decoded at 100x100, and the default user image is shown both while loading
      // and on error.
      Glide.with(this)
          .asBitmap().load(loginInfo.getMasterHead())
          .apply(new RequestOptions().error(R.drawable.pet_default_user).placeholder(R.drawable.pet_default_user).override(100, 100))
          .into(masterHeadView);
    }
    // Sets the switch from the stored setting; onRadioCheck skips this change because the view is
    // not pressed.
    if (ShareManager.getNotifySwitch()) {
      notifySwitch.setChecked(true);
    } else {
      notifySwitch.setChecked(false);
    }
    // The list is filled before the adapter is built, so at first it holds just the add entry
    // until the device reply arrives.
    refreshPetItems();
    petList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    petAdapter = new BaseQuickAdapter<PetAllDeviceBean.DataBean.PetBean, BaseViewHolder>(R.layout.pet_list_item, petItems) {
      private void convertPet(BaseViewHolder helper, PetAllDeviceBean.DataBean.PetBean item) {
        // Finds the add entry by position, not by content. Example: with three items, position 2
        // gets the add icon, green text and the "newly increased" label.
        if (helper.getLayoutPosition() == petItems.size() - 1) {
          Glide.with(mContext).load(R.drawable.pet_add_new).into((CircleImageView) helper.getView(R.id.ivPortrait));
          helper.setTextColor(R.id.tvName, getResources().getColor(R.color.pet_green));
          helper.setText(R.id.tvName, getString(R.string.newly_increased));
          return;
        }
        PetAllDeviceBean.DataBean.PetBean.Pet pet = item.getPet();
        if (pet != null && pet.getPhoto() != null) {
          Glide.with(mContext).load(pet.getPhoto()).apply(new RequestOptions().error(R.drawable.pet_defalt)).into((CircleImageView) helper.getView(R.id.ivPortrait));
        } else {
          ((CircleImageView) helper.getView(R.id.ivPortrait)).setImageResource(R.drawable.pet_defalt);
        }
        // The colour is reset on every real pet because recycled holders may carry the green text
        // of the add entry.
        helper.setTextColor(R.id.tvName, getResources().getColor(R.color.pet_normal));
        if (pet != null) {
          helper.setText(R.id.tvName, pet.getName());
        }
      }

      @Override
      protected void convert(BaseViewHolder baseViewHolder, PetAllDeviceBean.DataBean.PetBean item) {
        convertPet(baseViewHolder, item);
      }
    };
    petAdapter.setOnItemClickListener(this);
    petList.setAdapter(petAdapter);
    cacheText.setText(Utils.getTotalCacheSize(getActivity()));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvUnbindEvent (DeviceUnbind bind){
      Log.v(TAG, "recvUnbind:" + bind.getImei());
      // Matches on IMEI, and the trailing add entry has none, so it is never matched.
      for (final PetAllDeviceBean.DataBean.PetBean bean : petItems) {
        if (bind.getImei().equals(bean.getImei())) {
          petItems.remove(bean);
          petAdapter.notifyDataSetChanged();
          // Stopping after the first removal is needed, because going on with the for-each after
          // changing the list would throw ConcurrentModificationException.
          break;
        }
      }
    }

  @Override
  public PetPresenter<BaseMvpView> createPresenter() {
    return new PetPresenter<BaseMvpView>();
  }

  @Override
  public void onSuccess(BaseResponse response) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
    // Only all-device replies change the list; other response types only clear the loading
    // indicator.
    if (response instanceof PetAllDeviceBean) {
      this.deviceData = ((PetAllDeviceBean)response).getData();
      // Rebuilding adds the add entry again at the end, so the last-position checks in onItemClick
      // and the adapter still hold.
      refreshPetItems();
      petAdapter.notifyDataSetChanged();
    }
  }
}
