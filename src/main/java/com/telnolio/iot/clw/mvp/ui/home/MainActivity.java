/*
 * Hosts the device home screen: a map fragment under a ScrollLayout action panel, plus buttons
 * that switch to the watch or pet system. Clicks all go through onViewClick. It sets one of
 * several pending flags and then calls the presenter. Replies come back through onSuccess, which
 * branches on the reply type, or through onError. Both clear the matching flag and the shared
 * loading dialog. MQTT answers enter through handleMqttData and are reposted as EventBus events,
 * and the EventBus subscribers call the presenter in turn. ActivityHandler drives a 30 s operation
 * timeout, a 2 s delayed refresh and a 60 s heartbeat, and settings writes end on an MQTT answer
 * rather than on the HTTP reply.
 */
package com.telnolio.iot.clw.mvp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.DevAddDelEvent;
import com.telnolio.iot.clw.eventbus.DevRefreshEvent;
import com.telnolio.iot.clw.eventbus.DevUnSelEvent;
import com.telnolio.iot.clw.eventbus.LogOutEvent;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.eventbus.MultiposRefreshEvent;
import com.telnolio.iot.clw.eventbus.OnceLocationCmdEvent;
import com.telnolio.iot.clw.eventbus.PitchOnEvent;
import com.telnolio.iot.clw.eventbus.WifiApEvent;
import com.telnolio.iot.clw.eventbus.WifiPareEvent;
import com.telnolio.iot.clw.mqtt.MqttUtils;
import com.telnolio.iot.clw.mvp.model.bean.AllDeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.AppVersionBean;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.HardwareUpgradeBean;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.PoliceMsgBean;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.ShowControlInfo;
import com.telnolio.iot.clw.mvp.model.bean.ShowStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.model.service.HomeApiServices;
import com.telnolio.iot.clw.mvp.presenter.home.HomePresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.DeviceHomeActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ListenActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ParamSetttingActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.BaseFragmentActivity2;
import com.telnolio.iot.clw.mvp.ui.home.activity.ControlActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.OrderRecordActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.LocationFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.MyDeviceDetailsActivity;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.BottomMenuDialog;
import com.telnolio.iot.clw.widget.dialog.MultiposDialog;
import com.telnolio.iot.clw.widget.dialog.NewVersionDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.activity.SelectSystemActivity;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.push.NotificationHelper;
import com.telnolio.iot.push.PushHelper;
import com.telnolio.iot.push.PushMsgBean;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.google.gson.Gson;
import com.yinglan.scrolllayout.ScrollLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own MVP view, so replies to every presenter call made here arrive at the same two
 * callbacks. The boolean pending fields are the record of which request a reply belongs to.
 */
public class MainActivity extends ButterknifeActivity<BaseMvpView, HomePresenter<BaseMvpView>> implements BaseMvpView {

    private static final String TAG = "MainActivity";

    // 1001: operation timeout, 1002: delayed device refresh, 1003: periodic heartbeat
    private static class ActivityHandler extends Handler {
        /**
         * Held weakly so that delayed messages, up to 60 s ahead, do not keep a closed activity
         * reachable; once it is cleared, messages are dropped.
         */
        private final WeakReference activityRef;

        ActivityHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MainActivity activity = (MainActivity) activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // A settings write got no code-2 MQTT answer within 30 s. The spinner is closed,
                // then either the multipos dialog is dropped, or the device's parameters are
                // re-requested so the arm button, which was flipped before the write was
                // confirmed, can be rebuilt from the device's values.
                case 1001:
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    activity.loadingDialog = null;
                    ToastUtil.show(activity.getString(R.string.operation_timeout));
                    if (activity.multiposPending) {
                        if (activity.multiposDialog != null) {
                            activity.multiposDialog.dismiss();
                        }
                        activity.multiposDialog = null;
                        activity.multiposPending = false;
                    } else if (activity.paramSetPending) {
                        activity.paramSetPending = false;
                        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
                            activity.getPresenter().getParamListApp(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
                        }
                    }
                    break;
                // Posted 2 s after an accepted MQTT answer; recvFreshEvent ignores it if a refresh
                // is still running.
                case 1002:
                    EventBus.getDefault().post(new DevRefreshEvent());
                    break;
                // Self-rescheduling heartbeat: each run posts the next one 60 s later, so it
                // continues until stopMqtt or onDestroy removes message 1003.
                case 1003:
                    activity.getPresenter().heartbeat();
                    sendEmptyMessageDelayed(1003, 60 * 1000);
                    break;

                default:
                    break;
            }
        }
    }

    private ImageView watchIcon;
    private ImageView petIcon;
    private ScrollLayout scrollLayout;
    private ImageView devIcon;
    private TextView devNameText;
    private TextView armText;

    private FragmentManager fragmentManager;
    /**
     * Created once in showLocationFragment and used by click handlers, menus and presenter
     * callbacks to drive the map; several callers check it for null first.
     */
    private LocationFragment locationFragment;

    /**
     * Finds the views in the window's decor view, so it only works once the layout from
     * getRootLayoutId is attached. Each click is routed to onViewClick through a per-view method
     * reference.
     */
    private void bindViews(View root) {
        watchIcon = root.findViewById(R.id.ivWatch);
        petIcon = root.findViewById(R.id.ivPet);
        scrollLayout = root.findViewById(R.id.scrollLayout);
        devIcon = root.findViewById(R.id.ivDev);
        devNameText = root.findViewById(R.id.tvDev);
        armText = root.findViewById(R.id.tvArm);

        watchView = root.findViewById(R.id.ivWatch);
        petView = root.findViewById(R.id.ivPet);
        foldView = root.findViewById(R.id.rlFold);
        positionView = root.findViewById(R.id.tvPos);
        commandView = root.findViewById(R.id.tvCommand);
        armView = root.findViewById(R.id.tvArm);
        fenceView = root.findViewById(R.id.tvFence);
        settingView = root.findViewById(R.id.tvSetting);
        trajectoryView = root.findViewById(R.id.tvTrajectory);
        detailView = root.findViewById(R.id.tvDetail);
        moreView = root.findViewById(R.id.tvMore);

        watchView.setOnClickListener(this::onWatchClick);
        petView.setOnClickListener(this::onPetClick);
        foldView.setOnClickListener(this::onFoldClick);
        positionView.setOnClickListener(this::onPositionClick);
        commandView.setOnClickListener(this::onCommandClick);
        armView.setOnClickListener(this::onArmClick);
        fenceView.setOnClickListener(this::onFenceClick);
        settingView.setOnClickListener(this::onSettingClick);
        trajectoryView.setOnClickListener(this::onTrajectoryClick);
        detailView.setOnClickListener(this::onDetailClick);
        moreView.setOnClickListener(this::onMoreClick);
    }

    /**
     * Opens the screen that a tapped push points to. It scans the extras for a "body" key and
     * parses that JSON as a push text. Push type 8 starts ListenActivity with the device IMEI as
     * dno, and any other type starts AlarmMessageActivity with the type as jumpIndex. Parse or
     * cast failures are caught and only printed, so a malformed push leaves the home screen as it
     * is.
     */
    private void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (key.equals("body")) {
                        String pushExtraBody = (String) intent.getExtras().get(key);
                        Gson gson = new Gson();
                        PushMsgBean.Body.Text pushBean = gson.fromJson(pushExtraBody, PushMsgBean.Body.Text.class);
                        Log.d(TAG, "pushExtraBody: " + pushExtraBody);
                        if (pushBean != null) {
                            Intent in;
                            if(pushBean.getPushType() == 8){
                                in = new Intent(mContext, ListenActivity.class);
                                in.putExtra("dno",pushBean.getImei());
                            }else{
                                in = new Intent(mContext, AlarmMessageActivity.class);
                                in.putExtra("jumpIndex", pushBean.getPushType());
                            }
                            // The new-task flag lets the start also work from the mContext used
                            // here.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept so that the code-2 MQTT answer or the timeout can close it; both null it after
     * dismissing.
     */
    private MultiposDialog multiposDialog;

    /**
     * Set just before the pet home request; onSuccess clears it on PetHomeBean and onError clears
     * it with a toast. It is package-private like the other flags the helper listeners touch.
     */
    boolean petPending = false;
    /**
     * Set before getHomeInfo; both the success and the error path then leave for the watch system.
     */
    private boolean watchPending;
    /**
     * Null before onCreate and after onDestroy, so callers check it before posting messages.
     */
    Handler handler = null;

    private MqttUtils mqttUtils = null;
    /**
     * Time in ms of the last back press that showed the exit hint; a second press within 2000 ms
     * finishes the activity.
     */
    private long lastBackPressTime;

    /**
     * Stops the MQTT client and removes the heartbeat together, so no heartbeat keeps running
     * without a client; used on logout and in onDestroy.
     */
    private void stopMqtt() {
        if (mqttUtils != null) {
            mqttUtils.stop();
        }
        mqttUtils = null;
        if (handler != null) {
            handler.removeMessages(1003);
        }
    }

    /**
     * Creates a fresh client on the application context and sends every received message to
     * handleMqttData. It then schedules the first heartbeat 60 s ahead, and ActivityHandler
     * repeats it from there.
     */
    private void startMqtt() {
        mqttUtils = new MqttUtils(getApplicationContext());
        mqttUtils.setIGetMessageCallBack(bean -> handleMqttData(bean));
        mqttUtils.start();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1003, 60000);
        }
    }

    private View watchView;

    /**
     * These per-view click methods only forward to onViewClick, which branches on the view id.
     */
    private void onWatchClick(View view) {
        onViewClick(view);
    }

    private View petView;

    private void onDetailClick(View view) {
        onViewClick(view);
    }

    private View foldView;
    private View positionView;
    private View commandView;
    private View armView;
    private View fenceView;
    private View settingView;
    private View trajectoryView;
    private View detailView;
    private View moreView;

    private void onMoreClick(View view) {
        onViewClick(view);
    }

    private void onPetClick(View view) {
        onViewClick(view);
    }

    private void onFoldClick(View view) {
        onViewClick(view);
    }

    private void onPositionClick(View view) {
        onViewClick(view);
    }

    private void onCommandClick(View view) {
        onViewClick(view);
    }

    private void onArmClick(View view) {
        onViewClick(view);
    }

    private void onFenceClick(View view) {
        onViewClick(view);
    }

    private void onSettingClick(View view) {
        onViewClick(view);
    }

    private void onTrajectoryClick(View view) {
        onViewClick(view);
    }

    /**
     * While false, DevRefreshEvent is ignored. It goes back to true once the AllDeviceInfo
     * reply is handled or a request fails, so only one device refresh runs at a time.
     */
    private boolean refreshAllowed = true;
    /**
     * Last switch settings read for the selected device. They feed the arm button, the multipos
     * dialog, the command and settings screens and the realtime-track check, and stay null until
     * the first ControlSwitchInfo reply.
     */
    private ControlSwitchInfo.DataBean controlParam = null;
    /**
     * Last multi-position settings; requested after each ControlSwitchInfo reply while a device is
     * selected and passed to the dialog and the map.
     */
    private MoreThanLocationInfo.DataBean locationInfo = null;

    /**
     * Dispatches a device answer by its code. Codes 81 and 73, as well as 1, 2, 6, 21, 44, 98 and
     * 80, are handled, and any other code is dropped. Except for 81, an answer is passed on only
     * when answerResult is 0.
     */
    private void handleMqttData(MqttDataBean data) {
        switch (data.getCode()) {
            case 1:
            case 2:
            case 6:
                // For codes 1, 2 and 6, an accepted answer is rebroadcast and a device refresh is
                // queued 2 s later through message 1002.
                if (data.getAnswerResult() == 0) {
                    EventBus.getDefault().post(new MqttEvent(data));
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1002, 2000);
                    }
                    // Code 2 ends a pending settings write. It closes the spinner, cancels the 30
                    // s timeout and reports success for whichever of the multipos or param-set
                    // writes was pending, multipos first.
                    if (data.getCode() == 2) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = null;
                        if (handler != null) {
                            handler.removeMessages(1001);
                        }
                        if (multiposPending) {
                            if (multiposDialog != null) {
                                multiposDialog.dismiss();
                            }
                            multiposDialog = null;
                            ToastUtil.show(getString(R.string.set_success));
                            multiposPending = false;
                        } else if (paramSetPending) {
                            paramSetPending = false;
                            ToastUtil.show(getString(R.string.set_success));
                        }
                    }
                }
                break;
            case 21:
            case 44:
            case 98:
                if (data.getAnswerResult() == 0) {
                    EventBus.getDefault().post(new MqttEvent(data));
                }
                break;
            case 80:
                // Pairing result from the answer data; recvWifiPareEvent toasts success for "1",
                // nothing for "2" and failure for any other value.
                if (data.getAnswerResult() == 0 && data.getData() != null) {
                    EventBus.getDefault().post(new WifiPareEvent(data.getData().getPairing_results()));
                }
                break;
            case 81:
                // Code 81 is reported as result "2" without checking answerResult, which
                // recvWifiPareEvent shows no toast for.
                EventBus.getDefault().post(new WifiPareEvent("2"));
                break;
            case 73:
                // Passes the Wi-Fi name and password from the answer on to WifiApEvent
                // subscribers.
                if (data.getAnswerResult() == 0 && data.getData() != null) {
                    String ssid = data.getData().getWifi_name();
                    String key = data.getData().getWifi_password();
                    EventBus.getDefault().post(new WifiApEvent(ssid, key));
                }
                break;
        }
    }

    /**
     * Built from the cached locationInfo and controlParam, either of which may still be null if
     * its reply has not come. The callback sends the write and arms the 30 s timeout.
     */
    private void showMultiposDialog(String dno, int index) {
        multiposDialog = MultiposDialog.newInstance(dno, locationInfo, controlParam, null);
        multiposDialog.setCallback(new MultiposConfirmListener(this, dno));
        multiposDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Fence menu, BottomMenuDialog type 1. Item 0 enters move/edit mode on the map, 1 cancels it,
     * and 2 opens BaseFragmentActivity2 with argument 3. Other indexes do nothing.
     */
    private void handleFenceSelect(int index){
        if(index==0){
            if(locationFragment!=null) {
                locationFragment.entryMoveEdit();
            }
        }else if(index==1){
            if(locationFragment!=null) {
                locationFragment.cancelMove();
            }
        }else if(index==2){
            BaseFragmentActivity2.startAction(this, 3);
        }
    }

    /**
     * Trajectory menu, type 2. Item 0 toggles realtime tracking, stored per dno in ShareManager,
     * and item 1 asks the map to set up the playback time.
     */
    private void handleTrajectorySelect(DeviceForShowInfo deviceInfo, int index){

        if (index == 0) {
            String dno = deviceInfo.getDno();
            if (ShareManager.getTrackStart(dno)) {
                ShareManager.setTrackStart(dno, false);
                TopTipsUtil.show(R.color.colorPrimary, getString(R.string.close_realtime_track));
            } else {
                // Tracking can only be switched on when the cached settings have dcdd equal to 1.
                // If no settings have loaded yet, the hint is shown instead.
                if (controlParam != null && controlParam.getDcdd() == 1) {
                    ShareManager.setTrackStart(dno, true);
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.open_realtime_track));
                } else {
                    TopTipsUtil.warning(getString(R.string.open_realtime_track_hint));
                }
            }
        }else if(index==1){
            if(locationFragment!=null){
                locationFragment.pushSetPlayTime();
            }
        }
    }

    /**
     * More menu, type 3. Items 0 and 1 open other screens, while items 2 and 3 require
     * controlPermission 1.
     */
    private void handleMoreSelect(DeviceForShowInfo deviceInfo, int index){
        if(index==0){
            BaseFragmentActivity2.startAction(this, 1);
        }else if(index==1){
            OrderRecordActivity.startAction(this, deviceInfo.getDno());
        }else if(index==2){
            if(ShareManager.controlPermission()!=1){
                TopTipsUtil.show( R.color.colorPrimary,getString( R.string.permission_denied ));
                return;
            }

            // Manual upgrade check: hwUpgradeQuery makes the HardwareUpgradeBean reply show the
            // dialog or a no-update tip, unlike the silent "0" checks from onResume and
            // recvFreshEvent.
            if (loadingDialog == null) {
                loadingDialog = new PetLoadingDialog(this);
            }
            loadingDialog.show();
            hwUpgradeQuery = true;
            getPresenter().getHardwareUpgradeInfo(deviceInfo.getDno(), "1");
        }else if(index==3){
            if(ShareManager.controlPermission()!=1){
                TopTipsUtil.show( R.color.colorPrimary,getString( R.string.permission_denied ));
                return;
            }

            // Unbinding goes through a confirmation; DeleteConfirmListener then sets deletePending
            // and sends the delete.
            final WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.hint),
                    getString(R.string.pet_disbind));
            warningDialog.setOnConfirmListener(new DeleteConfirmListener(this, deviceInfo ));
            warningDialog.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Set by MultiposConfirmListener; while set, onSuccess keeps the spinner up until the MQTT
     * answer, the timeout or onError.
     */
    boolean multiposPending = false;
    /**
     * Shared spinner for all requests here and in the two listeners. It is nulled after each
     * dismiss, so the next use creates a new one.
     */
    PetLoadingDialog loadingDialog;
    /**
     * Set by DeleteConfirmListener; onSuccess treats an unmatched reply as the delete result while
     * it is set.
     */
    boolean deletePending = false;
    /**
     * Set when the user confirms the hardware upgrade; cleared with a tip or a toast by the next
     * onSuccess or onError that matches it.
     */
    private boolean hwUpgradePending = false;
    /**
     * True only between a manual upgrade check and its reply or error, so the silent checks never
     * open the dialog.
     */
    private boolean hwUpgradeQuery = false;
    /**
     * Result of the last upgrade check, passed to every BottomMenuDialog built here.
     */
    private boolean hasHwUpdate = false;
    /**
     * Action of the next arm-button tap, set only by updateArmButton. Value 0 sends cfbf 1, 1
     * sends cfbf 0, 2 sends warm_zd 1 and 3 sends warm_zd 0.
     */
    private int armState = 0;
    /**
     * Set when the arm button sends a switch write; ended by the code-2 MQTT answer, the 30 s
     * timeout or onError.
     */
    private boolean paramSetPending = false;

    @Override
    protected void initView() {
        super.initView();
        Window window = getWindow();
        // Lays the content out under a transparent status bar with dark icons, so the map can fill
        // the whole window.
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Restores the panel position saved by the mode listener below: 1 is mid, 2 is low, and
        // any other value is max.
        int scrollState = ShareManager.getScrollState();
        switch (scrollState) {
            case 1:
                scrollLayout.setToMid();
                break;
            case 2:
                scrollLayout.setToLow();
                break;
            default:
                scrollLayout.setToMax();
                break;
        }

        // Each panel mode change is saved for the next launch and closes playback on the map.
        scrollLayout.setOnModeChangedListener(new ScrollLayout.OnModeChangedListener() {
            @Override
            public void onModeChange(int mode) {
                ShareManager.setScrollState(mode);
                if (locationFragment != null) {
                    locationFragment.dismissPlayback();
                }
            }
        });

        showLocationFragment();
        refreshDeviceHeader();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_main;
    }

    private void resetScrollLayout() {
        scrollLayout.setToLow();
    }

    /**
     * When the saved system type is not 2, system selection is opened and this activity finishes.
     * finish only schedules the close, so loadInfo and the push check below still run.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        if (ShareManager.getSystemSelecteType() != 2) {
            SelectSystemActivity.startAction(this, false);
            finish();
        }
        loadInfo();

        // A push bean passed in through startAction opens its target screen in the same way that
        // handlePushIntent handles the raw "body" extra.
        PushMsgBean.Body.Text pushBody =
                (PushMsgBean.Body.Text) getIntent().getSerializableExtra("push_bean");
        if (pushBody != null) {
            Intent in;
            if(pushBody.getPushType() == 8){
                in = new Intent(mContext, ListenActivity.class);
                in.putExtra("dno",pushBody.getImei());
            }else{
                in = new Intent(this, AlarmMessageActivity.class);
                in.putExtra("jumpIndex", pushBody.getPushType());
            }
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The handler has to exist before startMqtt, which schedules the first heartbeat only when
        // handler is set.
        handler = new ActivityHandler(this);
        startMqtt();
        PushHelper.onAppStart(this);
        handlePushIntent(getIntent());
    }

    private void loadInfo() {
        getPresenter().getInfo();
    }

    /**
     * Single click dispatcher. The selected device is read once from ShareManager, and every
     * device button stops with a toast when none is selected.
     */
    private void onViewClick(View view) {
        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        switch (view.getId()) {
            // Watch switch: whether getHomeInfo succeeds or fails, the watch system is opened.
            // Success stores bind type 1, and an error stores 0 or 2.
            case R.id.ivWatch:
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(this);
                }
                loadingDialog.show();
                watchPending = true;
                getPresenter().getHomeInfo();
                break;
            // Pet switch: a PetHomeBean reply stores the bind code and moves to the pet home,
            // while an error only shows a toast.
            case R.id.ivPet:
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(this);
                }
                loadingDialog.show();
                petPending = true;

                getPresenter().getPetsHomeInfo(ShareManager.getUserInfo().getData().getUid());
                break;
            case R.id.rlFold: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                if (locationFragment != null) {
                    locationFragment.dismissPlayback();
                }

                // Each tap on the fold bar steps the panel from max to mid, then low, then back to
                // max.
                ScrollLayout.Status status = scrollLayout.getCurrentStatus();
                if (status == ScrollLayout.Status.MAX) {
                    scrollLayout.scrollToMid();
                } else if (status == ScrollLayout.Status.MIDDLE) {
                    scrollLayout.scrollToLow();
                } else {
                    scrollLayout.scrollToMax();
                }
                break;
            }
            case R.id.tvPos: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                // Positioning, commands, arming and fences need controlPermission 1, while
                // settings only refuse 0 and trajectory checks nothing.
                if (ShareManager.controlPermission() != 1) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.permission_denied));
                    return;
                }

                if (locationFragment != null) {
                    locationFragment.mainClick();
                }

                // Sends a one-off locate command through sendOnceLocation with silent set, so only
                // a success tip appears, and then opens the position menu (type 0).
                final String dno = deviceInfo.getDno();
                EventBus.getDefault()
                        .post(new OnceLocationCmdEvent(dno, true));

                // The menu is anchored at the icon's window position raised by one icon height.
                // For example, an icon at y 1200 with height 96 puts it at y 1104.
                int xy[] = new int[2];
                devIcon.getLocationInWindow(xy);
                xy[1] -= devIcon.getHeight();
                BottomMenuDialog menuDialog = BottomMenuDialog.newInstance(xy, hasHwUpdate, 0);
                menuDialog.setOnSelectListener(index -> showMultiposDialog(dno, index));
                menuDialog.show(getSupportFragmentManager(), TAG);
                break;
            }
            case R.id.tvCommand: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                if (ShareManager.controlPermission() != 1) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.permission_denied));
                    return;
                }
                ControlActivity.startAction(this, controlParam != null ? controlParam : null, deviceInfo.getDno());

                break;
            }
            case R.id.tvArm: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                if (ShareManager.controlPermission() != 1) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.permission_denied));
                    return;
                }
                final List<KeyValueRequest> switchList = new ArrayList<>();
                // Optimistic toggle: the button shows its new state before the device confirms. If
                // no code-2 MQTT answer arrives within 30 s, or onError fires, the parameters are
                // re-read.
                switch (armState) {
                    case 0:
                        paramSetPending = true;
                        switchList.add(new KeyValueRequest("cfbf", 1));
                        sendSwitchParams(switchList);
                        // On ordinary models this sets armState to 1; on the six shock-alarm
                        // models it sets armState to 2, because isShockAlarm is 0.
                        updateArmButton(1, 0, 0);

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1001, 30000);
                        }
                        break;
                    case 1:
                        paramSetPending = true;
                        switchList.add(new KeyValueRequest("cfbf", 0));
                        sendSwitchParams(switchList);
                        updateArmButton(0, 0, 0);

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1001, 30000);
                        }
                        break;
                    case 2:
                        paramSetPending = true;
                        switchList.add(new KeyValueRequest("warm_zd", 1));
                        sendSwitchParams(switchList);
                        // On shock-alarm models this sets armState to 3, so the next tap sends
                        // warm_zd 0.
                        updateArmButton(0, 0, 1);

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1001, 30000);
                        }
                        break;
                    case 3:
                        paramSetPending = true;
                        switchList.add(new KeyValueRequest("warm_zd", 0));
                        sendSwitchParams(switchList);
                        updateArmButton(0, 0, 0);

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1001, 30000);
                        }
                        break;
                }

                break;
            }
            case R.id.tvFence: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                if (ShareManager.controlPermission() != 1) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.permission_denied));
                    return;
                }

                int xy[] = new int[2];
                devIcon.getLocationInWindow(xy);
                xy[1] -= devIcon.getHeight();
                BottomMenuDialog menuDialog = BottomMenuDialog.newInstance(xy, hasHwUpdate, 1);
                menuDialog.setOnSelectListener(this::handleFenceSelect);
                menuDialog.show(getSupportFragmentManager(), TAG);
                break;
            }
            case R.id.tvSetting: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                if (ShareManager.controlPermission() == 0) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.permission_denied));
                    return;
                }
                ParamSetttingActivity.startAction(this, controlParam != null ? controlParam : null, deviceInfo.getDno());
                break;
            }
            case R.id.tvTrajectory: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                int xy[] = new int[2];
                devIcon.getLocationInWindow(xy);
                xy[1] -= devIcon.getHeight();
                BottomMenuDialog menuDialog = BottomMenuDialog.newInstance(xy,
                        hasHwUpdate,
                        2);
                menuDialog.setOnSelectListener(index -> this.handleTrajectorySelect(deviceInfo, index));
                menuDialog.show(getSupportFragmentManager(), TAG);
                break;
            }
            case R.id.tvDetail: {
                // The details button was bound but had no case: it opens the device's hub.
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }
                DeviceHomeActivity.startAction(this, deviceInfo.getDno());
                break;
            }
            case R.id.tvMore: {
                if (deviceInfo == null) {
                    ToastUtil.show(getString(R.string.please_selected_devices));
                    return;
                }

                int xy[] = new int[2];
                devIcon.getLocationInWindow(xy);
                xy[1] -= devIcon.getHeight();
                BottomMenuDialog menuDialog = BottomMenuDialog.newInstance(xy,
                        hasHwUpdate,
                        3);
                menuDialog.setOnSelectListener(index -> this.handleMoreSelect(deviceInfo, index));
                menuDialog.show(getSupportFragmentManager(), TAG);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Writes switch values for the selected device. getDeviceInfo is dereferenced here, so callers
     * must check first that a device is selected, as onViewClick does.
     */
    private void sendSwitchParams(List<KeyValueRequest> switchList) {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        getPresenter().editSwitchParam(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno(), switchList);
    }

    /**
     * Creates the map fragment once and adds it to flContent, or only shows it if it is already
     * attached. Its playback listener drops the panel to low.
     */
    private void showLocationFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (locationFragment == null) {
            locationFragment = LocationFragment.newInstance();
            locationFragment.setOnPlaybackListener(() -> resetScrollLayout());
        }

        if (!locationFragment.isAdded()) {
            fragmentTransaction.add(R.id.flContent, locationFragment).commit();
        } else {
            fragmentTransaction.show(locationFragment).commit();
        }
    }

    /**
     * Merges the grouped device reply into the stored list. The last entry is never read. The
     * second-to-last entry is the default group: its devices come from getNoGroup and get group id
     * 0 and the default group name. For example, with 4 entries, 0 and 1 are named groups, 2 is
     * the default group and 3 is skipped; with a single entry, nothing is merged.
     */
    private void saveDevices(DevicesInfo devicesInfo) {
        if (devicesInfo == null
                || devicesInfo.getData() == null) {
            return;
        }

        int nogroup = devicesInfo.getData().size() - 1;
        int noShareGroup = devicesInfo.getData().size() - 2;
        List<DeviceInfo> devList = ShareManager.getDeviceList();
        for (int i = 0; i < devicesInfo.getData().size(); i++) {
            if (nogroup == i) {
                break;
            }

            boolean noshare = noShareGroup == i;
            DevicesInfo.DataBean dataBean = devicesInfo.getData().get(i);
            int groupId = noshare ? 0 : dataBean.getGroupId();
            List<DevicesInfo.DataBean.DeviceBean> listDev = noshare ? dataBean.getNoGroup() : dataBean.getDevice();
            // Puts the chosen list back on the bean, so getDevice returns it for the default group
            // as well.
            dataBean.setDevice(listDev);
            String groupName = noshare ? getString(R.string.default_group) : dataBean.getGroupName();

            for (DevicesInfo.DataBean.DeviceBean deviceBean : listDev) {
                // Devices with a null or empty name are stored with the no_name text.
                if (deviceBean.getName() == null
                        || deviceBean.getName().length() == 0) {
                    deviceBean.setName(getString(R.string.no_name));
                }
                ShareManager.updatedDevice(devList, deviceBean, groupName, groupId);
            }
        }

        // Saved once, after all groups have been merged into devList.
        ShareManager.saveDeviceList(devList);
    }

    /**
     * Picks the button mode by product model. The six listed models get a shock-alarm toggle
     * driven by isShockAlarm, and all others, including a device with no stored product spec, get
     * an arm/disarm toggle driven by isControlSate. Nothing changes when no device is selected.
     */
    private void updateArmButton(int isControlSate, int isSilentSate, int isShockAlarm) {
        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
            ProductInfoBean.DataBean dataBean = ShareManager.getProductBean(ShareManager.getUserRecordConfigInfo()
                    .getDeviceInfo().getDno());
            if (dataBean != null) {
                int modelId = dataBean.getTbDevModelId();
                if (modelId == ProductSpecId.P102
                        || modelId == ProductSpecId.P108A
                        || modelId == ProductSpecId.P108B
                        || modelId == ProductSpecId.P109
                        || modelId == ProductSpecId.P408
                        || modelId == ProductSpecId.P501) {
                    Drawable drawable;
                    if (isShockAlarm != 0) {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_main_closeshock);
                        armText.setText(getString(R.string.close_shock_alarm));
                        armState = 3;
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_main_openshock);
                        armText.setText(getString(R.string.open_shock_alarm));
                        armState = 2;
                    }
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing for a drawable without bounds, so its
                        // intrinsic size is applied first.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        armText.setCompoundDrawables(null, drawable, null, null);
                    }
                    return;
                }
            }

            Drawable drawable;
            if (isControlSate != 0) {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_main_disarm);
                armText.setText(getString(R.string.control_disarm));
                armState = 1;
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_main_arm);
                armText.setText(getString(R.string.control_arm));
                armState = 0;
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                armText.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * Offers the version found by a manual check. Confirming writes hardwareUpgrade 1 as a switch
     * parameter for the selected device and sets hwUpgradePending for the reply.
     */
    private void showUpgradeDialog(HardwareUpgradeBean.DataBean dataBean) {

        NewVersionDialog dialog = NewVersionDialog.newInstance(dataBean.getUpgradeVersion(),
                String.format(getString(R.string.format_new_version_content), dataBean.getUpdateDescription()));
        dialog.show(getSupportFragmentManager(), TAG);

        dialog.setOnConfirmListener(new NewVersionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(MainActivity.this);
                }
                loadingDialog.show();
                hwUpgradePending = true;
                List<KeyValueRequest> switchList = new ArrayList<>(1);
                switchList.add(new KeyValueRequest("hardwareUpgrade", 1));
                getPresenter().editSwitchParam(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno(), switchList);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Shows the selected device's name, or no_name when it is blank, and its icon. The header is
     * left unchanged when nothing is selected.
     */
    private void refreshDeviceHeader() {
        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (deviceInfo != null) {
            if (deviceInfo.getName() == null
                    || deviceInfo.getName().length() == 0) {
                devNameText.setText(getString(R.string.no_name));
            } else {
                devNameText.setText(deviceInfo.getName());
            }
            devIcon.setImageResource(Utils.getIconImage(deviceInfo.getIcon(), 0));
        }
    }

    /**
     * The push bean travels as a Serializable extra under "push_bean" and is read back in
     * initCreate.
     */
    public static void startAction(Context context,
                                   PushMsgBean.Body.Text pushBody) {
        Intent intent = new Intent(context, MainActivity.class);
        if (pushBody != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("push_bean", pushBody);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startActionFromOtherAlarm(Context context,
                                                 int tabIndex,
                                                 PoliceMsgBean bean) {
        Intent intent = new Intent(context, MainActivity.class);
        // onNewIntent only logs tabIndex, and passes the bean to the map.
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("bean", bean);
        // The running home takes it in onNewIntent (the alarm list above it closes).
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devUnSel(DevUnSelEvent event) {
        Log.v(TAG, "devUnSel");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pitchOn(PitchOnEvent event) {
        Log.v(TAG, "pitchOn:" + event.isPitchOn());
    }

    /**
     * Any add or delete re-fetches the grouped list, and the DevicesInfo reply chains
     * getAllDevice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvDevAddDelEvent(DevAddDelEvent event) {
        Log.i(TAG, "dev add or del!");
        getPresenter().getDevicesInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvFreshEvent(DevRefreshEvent event) {
        Log.i(TAG, "refresh");

        if (!refreshAllowed) {
            return;
        }
        refreshAllowed = false;

        // Besides the device list, re-reads the selected device's parameters and runs a silent "0"
        // upgrade check, which only updates hasHwUpdate.
        getPresenter().getDevicesInfo();
        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
            getPresenter().getParamListApp(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
            getPresenter().getHardwareUpgradeInfo(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno(), "0");
        }
    }

    /**
     * Stops MQTT and the heartbeat, then unbinds push for the stored uid before cleanWhenLogout
     * runs. The uid is read from the stored user, so this order matters. Finally it opens login in
     * a cleared task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvLogOutEvent(LogOutEvent event) {
        Log.i(TAG, "recv logoutEvent");
        stopMqtt();
        PushHelper.pushUnBindUid(ShareManager.getUserInfo().getData().getUid());
        ShareManager.cleanWhenLogout();
        Intent intent = new Intent(this, LoginActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvWifiPareEvent(WifiPareEvent event) {
        String res = event.getResult();
        // "1" is success and "2" shows nothing; any other value, including null, counts as
        // failure.
        if ("1".equals(res)) {
            ToastUtil.show(getString(R.string.bind_success));
        } else if ("2".equals(res)) {

        } else {
            ToastUtil.show(getString(R.string.bind_fail));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMultipos(MultiposRefreshEvent event) {
        Log.i(TAG, "refresh multipos");
        // Refreshes the header and re-reads the parameters, whose reply in turn re-requests the
        // multipos settings.
        refreshDeviceHeader();
        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
            getPresenter().getParamListApp(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOnceLocation(OnceLocationCmdEvent event) {
        refreshDeviceHeader();
        boolean silent = event.isSilent();
        // Calls the locate API directly instead of through the presenter, so its result never
        // reaches onSuccess or onError and no pending flag is involved. The request runs on the io
        // scheduler and the callbacks on the main thread.
        APIEngine.getApiService(HomeApiServices.class)
                .onceLocationCmd(event.getmDno())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // Silent calls only show a tip on status 0. Non-silent calls toast success
                        // for 0, the offline text for 602 and failure for anything else.
                        if (silent
                                && response.getStatus() == 0) {
                            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.positiong));
                        }else if (!silent) {
                            if (response.getStatus() == 0) {
                                ToastUtil.show(getString(R.string.operate_successfully));
                            } else if (response.getStatus() == 602) {
                                ToastUtil.show(getString(R.string.device_offline));
                            } else {
                                ToastUtil.show(getString(R.string.operation_failure));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!silent) {
                            ToastUtil.show(getString(R.string.operation_failure));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops MQTT before the rest of teardown, then unregisters from EventBus so no subscriber
        // runs on a destroyed activity.
        stopMqtt();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.v(TAG, "onDestroy");

        if (handler != null) {
            // Drops all queued timeouts, refreshes and heartbeats. Nulling the handler makes later
            // posts fail their null checks.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    protected void onResume() {
        // Each return to this screen rebinds push, reloads the user, the devices and the selected
        // device's parameters, and runs a silent upgrade check.
        super.onResume();

        if (ShareManager.getUserInfo() != null
                && ShareManager.getUserInfo().getData() != null) {
            PushHelper.pushBindUid(ShareManager.getUserInfo().getData().getUid());
        }

        if (ShareManager.getUserInfo() != null
                && ShareManager.getUserInfo().getData() != null) {
            getPresenter().getUserInfoByUid(ShareManager.getUserInfo().getData().getUid());
            getPresenter().getDevicesInfo();
            if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
                getPresenter().getParamListApp(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
            }
            // App update check at most every 3 days. Times are in seconds, and 3*24*60*60 is
            // 259200, so a check saved at 1000000 repeats only after 1259200.
            long now = System.currentTimeMillis() / 1000;
            if (now - ShareManager.getCheckUpdateTime() > 3 * 24 * 60 * 60) {
                getPresenter().getSystemConfig();
            }
        }

        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
            getPresenter().getHardwareUpgradeInfo(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno(), "0");
        }

        NotificationHelper.checkNotificationPermission(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached from startActionFromOtherAlarm through the single-top flag and from push taps; a
        // non-null bean is shown on the map.
        int index = intent.getIntExtra("tabIndex", 0);
        PoliceMsgBean bean = (PoliceMsgBean) intent.getSerializableExtra("bean");
        Log.v(TAG, "onNewIntent:" + index);
        if (locationFragment != null
                && bean != null) {
            locationFragment.viewAlarmOrNotification(bean);
        }

        handlePushIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The map handles the back press first. Otherwise, two presses within 2000 ms exit, and a
        // single press shows the hint and records the time.
        if (locationFragment.onBackPressed()) {

        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                ToastUtil.show(getResources().getString(R.string.exit_press_twice));
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public HomePresenter<BaseMvpView> createPresenter() {
        return new HomePresenter<>();
    }

    /**
     * Resolves a failed request against the pending flags. The first chain handles at most one of
     * watch, pet, hardware upgrade, multipos and delete, in that order. The second chain runs
     * regardless and clears hwUpgradeQuery or, failing that, a param write. refreshAllowed is
     * reset on every error, so a failed request does not block later refreshes.
     */
    @Override
    public void onError(int status) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        refreshAllowed = true;
        if (watchPending) {
            // A failed watch home request still switches to the watch system: status 0 stores bind
            // type 0, and any other status stores 2.
            ShareManager.setSystemSelectType(1);
            int type = status == 0 ? 0 : 2;
            WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
            watchLoginInfo.setBindType(type);
            ShareManager.saveWatchLoginInfo(watchLoginInfo);
            WatchMainActivity.startAction(this, null);
            watchPending = false;
            finish();
        } else if (petPending) {
            petPending = false;
            ToastUtil.show(getString(R.string.fail_load));
        } else if (hwUpgradePending) {
            hwUpgradePending = false;
            if (status == 602) {
                ToastUtil.show(getString(R.string.device_offline));
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
        } else if (multiposPending) {
            // Cancels the 30 s timeout, so it cannot report a second failure for the same write.
            if (handler != null) {
                handler.removeMessages(1001);
            }
            if (status == 602) {
                ToastUtil.show(getString(R.string.device_offline));
            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }
            multiposPending = false;
        } else if (deletePending) {
            deletePending = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }

        if (hwUpgradeQuery) {
            hwUpgradeQuery = false;
        } else if (paramSetPending) {
            if (handler != null) {
                handler.removeMessages(1001);
            }
            paramSetPending = false;
            if (status == 602) {
                ToastUtil.show(getString(R.string.device_offline));
            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }
            // Re-reads the parameters, so the arm button changed before sending is rebuilt from
            // the device's values.
            if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
                getPresenter().getParamListApp(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
            }
        }
    }

    /**
     * Dispatches on the reply's runtime type. The spinner stays up while a multipos or param write
     * is pending, since those end on the MQTT answer or the timeout. A reply of none of the listed
     * types counts as the result of a pending hardware upgrade or, failing that, of a pending
     * delete.
     */
    @Override
    public void onSuccess(Object o) {
        if (!multiposPending
                && !paramSetPending) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        if (o instanceof ShowControlInfo) {
            ShareManager.saveShowControlInfo(((ShowControlInfo) o));
        } else if (o instanceof ShowStatementInfo) {
            ShareManager.saveShowStatementInfo(((ShowStatementInfo) o));
        } else if (o instanceof PetHomeBean) {
            // Switches to the pet system: the system type is set to 0, the reply's rescode is
            // saved as the pet bind code, and the pet home replaces this screen.
            ShareManager.setSystemSelectType(0);
            petPending = false;
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean dataBean = userInfo.getData();
            dataBean.setPetBindCode(((PetHomeBean) o).getRescode());
            userInfo.setData(dataBean);
            ShareManager.saveUserInfo(userInfo);
            PetMainActivity.startAction(this, null);
            finish();
        } else if (o instanceof HomeInfoBean) {
            // Switches to the watch system with bind type 1 and replaces this screen.
            ShareManager.setSystemSelectType(1);
            WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
            watchLoginInfo.setBindType(1);
            ShareManager.saveWatchLoginInfo(watchLoginInfo);
            WatchMainActivity.startAction(this, null);
            watchPending = false;
            finish();
        } else if (o instanceof ProductInfoBean) {
            ProductInfoBean productInfoBean = (ProductInfoBean) o;
            if (productInfoBean.getData() != null) {
                Log.d(TAG, "save product spec");
                ShareManager.saveProductSpec(productInfoBean);
            }
        } else if (o instanceof DevicesInfo) {
            // Chains the live status request; the AllDeviceInfo reply merges into the list just
            // saved.
            saveDevices((DevicesInfo) o);
            getPresenter().getAllDevice();
        } else if (o instanceof AllDeviceInfo) {

            try {
                // Merges live status into stored devices matched by dno, skipping dnos the stored
                // list lacks. Numeric strings are parsed only when present, so missing values keep
                // the stored ones.
                List<AllDeviceInfo.DataBean> devList = ((AllDeviceInfo) o).getData();
                if (devList != null) {
                    List<DeviceInfo> list = ShareManager.getDeviceList();
                    for (AllDeviceInfo.DataBean bean : devList) {
                        DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(list, bean.getDno());
                        if (deviceInfo != null) {

                            if (bean.getGps() != null
                                    && bean.getGps().length() > 0) {
                                deviceInfo.setGps(Integer.parseInt(bean.getGps()));
                            }

                            if (bean.getGsm() != null
                                    && bean.getGsm().length() > 0) {
                                deviceInfo.setGsm(Integer.parseInt(bean.getGsm()));
                            }

                            deviceInfo.setWarnType(bean.getWarmType());

                            if (bean.getTimeZone() != null
                                    && bean.getTimeZone().length() > 0) {
                                deviceInfo.setTimeZone(Double.parseDouble(bean.getTimeZone()));
                            }

                            // Like the other fields, cfbf is parsed only when present. A
                            // bad value throws and the outer catch skips the rest of the merge.
                            // refreshAllowed is still reset afterwards.
                            if (bean.getCfbf() != null
                                    && bean.getCfbf().length() > 0) {
                                deviceInfo.setCfbf(Integer.parseInt(bean.getCfbf()));
                            }

                            if (bean.getOilL() != null
                                    && bean.getOilL().length() > 0) {
                                deviceInfo.setOil(Double.parseDouble(bean.getOilL()));
                            }

                            if (bean.getOilPercent() != null
                                    && bean.getOilPercent().length() > 0) {
                                deviceInfo.setOilProp(Double.parseDouble(bean.getOilPercent()));
                            }

                            deviceInfo.setRestMod(bean.getRestMod());

                            if (bean.getSpeed() != null
                                    && bean.getSpeed().length() > 0) {
                                deviceInfo.setSpeed(Double.parseDouble(bean.getSpeed()));
                            }

                            deviceInfo.setDirect(bean.getDirect());

                            try {
                                // A missing or unparsable create time falls back to the current
                                // time in milliseconds.
                                deviceInfo.setUpdateTime(Long.parseLong(bean.getCreateTime()));
                            } catch (Exception e) {
                                deviceInfo.setUpdateTime(System.currentTimeMillis());
                            }

                            deviceInfo.setListFence(bean.getListFence());
                            deviceInfo.setSleepPositionShow(bean.getSleepPositionShow());
                            deviceInfo.setHumidity(bean.getHumidity());
                            deviceInfo.setTemp(bean.getTemp());


                            // A bad battery value is caught here, so only the battery is skipped
                            // and not the rest of the device.
                            try {
                                deviceInfo.setBattery(Integer.parseInt(bean.getBattery()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // If a parse error leaves the loop early, this save and the map update are
                    // skipped as well.
                    ShareManager.saveDeviceList(list);
                    if (locationFragment != null) {
                        locationFragment.showAllDevices(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshAllowed = true;
        } else if (o instanceof UserInfo) {
            // Copies only the profile fields into the stored user and keeps the rest of it. The
            // distance unit is stored even when there is no local user.
            UserInfo userInfo = (UserInfo) o;
            if (userInfo.getData() != null) {
                UserInfo usrInfo = ShareManager.getUserInfo();

                if (usrInfo != null) {
                    UserInfo.DataBean dataBean = usrInfo.getData();
                    UserInfo.DataBean data = userInfo.getData();
                    if (dataBean != null
                            && data != null) {
                        dataBean.setAccount(data.getAccount());
                        dataBean.setPhoto(data.getPhoto());
                        dataBean.setName(data.getName());
                        dataBean.setPhone(data.getPhone());
                        dataBean.setEmail(data.getEmail());
                        dataBean.setAddress(data.getAddress());
                        usrInfo.setData(dataBean);
                        ShareManager.saveUserInfo(usrInfo);

                        if (dataBean.getPhoto() != null) {
                            locationFragment.showUserHead(dataBean.getPhoto());
                        }
                    }
                }

                ShareManager.setDistanceUnit(userInfo.getData().getDistanceUnit());
            }
        } else if (o instanceof ControlSwitchInfo) {
            // New settings trigger the multipos request for the selected device, and its
            // MoreThanLocationInfo reply passes both to the map. With no device selected, the map
            // gets the settings with null location data right away.
            controlParam = ((ControlSwitchInfo) o).getData();
            if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
                getPresenter().getMulPosParam(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
            } else {
                if (locationFragment != null) {
                    locationFragment.setMultiPosParam(controlParam, null);
                }
            }

            if (controlParam != null) {
                // Rebuilds the arm button from the device's values, replacing any optimistic state
                // set by a tap.
                updateArmButton(controlParam.getCfbf(), controlParam.getSilentArm(), controlParam.getWarmZd());
            }
        } else if (o instanceof MoreThanLocationInfo) {
            locationInfo = ((MoreThanLocationInfo) o).getData();
            if (locationFragment != null) {
                locationFragment.setMultiPosParam(controlParam, locationInfo);
            }
        } else if (o instanceof AppVersionBean) {
            AppVersionBean.DataBean dataBean = ((AppVersionBean) o).getData();
            if (dataBean != null) {
                // The check time is saved whenever the reply has data, so the 3-day wait restarts
                // even when no update is offered.
                ShareManager.setCheckUpdateTime(System.currentTimeMillis() / 1000);
                int versionCode = dataBean.getVersion_code();
                try {
                    // Compares the installed versionCode with the server's version_code. For
                    // example, installed 41 against server 42 opens the update flow, and 42
                    // against 42 does nothing.
                    int versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    if (versionCode > versionName
                            && dataBean.getVersion() != null) {
                        Utils.gotoUpdate(this, dataBean.getVersion(), dataBean.getContent());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (o instanceof HardwareUpgradeBean) {
            HardwareUpgradeBean.DataBean dataBean = ((HardwareUpgradeBean) o).getData();

            // An isLatest value of "1" is treated as an upgrade being available, while any other
            // value or missing data clears hasHwUpdate. Only a manual query shows the dialog or
            // the no-update tip.
            if (dataBean != null && "1".equals(dataBean.getIsLatest())) {
                if (hwUpgradeQuery) {
                    showUpgradeDialog(dataBean);
                }
                hasHwUpdate = true;
            } else {
                if (hwUpgradeQuery) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.no_update));
                }
                hasHwUpdate = false;
            }

            hwUpgradeQuery = false;
        } else if (hwUpgradePending) {
            hwUpgradePending = false;
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully_for_hw_upgrade));
        } else if (deletePending) {
            deletePending = false;
            // After a delete, clears the selected device and the stored list, and then posts
            // DevAddDelEvent, whose handler here reloads the devices.
            ShareManager.cleanRecordUserConfig();
            ShareManager.cleanDeviceList();
            EventBus.getDefault()
                    .post(new DevAddDelEvent());
        }
    }

    public void setOnSelectLocationTypeListener(OnSelectLocationTypeListener locationTypeListener) {
        this.locationTypeListener = locationTypeListener;
    }

    private OnSelectLocationTypeListener locationTypeListener;

    public interface OnSelectLocationTypeListener {
        void onOnceLocation();

        void onMoreThanOnceLocation();

        void onCancel();
    }
}
