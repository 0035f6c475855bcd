/*
 * Renders the stored WatchLoginInfo at once through showState in initView and onResume, then asks
 * for home info; a HomeInfoBean answer marks the watch bound, copies its fields into info, saves
 * it and redraws. The presenter reports every request through onSuccess and onError, so the
 * pending flags and the response type decide which request an answer belongs to. The map marker is
 * drawn by showMarker, called from both onMapReady and showInfo because either may come first.
 */
package com.telnolio.iot.watch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.push.PushMsgBean;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.account.activity.AddWatchActivity;
import com.telnolio.iot.watch.view.account.activity.ChangeWatchActivity;
import com.telnolio.iot.watch.view.home.FunctionActivity;
import com.telnolio.iot.watch.view.home.LocationActivity;
import com.telnolio.iot.watch.view.home.MineActivity;
import com.telnolio.iot.watch.view.home.MsgActivity;
import com.telnolio.iot.watch.view.home.TalkActivity;
import com.telnolio.iot.watch.view.home.TalkListActivity;
import com.telnolio.iot.watch.widget.AbnormalPopupActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

/**
 * The watch system's home: the bound watch on the map with its address, last report, battery,
 * steps and unread chats, and the ways to its screens. The bind type stored in WatchLoginInfo
 * (refreshed by getHomeInfo on every resume) picks the state: bound, waiting for the admin, or
 * refused/none (the stored watch is cleared; offer to bind a watch). Started with a push's text, it opens what the push is about.
 */
public class WatchMainActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView, OnMapReadyCallback {
    LinearLayout llFunction;
    CircleImageView ivPortrait;
    TextView tvNickName;
    ImageView ivMsgStatus;
    TextView tvConnectionStatus;
    TextView tvEllectricQuantity;
    TextView tvAddrs;
    TextView tvTime;
    TextView tvStepUnm;
    TextView tvTabA;
    TextView tvTabB;
    TextView tvTabC;
    TextView tvChatNum;
    LinearLayout llBottomBlock;
    View vCenterPoint;
    LinearLayout rvWaitConfirmHint;
    ImageView ivSwitch;
    RelativeLayout rlTopBar;
    RelativeLayout rlMain;
    ImageView ivMap;

    /** Push alarm types (index) to the entries of R.array.alarmTypes; -1 has none. */
    private static final int[] ALARM_NAMES = {-1, 3, 4, -1, 2, 1, 0, 5, 6, 7, 8};

    /**
     * Posts the delayed home refresh on the main thread; onDestroy removes its callbacks, so no
     * refresh runs after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each flag is set just before its request and cleared when the answer is handled; onSuccess
     * and onError test them in a fixed order.
     */
    private boolean logoutPending, petPending, positionPending;
    /**
     * May be null; showState then treats it as refused.
     */
    private WatchLoginInfo info;
    private GoogleMap googleMap;
    /**
     * At most one marker: it is moved on later updates and removed when the watch is not bound.
     */
    private Marker marker;
    private MapView mapView;

    public static void startAction(Context context, PushMsgBean.Body.Text push) {
        Intent intent = new Intent(context, WatchMainActivity.class);
        if (push != null) {
            intent.putExtra("push_bean", push);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_watch_main;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);
        // MapView needs the activity lifecycle passed on by hand: onCreate here, and onResume,
        // onPause and onDestroy below. A null bundle restores no saved map state.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
        info = ShareManager.getWatchLoginInfo();
        showState();
        // A push given at launch is handled after the first render.
        handlePush((PushMsgBean.Body.Text) getIntent().getSerializableExtra("push_bean"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push arriving while this activity is running comes here; getIntent still holds the old
        // intent.
        handlePush((PushMsgBean.Body.Text) intent.getSerializableExtra("push_bean"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Stored info is shown at once, before the server answers, and may have changed while
        // paused.
        info = ShareManager.getWatchLoginInfo();
        showState();
        // The answer lands in onSuccess as a HomeInfoBean, or in onError with no flag set.
        getPresenter().getHomeInfo();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    private void handlePush(PushMsgBean.Body.Text push) {
        if (push == null) {
            return;
        }
        // Push types 1 and 2 both open the chat; only type 1 passes "4".
        if (push.getPushType() == 1 || push.getPushType() == 2) {
            TalkActivity.startAction(this, push.getPushType() == 1 ? "4" : null);
        } else if (push.getWatchAlarmType() == 0) {
            MsgActivity.startAction(this);
        } else {
            int alarm = push.getWatchAlarmType();
            // Types outside 1..10, or mapped to -1, show nothing. Example: watch alarm type 4 maps
            // to 2, so the third string of alarmTypes is shown.
            if (alarm > 0 && alarm < ALARM_NAMES.length && ALARM_NAMES[alarm] >= 0) {
                AbnormalPopupActivity.startAction(this, getResources().getStringArray(R.array.alarmTypes)[ALARM_NAMES[alarm]]);
            }
        }
    }

    /** Bound: the watch's info; waiting or refused: the hint panel (refused offers to bind again). */
    private void showState() {
        // Missing stored info is treated as refused, so the hint and the rebind button show.
        int bindType = info == null ? CODE_HOME_REJECT : info.getBindType();
        boolean bound = bindType == CODE_HOME_OK;
        rvWaitConfirmHint.setVisibility(bound ? View.GONE : View.VISIBLE);
        llBottomBlock.setVisibility(bound ? View.VISIBLE : View.GONE);
        llFunction.setVisibility(bound ? View.VISIBLE : View.GONE);
        findViewById(R.id.llTabs).setVisibility(bound ? View.VISIBLE : View.GONE);
        // The rebind button shows only when refused; the waiting state shows the hint alone.
        findViewById(R.id.tvReBind).setVisibility(bindType == CODE_HOME_REJECT ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvWaitHint)).setText(bindType == CODE_HOME_WAIT
                ? R.string.watch_wait_admin_confirm : R.string.watch_bind_refused);
        if (bound) {
            // -1 leaves the battery text untouched and 0 hides the unread badge until a home
            // answer supplies real values.
            showInfo(-1, 0);
        } else {
            tvNickName.setText(null);
            tvConnectionStatus.setText(null);
            tvEllectricQuantity.setText(null);
            ivPortrait.setImageResource(R.drawable.ic_portrait_default);
            // Removed so an unbound state does not keep the last position; showMarker adds a new
            // one once the watch is bound again.
            if (marker != null) {
                marker.remove();
                marker = null;
            }
        }
    }

    private void showInfo(int electricity, int unRead) {
        tvNickName.setText(TextUtils.isEmpty(info.getName()) ? getString(R.string.default_name) : info.getName());
        if (!TextUtils.isEmpty(info.getHead())) {
            Glide.with(this).load(info.getHead())
                    .apply(new RequestOptions().error(R.drawable.ic_portrait_default).placeholder(R.drawable.placeholder))
                    .into(ivPortrait);
        } else {
            ivPortrait.setImageResource(R.drawable.ic_portrait_default);
        }
        tvConnectionStatus.setText(info.getIsLink() == 1 ? R.string.watch_online : R.string.watch_offline);
        // A negative value means unknown and keeps the previous text; 57 shows as "57%".
        if (electricity >= 0) {
            tvEllectricQuantity.setText(String.format(Locale.US, "%d%%", electricity));
        }
        // An update time of 0 or less shows the long-before text instead of a difference.
        tvTime.setText(info.getUpdateTime() > 0 ? Utils.getDiffString(info.getUpdateTime(), this) : getString(R.string.long_before));
        tvStepUnm.setText(String.format(Locale.US, "%d %s", info.getStepSport(), getString(R.string.steps)));
        tvChatNum.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
        // Capped, so 150 unread shows as "99"; the text is set even when the badge is hidden.
        tvChatNum.setText(String.valueOf(Math.min(unRead, 99)));
        // 0,0 counts as no position: there is no address lookup, so the address keeps its previous
        // text.
        if (info.getLat() != 0 || info.getLng() != 0) {
            getPresenter().getGeneralGeoAddressDisposable(info.getLat(), info.getLng(), result -> tvAddrs.setText(result));
        }
        showMarker();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The map type is read from the stored setting once, when the map is ready.
        googleMap.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        showMarker();
    }

    private void showMarker() {
        // Drawing waits for both the map and a bound watch with a position, so whichever of
        // onMapReady and showInfo comes second places the marker.
        if (googleMap == null || info == null || info.getBindType() != CODE_HOME_OK
                || (info.getLat() == 0 && info.getLng() == 0)) {
            return;
        }
        LatLng position = new LatLng(info.getLat(), info.getLng());
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(position).title(info.getName()));
        } else {
            marker.setPosition(position);
        }
        // Jumps to zoom 16 without animation on every call.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llFunction:
                FunctionActivity.startAction(this);
                break;
            case R.id.ivMsgStatus:
                MsgActivity.startAction(this);
                break;
            case R.id.tvTabA:
                TalkListActivity.startAction(this);
                break;
            case R.id.tvTabB:
                // Set before the request so its answer goes to the position branch; a success
                // reloads home info 5000 ms later.
                positionPending = true;
                ToastUtil.show(getString(R.string.positiong));
                // The tabs are visible only in the bound state, which showState reaches only when
                // info is set.
                getPresenter().updWatchPosition(info.getSno());
                break;
            case R.id.tvTabC:
                if (TextUtils.isEmpty(info.getPhone())) {
                    ToastUtil.show(getString(R.string.watch_no_number));
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user places
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getPhone())));
                }
                break;
            case R.id.ivSwitch:
                ChangeWatchActivity.startAction(this);
                break;
            case R.id.ivMap:
                LocationActivity.startAction(this);
                break;
            case R.id.llMine:
                MineActivity.startAction(this);
                break;
            case R.id.tvLoginOut:
                // Logout ends on the login screen whether the server answers with success or with
                // an error.
                logoutPending = true;
                getPresenter().logout();
                break;
            case R.id.tvReBind:
                AddWatchActivity.startAction(this);
                break;
            case R.id.ivCar:
                ShareManager.setSystemSelectType(ShareManager.SYSTEM_CAR);
                ((App) getApplication()).gotoMainActivity(this, null);
                break;
            case R.id.ivPet:
                // The pet answer arrives as a PetHomeBean; an error gives a toast and stays on
                // this screen.
                petPending = true;
                getPresenter().getPetsHomeInfo(ShareManager.getUserInfo().getData().getUid());
                break;
        }
    }

    /** Logs out here whatever the server answered, as the other systems do. */
    private void logoutToLogin() {
        logoutPending = false;
        LoginActivity.startAfterLogout(this);
        finish();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof HomeInfoBean) {
            HomeInfoBean.WatchData data = ((HomeInfoBean) response).getData();
            // Without cached info the answer is dropped and nothing is saved.
            if (info == null) {
                return;
            }
            // Any successful home answer means the watch is bound, whatever was stored before.
            info.setBindType(CODE_HOME_OK);
            int electricity = -1, unRead = 0;
            if (data != null && data.getTbWatchMain() != null) {
                HomeInfoBean.WatchData.DataBean watch = data.getTbWatchMain();
                // Identity fields are copied only when the answer names the watch, so a partial
                // answer keeps the stored name, phone and head.
                if (watch.getSno() != null) {
                    info.setSno(watch.getSno());
                    info.setName(watch.getName());
                    info.setPhone(watch.getPhone());
                    info.setHead(watch.getHead());
                }
                info.setLat(watch.getLat());
                info.setLng(watch.getLng());
                info.setUpdateTime(watch.getUpdateTime());
                info.setStatus(watch.getStatusX());
                info.setAccuracy(watch.getAccuracy());
                info.setFlag(watch.getFlag());
                info.setIsLink(watch.getIsLink());
                info.setStepSport(watch.getStepSport());
                // Battery and unread count are not stored in info; they reach the screen only
                // through this showInfo call.
                electricity = watch.getElectricity();
                unRead = data.getUnRead();
            }
            ShareManager.saveWatchLoginInfo(info);
            // showState draws with -1 and 0 when bound; the showInfo call that follows fills in
            // battery and unread.
            showState();
            showInfo(electricity, unRead);
        } else if (response instanceof PetHomeBean) {
            petPending = false;
            ShareManager.setSystemSelectType(ShareManager.SYSTEM_PET);
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean userBean = userInfo.getData();
            // The pet answer's rescode is saved as the pet bind code before switching systems.
            userBean.setPetBindCode(response.getRescode());
            userInfo.setData(userBean);
            ShareManager.saveUserInfo(userInfo);
            PetMainActivity.startAction(this, null);
            // Finished because the pet main screen replaces this one.
            finish();
        } else if (logoutPending) {
            logoutToLogin();
        } else if (positionPending) {
            positionPending = false;
            // The runnable is queued on handler, so onDestroy drops it if the screen closes first.
            handler.postDelayed(() -> getPresenter().getHomeInfo(), 5000);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Same order as onSuccess: logout, pet, then position, before any home-info error.
        if (logoutPending) {
            logoutToLogin();
        } else if (petPending) {
            petPending = false;
            ToastUtil.show(getString(R.string.swicth_fail));
        } else if (positionPending) {
            positionPending = false;
            // An offline watch gets its own message; any other code gets a generic refresh
            // failure.
            ToastUtil.show(getString(errorCode == ERRORCODE_OFFLINE ? R.string.device_offline : R.string.refresh_fail));
        } else if (errorCode == ERRORCODE_SYSTERERROR) {
            // This branch leaves the bind state unchanged, so a network failure does not unbind
            // the watch on screen.
            ToastUtil.show(getString(R.string.network_unusable));
        } else if (info != null) {
            // Error code 0 means waiting for the admin; any other code means refused.
            info.setBindType(errorCode == 0 ? CODE_HOME_WAIT : CODE_HOME_REJECT);
            if (errorCode != 0) {
                // no watch is bound: the last one's details go with it
                info.setSno(null);
                info.setName(null);
                info.setPhone(null);
                info.setHead(null);
            }
            ShareManager.saveWatchLoginInfo(info);
            showState();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
