/*
 * On each resume, getPetsHomeInfo returns a PetHomeBean whose code sets the overlays. When the
 * user is bound, getAllDevice returns a PetAllDeviceBean; onDevices stores the home pet and its
 * fence in the cache, shows the home and asks getDevSetByImei, whose PetSwitchBean copies settings
 * into the cache and shows the home again. The map arrives separately in onMapReady, and drawPet
 * waits for both the map and home data, so whichever comes second draws the marker. The flags
 * watchPending and locatePending tell onSuccess, onError and showHome which request an answer or
 * failure belongs to. The three dialog listener interfaces feed device, fence, lost-mode and
 * punish changes back into the cache and the map.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.PetSwitchBean;
import com.telnolio.iot.pet.fragment.PetGoogleMarkerDetailFragment;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetControlDialog;
import com.telnolio.iot.pet.widget.PetHintDialog;
import com.telnolio.iot.pet.widget.PetHomeNoVoiceDialog;
import com.telnolio.iot.pet.widget.PetListenDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.PetPunishDialog;
import com.telnolio.iot.pet.widget.PetSwitchDialog;
import com.telnolio.iot.push.PushMsgBean;
import com.telnolio.iot.ui.ClickZoomImageView;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Home of the pet system: the pet's last position on a map with the detail panel in a bottom
 * sheet, and one of three overlays chosen by the pet bind code ("0" no device: bind; "2"
 * waiting for the administrator; "3" the request was refused: bind again). On every resume it
 * asks the server for that code, then loads the user's devices and the current device's settings
 * into the PetLoginInfo cache that the other pet screens read.
 */
public class PetMainActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse>, OnMapReadyCallback, PetSwitchDialog.OnResultListener,
        PetControlDialog.OnResultListener, PetPunishDialog.OnResultListener {

    /**
     * Used as the fragment tag for every dialog shown from this screen.
     */
    private static final String TAG = "PetMainActivity";

    RelativeLayout rlNoBindHint;
    RelativeLayout rlHint;
    LinearLayout rlWaitAck;
    LinearLayout ll_content_bottom_sheet;
    LinearLayout llInteract;
    LinearLayout llNetwork;
    TextView tvRebind;
    TextView tvLogout;
    TextView tvChat;
    TextView tvWake;
    TextView tvTopBarTitle;
    View vCenterPoint;
    CoordinatorLayout petMain;
    ClickZoomImageView ivMainRight;
    ImageView ivMap;

    /**
     * Null until onMapReady; drawPet and the map-type toggle check it.
     */
    private GoogleMap map;
    /**
     * Created by the first drawPet and removed on a device change, so the next draw creates it
     * again and centres the camera.
     */
    private Marker petMarker;
    /**
     * At most one fence: drawFence removes the old circle before drawing another.
     */
    private Circle fenceCircle;
    /**
     * Inflated once and never attached; it is rendered to a bitmap whenever the marker icon must
     * change.
     */
    private View headMarkerView;
    private PetGoogleMarkerDetailFragment detailFragment;
    private BottomSheetBehavior<LinearLayout> sheetBehavior;
    /**
     * The last device list from the server, passed to the switch dialog, chat and general screens;
     * null until the first load.
     */
    private PetAllDeviceBean.DataBean allDevice;
    /**
     * Created on demand and dropped on dismiss, so each showLoading after a dismiss builds a new
     * dialog.
     */
    private PetLoadingDialog loadingDialog;
    /** Set while the watch system's home info is asked for, so its answer switches systems. */
    private boolean watchPending;
    /** Set by "locate now", so the map centres on the pet once the position is in. */
    private boolean locatePending;
    /**
     * Map type toggle: true for satellite, false for normal.
     */
    private boolean satellite;
    /**
     * The pet bind code of the last home info ("0" no device, "1" bound, "2" waiting for the
     * administrator, "3" refused); it is also stored with the user, as the login screens do.
     */
    private String bindCode;

    /**
     * The push body is optional; without it the intent has no push_bean extra.
     */
    public static void startAction(Context context, PushMsgBean.Body.Text pushBody) {
        Intent intent = new Intent(context, PetMainActivity.class);
        if (pushBody != null) {
            intent.putExtra("push_bean", pushBody);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_pet_main;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Makes sure a cache object exists, because the code below reads getPetLoginInfo without
        // null checks.
        if (ShareManager.getPetLoginInfo() == null) {
            ShareManager.savePetLoginInfo(new PetLoginInfo(null, null));
        }
        tvTopBarTitle.setOnClickListener(v -> showSwitchDialog());
        findViewById(R.id.tvControl).setOnClickListener(v -> showControlDialog());
        findViewById(R.id.tvManage).setOnClickListener(v -> PetUserManageActivity.startAction(this));
        findViewById(R.id.tvMore).setOnClickListener(v -> PetGeneralActivity.startAction(this, allDevice));
        // Inflated without a parent, because the view is only drawn to a bitmap for the marker.
        headMarkerView = LayoutInflater.from(this).inflate(R.layout.pet_head_marker_layout, null);

        sheetBehavior = BottomSheetBehavior.from(ll_content_bottom_sheet);
        detailFragment = PetGoogleMarkerDetailFragment.newInstance();
        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitNow runs the transaction immediately, so both fragments are attached before
        // getMapAsync is called and before detailFragment is used.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMap, mapFragment)
                .replace(R.id.flDetail, detailFragment)
                .commitNow();
        // onMapReady is called back later, on the main thread.
        mapFragment.getMapAsync(this);

        // bindCode is still null here, so all three overlays, the bottom sheet and the right icon
        // stay hidden until the first home info arrives.
        showBindState();
        // A missing extra gives null, and handlePush then does nothing.
        handlePush((PushMsgBean.Body.Text) getIntent().getSerializableExtra("push_bean"));
    }

    @Override
    protected void initView() {
        super.initView();
        Window window = getWindow();
        // The light status bar flag asks for dark icons, which stay readable on the white bar set
        // below.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = ShareManager.getUserInfo();
        if (userInfo != null && userInfo.getData() != null) {
            // Fetched on every resume, so a bind finished in another screen shows as soon as the
            // user comes back.
            getPresenter().getPetsHomeInfo(userInfo.getData().getUid());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, so the dialog's window does not outlive the activity.
        dismissLoading();
        super.onDestroy();
    }

    /** Opens the screen a push was about: chat, requests, alarms, listen or wake messages. */
    private void handlePush(PushMsgBean.Body.Text push) {
        if (push == null) {
            return;
        }
        // Push types 1 and 3 both open PetChatActivity, on tab index 2 and tab index 1
        // respectively. Type 4 splits on warmType: 3 opens PetBatMsgActivity and any other value
        // opens PetFenceMsgActivity. Unknown types are ignored.
        switch (push.getPushType()) {
            case 1:
                Intent chat = new Intent(this, PetChatActivity.class);
                chat.putExtra("jumpIndex", 2);
                startActivity(chat);
                break;
            case 2:
                PetSysMsgActivity.startAction(this);
                break;
            case 3:
                Intent friends = new Intent(this, PetChatActivity.class);
                friends.putExtra("jumpIndex", 1);
                startActivity(friends);
                break;
            case 4:
                if (push.getWarmType() == 3) {
                    PetBatMsgActivity.startAction(this, push.getImei());
                } else {
                    PetFenceMsgActivity.startAction(this);
                }
                break;
            case 5:
                PetListenMsgActivity.startAction(this, push.getImei());
                break;
            case 6:
                PetWakeMsgActivity.startAction(this, push.getImei(), push.getPetName());
                break;
            default:
                break;
        }
    }

    /** Shows the overlay of the bind code; a bound user sees the map, no code yet shows none. */
    private void showBindState() {
        String code = bindCode;
        // Worked cases: "1" shows the bottom sheet and right icon; "2" shows only rlWaitAck; "0"
        // shows rlNoBindHint; "3" shows both rlNoBindHint and rlHint; any other non-null code also
        // shows rlNoBindHint.
        boolean bound = "1".equals(code);
        rlWaitAck.setVisibility("2".equals(code) ? View.VISIBLE : View.GONE);
        rlNoBindHint.setVisibility(code != null && !bound && !"2".equals(code) ? View.VISIBLE : View.GONE);
        rlHint.setVisibility("3".equals(code) ? View.VISIBLE : View.GONE);
        ll_content_bottom_sheet.setVisibility(bound ? View.VISIBLE : View.GONE);
        ivMainRight.setVisibility(bound ? View.VISIBLE : View.GONE);
        // A user who is not bound gets the default title, and the controls that showHome would
        // otherwise set are hidden.
        if (!bound) {
            tvTopBarTitle.setText(R.string.pet_home_title);
            llInteract.setVisibility(View.GONE);
            llNetwork.setVisibility(View.GONE);
            tvWake.setVisibility(View.GONE);
        }
    }

    /** Fills the title, the online state, the detail panel and the map from the cache. */
    private void showHome() {
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        // Returns until onDevices has stored a home pet.
        if (loginInfo.getHomeData() == null) {
            return;
        }
        String name = loginInfo.getName();
        // A null or empty pet name falls back to the default name.
        tvTopBarTitle.setText(name == null || name.isEmpty() ? getString(R.string.pet_default_name) : name);
        boolean online = loginInfo.isDeviceOnline();
        llInteract.setVisibility(online ? View.VISIBLE : View.GONE);
        llNetwork.setVisibility(online ? View.GONE : View.VISIBLE);
        tvWake.setVisibility("2".equals(loginInfo.getRestMod()) ? View.VISIBLE : View.GONE);
        detailFragment.setDataInfo();
        // A position of exactly 0,0 is taken as no fix, so no address is looked up for it.
        if (loginInfo.getLat() != 0 || loginInfo.getLng() != 0) {
            getPresenter().getGeneralGeoAddressDisposable(loginInfo.getLat(), loginInfo.getLng(),
                    address -> detailFragment.setAddress(address));
        }
        // Recentres only for a pending locate request. The flag is cleared right after, so the
        // second showHome that follows the settings answer leaves the camera alone.
        drawPet(locatePending);
        locatePending = false;
    }

    /** The pet's marker at its last position and, with the fence switch on, its fence. */
    private void drawPet(boolean moveCamera) {
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        if (map == null || loginInfo.getHomeData() == null) {
            return;
        }
        LatLng position = new LatLng(loginInfo.getLat(), loginInfo.getLng());
        ((ImageView) headMarkerView.findViewById(R.id.ivPortraitBg)).setImageLevel(loginInfo.isDeviceOnline() ? 1 : 0);
        // May be null; the marker then keeps the map's default icon or its current one.
        Bitmap icon = Utils.getBitmapFromView(headMarkerView);
        if (petMarker == null) {
            // The anchor puts the point 85% down the bitmap, at its horizontal centre, on the
            // pet's position.
            MarkerOptions options = new MarkerOptions().position(position).anchor(0.5f, 0.85f);
            if (icon != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            petMarker = map.addMarker(options);
            // A newly created marker always centres the camera, whatever the caller asked.
            moveCamera = true;
        } else {
            petMarker.setPosition(position);
            if (icon != null) {
                petMarker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
        }
        drawFence(loginInfo);
        if (moveCamera) {
            // Zoom level 16, set without animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }
        // The portrait loads after the marker is placed, and the icon is redrawn once it arrives.
        loadPortrait(loginInfo.getHead());
    }

    private void drawFence(PetLoginInfo loginInfo) {
        // The old circle is removed even when no new one follows, so turning the fence switch off
        // clears the map.
        if (fenceCircle != null) {
            fenceCircle.remove();
            fenceCircle = null;
        }
        String data = loginInfo.getFence() == null ? null : loginInfo.getFence().getData();
        // The fence data is "lat,lng,radius". For example, "22.5,113.9,200" draws a 200 m circle
        // at that point. Anything that does not split into exactly three parts draws nothing.
        String[] parts = data == null ? new String[0] : data.split(",");
        if (loginInfo.getFenceSwitch() != 1 || parts.length != 3) {
            return;
        }
        try {
            fenceCircle = map.addCircle(new CircleOptions()
                    .center(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])))
                    .radius(Integer.parseInt(parts[2])).strokeWidth(1)
                    .strokeColor(getResources().getColor(R.color.pet_green))
                    .fillColor(getResources().getColor(R.color.pet_green10)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void loadPortrait(String head) {
        if (head == null) {
            return;
        }
        // Loads into a CustomTarget rather than an ImageView, because the bitmap goes into the
        // detached marker view at 100 × 100.
        Glide.with(this).asBitmap().load(head).apply(new RequestOptions().override(100, 100).error(R.drawable.pet_defalt))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ((CircleImageView) headMarkerView.findViewById(R.id.ivPortrait)).setImageBitmap(resource);
                        Bitmap icon = Utils.getBitmapFromView(headMarkerView);
                        // The marker may have been removed by a device change before the image
                        // arrives, and then nothing is redrawn.
                        if (petMarker != null && icon != null) {
                            petMarker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Centres on the pet, but does nothing if the home data has not been loaded yet; showHome
        // then draws the marker later.
        drawPet(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBind:
            case R.id.llBindDevice:
            case R.id.tvRebind:
                // All three bind buttons first ask for the camera permission; a denial leaves the
                // screen as it is.
                BaseActivity.requestPermission(new String[]{Manifest.permission.CAMERA}, new RequestPermisListener() {
                    @Override
                    public void onGranted() {
                        PetBindActivity.startAction(PetMainActivity.this);
                    }

                    @Override
                    public void onDenide(List<String> permissions) {
                    }
                }, getString(R.string.permission_apply), getString(R.string.camera_scan_permission_apply));
                break;
            case R.id.tvLogout:
            case R.id.tvLogout1:
                confirmLogout();
                break;
            case R.id.ivDel:
                // Closes only the refused-request hint; rlNoBindHint stays visible.
                rlHint.setVisibility(View.GONE);
                break;
            case R.id.ivMainLeft:
                PetUserCenterActivity.startAction(this);
                break;
            case R.id.ivMainRight:
                PetMsgCenterActivity.startAction(this);
                break;
            case R.id.ivMap:
                if (map != null) {
                    satellite = !satellite;
                    map.setMapType(satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
                    ivMap.setSelected(satellite);
                }
                break;
            case R.id.rlFold:
                // An expanded sheet collapses, and any other state, such as collapsed or settling,
                // expands.
                sheetBehavior.setState(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                        ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.tvPos:
                // The flag is set before the device reload, so showHome, reached through
                // onDevices, centres on the fresh position. onError clears it and shows a toast if
                // the reload fails.
                locatePending = true;
                showLoading();
                getPresenter().getAllDevice(ShareManager.getUserInfo().getData().getUid(), null);
                break;
            case R.id.tvChat:
                PetChatActivity.startAction(this, allDevice);
                break;
            case R.id.tvWake:
                PetLoginInfo info = ShareManager.getPetLoginInfo();
                PetWakeMsgActivity.startAction(this, info.getImei(), info.getName());
                break;
            case R.id.tvInteract:
                llInteract.setVisibility(llInteract.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvYell:
                PetYellActivity.startAction(this);
                break;
            case R.id.tvListen:
                PetListenDialog.newInstance().show(getSupportFragmentManager(), TAG);
                break;
            case R.id.tvPunish:
                PetPunishDialog.newInstance(this).show(getSupportFragmentManager(), TAG);
                break;
            case R.id.ivCar:
                // Switches to the car system immediately and closes this screen.
                ShareManager.setSystemSelectType(ShareManager.SYSTEM_CAR);
                MainActivity.startAction(this, null);
                finish();
                break;
            case R.id.ivWatch:
                showLoading();
                // The flag makes the HomeInfoBean answer, or an error, open the watch system.
                watchPending = true;
                getPresenter().getHomeInfo();
                break;
            default:
                break;
        }
    }

    private void showSwitchDialog() {
        // Devices can be switched only while bound, because the dialog needs allDevice.
        if ("1".equals(bindCode)) {
            PetSwitchDialog.newInstance(this, allDevice).show(getSupportFragmentManager(), TAG);
        }
    }

    private void showControlDialog() {
        PetControlDialog.newInstance(this).show(getSupportFragmentManager(), TAG);
    }

    private void confirmLogout() {
        PetConfirmDialog dialog = PetConfirmDialog.newInstance(getString(R.string.confirm_logout));
        dialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoginActivity.startAfterLogout(PetMainActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void showLoading() {
        // Reuses the dialog while it exists, so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared even when it was already null, so the next showLoading creates a fresh dialog.
        loadingDialog = null;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof PetHomeBean) {
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean data = userInfo.getData();
            // The rescode of the home info is the bind code; it is stored in the saved user data
            // as well as in bindCode.
            bindCode = response.getRescode();
            data.setPetBindCode(bindCode);
            userInfo.setData(data);
            ShareManager.saveUserInfo(userInfo);
            showBindState();
            // Only a bound user's devices are loaded. Otherwise the cached pet info is reset, so
            // the other pet screens read an empty pet.
            if ("1".equals(bindCode)) {
                getPresenter().getAllDevice(data.getUid(), null);
            } else {
                PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
                loginInfo.resetLoginInfo();
                ShareManager.savePetLoginInfo(loginInfo);
            }
        } else if (response instanceof PetAllDeviceBean) {
            // Closes the dialog that the locate button may have opened.
            dismissLoading();
            // Only status 0 is used; another status leaves the cache and map as they were.
            if (response.getStatus() == 0) {
                onDevices(((PetAllDeviceBean) response).getData());
            }
        } else if (response instanceof PetSwitchBean) {
            // Copies each device setting into the cache. When data is null, showHome still runs
            // with the values already cached.
            PetSwitchBean.DataBean set = ((PetSwitchBean) response).getData();
            if (set != null) {
                PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
                loginInfo.setFenceSwitch(set.getFenceSwitch());
                loginInfo.setLostFlag(set.getLostFlag());
                loginInfo.setListenTime(set.getListenTime());
                loginInfo.setVoiceId(set.getVoiceId());
                loginInfo.setEshcokTime(set.getEshcokTime());
                loginInfo.setTimingInterval(set.getTimingInterval());
                loginInfo.setTimingSwitch(set.getTimingSwitch());
                loginInfo.setRestMod(set.getRestMod());
                loginInfo.setTimezone(set.getTimezone());
                ShareManager.savePetLoginInfo(loginInfo);
            }
            // This second showHome adds the settings, for example a restMod of "2" shows the wake
            // button. locatePending was already cleared by the first call, so the camera does not
            // move.
            showHome();
        } else if (response instanceof HomeInfoBean) {
            dismissLoading();
            // Success on the watch home info opens the watch system with bind type 1.
            enterWatch(1);
        }
    }

    /** Keeps the user's devices; the default one (else the first) becomes the home pet. */
    private void onDevices(PetAllDeviceBean.DataBean data) {
        allDevice = data;
        PetAllDeviceBean.DataBean.PetBean home = null;
        if (data != null && data.getAllPet() != null) {
            for (PetAllDeviceBean.DataBean.PetBean pet : data.getAllPet()) {
                // The first pet with non-null pet data is taken, then any later one with isDefault
                // 1 replaces it. For example, with [A, B default, C default], C becomes the home
                // pet.
                if (pet.getPet() != null && (home == null || pet.getIsDefault() == 1)) {
                    home = pet;
                }
            }
        }
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        loginInfo.setHomeData(home);
        // Cleared first, so a pet without its own fence never keeps the previous pet's fence; when
        // several fences match the imei, the last one wins.
        loginInfo.setFence(null);
        if (home != null && data.getFence() != null) {
            for (PetAllDeviceBean.DataBean.Fence fence : data.getFence()) {
                if (fence.getImei() != null && fence.getImei().equals(home.getImei())) {
                    loginInfo.setFence(fence);
                }
            }
        }
        ShareManager.savePetLoginInfo(loginInfo);
        // With no usable pet, the cache now holds null home data and the home is not drawn.
        if (home == null) {
            return;
        }
        showHome();
        // Settings are asked for the home pet's imei, read from the cache saved just above.
        getPresenter().getDevSetByImei(loginInfo.getImei());
    }

    private void enterWatch(int bindType) {
        // Cleared first, so a later error is not treated as a watch request; the chosen bind type
        // is stored in the watch cache before the watch home opens and this screen closes.
        watchPending = false;
        ShareManager.setSystemSelectType(ShareManager.SYSTEM_WATCH);
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        info.setBindType(bindType);
        ShareManager.saveWatchLoginInfo(info);
        WatchMainActivity.startAction(this, null);
        finish();
    }

    @Override
    public void onError(int code) {
        dismissLoading();
        if (watchPending) {
            // As in SelectSystemActivity: the watch system opens anyway, unbound (0) or failed (2).
            enterWatch(code == 0 ? 0 : 2);
        } else if (locatePending) {
            locatePending = false;
            ToastUtil.show(getString(R.string.fail_load));
        }
    }

    @Override
    public void onDeviceChange(String imei, int petId) {
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        // The cache and the marker are cleared so the next draw starts fresh. The marker is then
        // recreated, and locatePending makes it centre on the new pet.
        loginInfo.resetLoginInfo();
        ShareManager.savePetLoginInfo(loginInfo);
        if (petMarker != null) {
            petMarker.remove();
            petMarker = null;
        }
        locatePending = true;
        // Reloads the device list, and onDevices chooses the home pet again from the server's
        // answer.
        getPresenter().getAllDevice(ShareManager.getUserInfo().getData().getUid(), null);
    }

    @Override
    public void onFenceSwitch(String switchStatus) {
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        // "1" turns the fence switch on; any other value turns it off.
        loginInfo.setFenceSwitch("1".equals(switchStatus) ? 1 : 0);
        ShareManager.savePetLoginInfo(loginInfo);
        // Keeps the switch in the detail panel in step with the dialog's result.
        detailFragment.setFenceChecked("1".equals(switchStatus));
        // Without a map the fence is drawn later, when onMapReady calls drawPet.
        if (map != null) {
            drawFence(loginInfo);
        }
    }

    @Override
    public void onLostSwitch(String lostStatus) {
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        // "1" stores lost mode as on and any other value as off; it is saved before the voice
        // check below.
        loginInfo.setLostFlag("1".equals(lostStatus) ? 1 : 0);
        ShareManager.savePetLoginInfo(loginInfo);
        // A lost pet is called home by the home voice: without one, ask the user to record it.
        if ("1".equals(lostStatus) && loginInfo.getVoiceId() == null) {
            PetHomeNoVoiceDialog.newInstance().show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onPunished() {
        String name = ShareManager.getPetLoginInfo().getName();
        // The pet name fills the placeholder of the punishing text, with the default name when it
        // is null.
        PetHintDialog.newInstance(String.format(getString(R.string.pet_punishing),
                name == null ? getString(R.string.pet_default_name) : name)).show(getSupportFragmentManager(), TAG);
    }
}
