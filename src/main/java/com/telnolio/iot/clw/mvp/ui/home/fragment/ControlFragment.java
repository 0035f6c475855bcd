/*
 * Shows a device's remote-control cards, hides or shows each one from the product record for
 * `dno`, and turns each card tap into a dialog, a screen launch or a request sent through
 * `ControlPresenter`. A tap reaches `onViewClicked` through a per-card wrapper. The dialog
 * callback sets `requestType`, updates the cached state fields, then sends through
 * `editSwitchParams`, `updateSingleStatus` or `updateStatusList`; each shows the shared loading
 * dialog and queues a 30-second timeout message. Replies arrive in `onSuccess`, `onError`, MQTT
 * events over EventBus or `TimeoutHandler`, and `requestType` decides which toast appears and
 * which checkbox is rolled back. EventBus and the timeout handler exist only between
 * `onViewCreated` and `onDestroyView`.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MoveEvent;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.eventbus.OnceLocationCmdEvent;
import com.telnolio.iot.clw.eventbus.WifiApEvent;
import com.telnolio.iot.clw.eventbus.WifiPareEvent;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceParameterInfo;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.WifiCameraInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.control.activity.EnquiryFeeActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ListenActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.VideoLiveActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.VideoPlaybackActivity;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.ControlRemotoDialog;
import com.telnolio.iot.clw.widget.dialog.HotspotQrcodeDialog;
import com.telnolio.iot.clw.widget.dialog.ListDialog;
import com.telnolio.iot.clw.widget.dialog.ListenToDialog;
import com.telnolio.iot.clw.widget.dialog.LockElectricityDialog;
import com.telnolio.iot.clw.widget.dialog.SettingKeyDialog;
import com.telnolio.iot.clw.widget.dialog.SettingOffOilStateDialog;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.dialog.SpeedSettingDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.WakeDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Status - Control
 */
public class ControlFragment extends ButterknifeFragment<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView {

    /**
     * Built on first use by whichever send method runs first. After each dismissal it is set to
     * null, so the next request builds a new dialog. Dismissal comes from `onSuccess` (only for
     * request types 0, 3 and 5), `onError`, an MQTT success reply or the timeout message.
     */
    private PetLoadingDialog loadingDialog;

    // Click targets
    private View oilStateView;
    /**
     * `bindViews` looks up each click-target field with the same id as the card field of the same
     * feature, so each pair points at one view object. `stopAlarmView` has no card field and is
     * never hidden by `applyProductVisibility`.
     */
    private View silentArmView;
    private View listenView;
    private View stopAlarmView;
    private View lockView;
    private View recoverView;
    private View remoteView;
    private View feeView;
    private View speedView;
    private View hotspotView;
    private View videoView;
    private View modifyCameraView;
    private View deleteCameraView;
    private View videoPlaybackView;
    private View wakeView;
    private View keyView;

    // Cards
    private CardView oilStateCard;
    private CardView silentArmCard;
    private CardView listenCard;
    private CardView lockCard;
    private CardView recoverCard;
    private CardView remoteCard;
    private CardView feeCard;
    private CardView speedCard;
    private CardView hotspotCard;
    private CardView videoCard;
    private CardView modifyCameraCard;
    private CardView deleteCameraCard;
    private CardView videoPlaybackCard;
    private CardView wakeCard;
    private CardView keyCard;

    // Inline controls
    private CheckBox speedCheckBox;
    /**
     * Shows `warnSpeed` followed by the speed unit for the stored distance unit. It is written
     * both after a parameter load and after a speed dialog confirm.
     */
    private TextView speedText;
    /**
     * Its change listener is attached in `onViewCreated`. Only user presses send a request; the
     * `setChecked` calls in `onSuccess` and `onError` are ignored by `onWifiSwitchChanged`.
     */
    private CheckBox hotspotCheckBox;
    /**
     * Holds "name,password" once hotspot details are known and is empty otherwise. An empty value
     * makes the hotspot card show a warning instead of the QR dialog.
     */
    private TextView wifiText;

    // Network request state & cached compound flags
    private int warnSpeed = 0;
    /**
     * Read from the "switchdata" argument and used only in `initCreate` to seed the cached flags
     * below.
     */
    private ControlSwitchInfo.DataBean switchInfo = null;
    /**
     * Other values set here are 5 (camera rename or delete), 6 (silent arm), 7 (monitor mode), 8
     * (stop alarm), 9 (remote), 10 (lock), 11 (recover), 12 (oil) and 14 (key times). `onSuccess`
     * and `onError` reset it to 0. Because 0 marks a background refresh, failed refreshes show no
     * warning.
     */
    private int requestType = 0;/*1, speed alarm  2, WiFi switch */
    /**
     * Package-private so `CallPermissionListener` can use it as the key when saving the wake
     * number. It stays null when the fragment has no arguments.
     */
    String dno = null;
    /**
     * `silentArmState` and `cfbfSetting` are set to 1 as soon as the user confirms silent arming,
     * before any reply arrives.
     */
    private int silentArmState, cfbfSetting,dcddState;

    private String unusedText = null,unusedTextTwo = null;
    /**
     * 1 or 0. It preselects the option in `SettingOffOilStateDialog` and is overwritten with the
     * user's choice before the request is answered.
     */
    private int oilControl;
    /**
     * Last known `warm_speed` flag. After a parameter load the speed box is checked only when this
     * is 1 and the threshold is above zero.
     */
    private int warmSpeedState;
    /**
     * Preselects `LockElectricityDialog`: 1 passes 1 and any other value passes 0. It is updated
     * as soon as the user chooses.
     */
    private int electricityLock;
    /**
     * Raw list of `WifiCameraInfo.DataBean.Camera`, replaced on every camera load and null before
     * the first one. Dialog positions index into it directly.
     */
    private List cameraList = null;
    /**
     * Latest device parameters, null until the first load. The key dialog receives it as it is,
     * even when still null.
     */
    private DeviceParameterInfo.DataBean deviceParameter = null;
    /**
     * `sleepPosition` is parsed from device info in `initCreate` and stays 0 if the value is
     * missing or not a number. A value of 2 or more makes the listen card open `ListenActivity`
     * and changes the listen card visibility rule.
     */
    private int monitorMode,restMode,sleepPosition=0;
    /** Set for the models listed in applyProductVisibility */
    private boolean legacyModel = false;
    /**
     * Non-null only between `onViewCreated` and `onDestroyView`. The null checks let a send made
     * outside that window skip the timeout.
     */
    private Handler timeoutHandler = null;

    /** Sends a single status update */
    private void updateSingleStatus(String key, String value) {
        // Reuses the dialog left by an earlier request that was never dismissed, or builds one if
        // the last was cleared.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }
        loadingDialog.show();
        // Wraps one key/value pair in a list because `updateDeviceStatus` takes a list, the same
        // call `updateStatusList` uses.
        List<KeyValueRequest> statusList = new ArrayList<>(1);
        statusList.add(new KeyValueRequest(key, value));
        getPresenter().updateDeviceStatus(statusList);
        // Queues message 2001 for 30000 ms. `onError` or a matching MQTT reply removes it;
        // otherwise `TimeoutHandler` closes the dialog and shows the timeout toast.
        if (timeoutHandler != null){
            timeoutHandler.sendEmptyMessageDelayed(2001, 30000L);
        }
    }

    /** Batch-sends multiple status values */
    private void updateStatusList(List list) {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }
        loadingDialog.show();
        getPresenter().updateDeviceStatus(list);
        if (timeoutHandler != null){
            timeoutHandler.sendEmptyMessageDelayed(2001, 30000L);
        }
    }

    /**
     * Called from `onCreateView` right after the base class returns the inflated root. Every id
     * must exist in `fragment_control`, or the `setOnClickListener` calls below fail on a null
     * view.
     */
    private void bindViews(View root) {
        // Cards
        oilStateCard = root.findViewById(R.id.cardViewD);
        silentArmCard = root.findViewById(R.id.cardViewE);
        listenCard = root.findViewById(R.id.cardViewListen);
        lockCard = root.findViewById(R.id.cardLock);
        recoverCard = root.findViewById(R.id.cardRecoverD);
        remoteCard = root.findViewById(R.id.cardRemote);
        feeCard = root.findViewById(R.id.cardFee);
        speedCard = root.findViewById(R.id.cardViewN);
        hotspotCard = root.findViewById(R.id.cardHotspot);
        videoCard = root.findViewById(R.id.cardVideo);
        modifyCameraCard = root.findViewById(R.id.cardModifyCamera);
        deleteCameraCard = root.findViewById(R.id.cardDeleteCamera);
        videoPlaybackCard = root.findViewById(R.id.cardVideoPlayback);
        wakeCard = root.findViewById(R.id.cardWake);
        keyCard = root.findViewById(R.id.cardKey);

        // Inline controls
        speedCheckBox = root.findViewById(R.id.cbSpeed);
        speedText = root.findViewById(R.id.tvSpeed);
        hotspotCheckBox = root.findViewById(R.id.cbHotspot);
        wifiText = root.findViewById(R.id.tvWifi);

        // Clickable views
        oilStateView = root.findViewById(R.id.cardViewD);
        silentArmView = root.findViewById(R.id.cardViewE);
        listenView = root.findViewById(R.id.cardViewListen);
        stopAlarmView = root.findViewById(R.id.cardStopAlarm);
        lockView = root.findViewById(R.id.cardLock);
        recoverView = root.findViewById(R.id.cardRecoverD);
        remoteView = root.findViewById(R.id.cardRemote);
        feeView = root.findViewById(R.id.cardFee);
        speedView = root.findViewById(R.id.cardViewN);
        hotspotView = root.findViewById(R.id.cardHotspot);
        videoView = root.findViewById(R.id.cardVideo);
        modifyCameraView = root.findViewById(R.id.cardModifyCamera);
        deleteCameraView = root.findViewById(R.id.cardDeleteCamera);
        videoPlaybackView = root.findViewById(R.id.cardVideoPlayback);
        wakeView = root.findViewById(R.id.cardWake);
        keyView = root.findViewById(R.id.cardKey);

        // Wire click events via lambdas
        oilStateView.setOnClickListener(v -> onOilStateClick(v));
        silentArmView.setOnClickListener(v -> onSilentArmClick(v));
        listenView.setOnClickListener(v -> onListenClick(v));
        stopAlarmView.setOnClickListener(v -> onStopAlarmClick(v));
        lockView.setOnClickListener(v -> onLockClick(v));
        recoverView.setOnClickListener(v -> onRecoverClick(v));
        remoteView.setOnClickListener(v -> onRemoteClick(v));
        feeView.setOnClickListener(v -> onFeeClick(v));
        speedView.setOnClickListener(v -> onSpeedClick(v));
        hotspotView.setOnClickListener(v -> onHotspotClick(v));
        videoView.setOnClickListener(v -> onVideoClick(v));
        modifyCameraView.setOnClickListener(v -> onModifyCameraClick(v));
        deleteCameraView.setOnClickListener(v -> onDeleteCameraClick(v));
        videoPlaybackView.setOnClickListener(v -> onVideoPlaybackClick(v));
        wakeView.setOnClickListener(v -> onWakeClick(v));
        keyView.setOnClickListener(v -> onKeyClick(v));
    }

    /** Asks for confirmation before deleting a camera */
    private void confirmDeleteCamera(WifiCameraInfo.DataBean.Camera camera) {
        // The row has already been picked, so only the confirm button sends anything; dismissing
        // the dialog does nothing.
        WarningDialog dialog = WarningDialog.newInstance(getString(R.string.delete_camera_name),
                getString(R.string.pet_delete_comfirm));
        dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // `getCameraAt` returns null when the list is null or empty. In that case no
                // request is made and the network error warning is shown.
                if (camera != null) {
                    if (loadingDialog == null) {
                        loadingDialog = new PetLoadingDialog(getActivity());
                    }
                    loadingDialog.show();
                    // Type 5 makes `onSuccess` close the loading dialog, show the success toast
                    // and reload the camera list.
                    requestType = 5;
                    getPresenter().delChannelById(camera.getId());
                } else {
                    TopTipsUtil.warning(getString(R.string.network_error));
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show(getParentFragmentManager(), "ControlFragment");
    }

    /** Returns the names of all cameras */
    private ArrayList getCameraNames() {
        // Returns names in the same order as `cameraList`, so a dialog position maps straight back
        // through `getCameraAt`. A camera with a null channel name gets the camera string plus its
        // 1-based position; for example, the third camera unnamed becomes that string followed by
        // 3.
        ArrayList names = new ArrayList<>();
        if (cameraList == null || cameraList.isEmpty()){
            return names;
        }
        for (int i=0; i<cameraList.size(); i++){
            String name = ((WifiCameraInfo.DataBean.Camera) cameraList.get(i)).getChannelName();
            if (name == null){
                names.add(getString(R.string.camera)+(i+1));
            }else {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Returns null only for a null or empty list. Positions come from dialogs built on the same
     * list, so they stay in range while the list is unchanged.
     */
    private WifiCameraInfo.DataBean.Camera getCameraAt(int position){
        if (cameraList == null || cameraList.isEmpty()){
            return null;
        }
        return (WifiCameraInfo.DataBean.Camera) cameraList.get(position);
    }

    private int getCameraCount(){
        // Returns 0 before the first camera load, which sends every camera card to its "bind a
        // camera" warning.
        return cameraList != null ? cameraList.size() : 0;
    }

    /**
     * Each of these wrappers passes the tapped view to `onViewClicked`, which switches on its id.
     */
    private void onFeeClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onSpeedClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onHotspotClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onVideoClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onModifyCameraClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onDeleteCameraClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onVideoPlaybackClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onWakeClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onKeyClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onOilStateClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onSilentArmClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onListenClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onStopAlarmClick(View clickedView) {
        onViewClicked(clickedView);
    }

    private void onLockClick(View clickedView) {
        onViewClicked(clickedView);
    }

    /**
     * `initCreate` reads these two argument keys. The switch bean goes in as Serializable so it
     * survives fragment re-creation along with the arguments.
     */
    public static ControlFragment newInstance(ControlSwitchInfo.DataBean dataBeans, String dno) {

        ControlFragment controlFragment = new ControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("switchdata", dataBeans);
        bundle.putString("dno", dno);
        controlFragment.setArguments(bundle);
        return controlFragment;
    }

    private void onRecoverClick(View clickedView) {
        onViewClicked(clickedView);
    }

    /**
     * Each camera card follows one rule: with more than one camera a chooser list is shown, with
     * exactly one it acts on that camera directly, and with none it shows the bind-camera warning.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardModifyCamera:{
                int cameraCount = getCameraCount();
                // The names are captured once here, so the chooser callback reads the name for the
                // tapped position from this same list.
                ArrayList cameras = getCameraNames();
                if (cameraCount > 1){
                    ListDialog dialog = ListDialog.newInstance(getString(R.string.camera_list), cameras, Gravity.CENTER);
                    dialog.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            modifyCameraName((String) cameras.get(position), getCameraAt(position));
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getParentFragmentManager(), "ControlFragment");
                }else if (cameraCount == 1){
                    modifyCameraName((String) cameras.get(0), getCameraAt(0));
                }else {
                    TopTipsUtil.warning(getString(R.string.please_bind_camera));
                }
                break;
            }case R.id.cardDeleteCamera:{
                int cameraCount = getCameraCount();
                if (cameraCount > 1){
                    ListDialog dialog = ListDialog.newInstance(getString(R.string.camera_list), getCameraNames(), Gravity.CENTER);
                    dialog.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            confirmDeleteCamera(getCameraAt(position));
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getParentFragmentManager(), "ControlFragment");
                }else if (cameraCount == 1){
                    confirmDeleteCamera(getCameraAt(0));
                }else {
                    TopTipsUtil.warning(getString(R.string.please_bind_camera));
                }
                break;
            }case R.id.cardVideoPlayback:{
                // Playback needs `RECORD_AUDIO` before a camera is chosen. The camera count is
                // read only after the grant, and a denial does nothing.
                BaseActivity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RequestPermisListener() {
                    @Override
                    public void onGranted() {
                        int cameraCount = getCameraCount();
                        if (cameraCount > 1){
                            ListDialog dialog = ListDialog.newInstance(getString(R.string.camera_list), getCameraNames(), Gravity.CENTER);
                            dialog.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    startPlayback(getCameraAt(position));
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getParentFragmentManager(), "ControlFragment");
                        }else if (cameraCount == 1){
                            startPlayback(getCameraAt(0));
                        }else {
                            TopTipsUtil.warning(getString(R.string.please_bind_camera));
                        }
                    }

                    @Override
                    public void onDenide(List denideList) {

                    }
                }, getString(R.string.permission_apply), getString(R.string.record_storage_permission_apply_for_video_playback));
                break;

            }case R.id.cardVideo:{
                // On SDK 33 and above this asks for `READ_MEDIA_IMAGES` and `RECORD_AUDIO`. Below
                // that it asks for `RECORD_AUDIO` plus external storage read and write. Only a
                // full grant reaches camera selection.
                BaseActivity.requestPermission(Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO}
                        : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RequestPermisListener() {
                    @Override
                    public void onGranted() {
                        int cameraCount = getCameraCount();
                        if (cameraCount > 1){
                            ListDialog dialog = ListDialog.newInstance(getString(R.string.camera_list), getCameraNames(), Gravity.CENTER);
                            dialog.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    startLive(getCameraAt(position));
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getParentFragmentManager(), "ControlFragment");
                        }else if (cameraCount == 1){
                            startLive(getCameraAt(0));
                        }else {
                            TopTipsUtil.warning(getString(R.string.please_bind_camera));
                        }
                    }

                    @Override
                    public void onDenide(List denideList) {

                    }
                }, getString(R.string.permission_apply), getString(R.string.record_and_storage_permission_apply));
                break;

            }case R.id.cardFee:{
                EnquiryFeeActivity.startAction(getActivity(), dno);
                break;
            }case R.id.cardHotspot:{//Hotspot
                // Passes the "name,password" text to the QR dialog as it is. An empty or null text
                // means hotspot details are not known yet.
                if (wifiText.getText() != null && wifiText.getText().length() > 0){
                    HotspotQrcodeDialog dialog = HotspotQrcodeDialog.newInstance(wifiText.getText().toString());
                    dialog.show(getChildFragmentManager(), "ControlFragment");
                }else {
                    TopTipsUtil.warning(getString(R.string.hotspo_not_open));
                }
                break;

            }case R.id.cardKey:{
                // The dialog may get a null `deviceParameter` if parameters have not loaded yet.
                SettingKeyDialog dialog = SettingKeyDialog.newInstance(deviceParameter);
                dialog.setOnCheckTypeCallback(new SettingKeyDialog.OnResultCallback() {
                    @Override
                    public void onResult(int x, int y) {
                        requestType = 14;
                        // The two values from the dialog go out together as `disarmTimes` and
                        // `disarmErrorTimes` in one switch request.
                        List list = new ArrayList<>(1);
                        list.add(new KeyValueRequest("disarmTimes", x));
                        list.add(new KeyValueRequest("disarmErrorTimes", y));
                        editSwitchParams(list);
                    }
                });
                dialog.show(getParentFragmentManager(), "ControlFragment");
                break;

            }case R.id.cardLock:{
                // The dialog is shown before its listener is set; the listener is only needed once
                // the user chooses.
                LockElectricityDialog dialog = LockElectricityDialog.newInstance(electricityLock == 1 ? 1 : 0);
                dialog.show(getActivity().getSupportFragmentManager(), "ControlFragment");
                dialog.setOnClickListener(new LockElectricityDialog.OnClickListener() {
                    @Override
                    public void onCheckType(int type) {
                        requestType = 10;
                        // Cached right away so the dialog opens on the new choice next time. The
                        // chosen type is sent unchanged as `sdj`.
                        electricityLock = type == 1 ? 1 : 0;
                        List list = new ArrayList<>(1);
                        list.add(new KeyValueRequest("sdj", type));
                        editSwitchParams(list);
                    }
                });
                break;
            }case R.id.cardRemote:{
                // Always opens with 0 preselected, since no remote state is cached.
                ControlRemotoDialog dialog = ControlRemotoDialog.newInstance(0);
                dialog.setOnCheckTypeCallback(new ControlRemotoDialog.OnCheckTypeCallback() {
                    @Override
                    public void onCheckType(int type) {
                        requestType = 9;
                        List<KeyValueRequest> list = new ArrayList<>(1);
                        // Inverts the choice: type 0 sends `ycqd` 1 and any other type sends 0.
                        list.add(new KeyValueRequest("ycqd", type == 0 ? 1 : 0));
                        editSwitchParams(list);
                    }
                });
                dialog.show(getChildFragmentManager(), "ControlFragment");
                break;
            }case R.id.cardStopAlarm:{
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.control_stopalarm),  getString(R.string.stopalarm_confirm));
                dialog.show(getActivity().getSupportFragmentManager(), "ControlFragment");
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestType = 8;
                        // Stop alarm goes out as a device status update (`warnStop` "0"), not as a
                        // switch parameter.
                        updateSingleStatus("warnStop", "0");
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            }case R.id.cardRecoverD:{
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.control_recover),  getString(R.string.stopalarm_confirm_recover));
                dialog.show(getActivity().getSupportFragmentManager(), "ControlFragment");
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestType = 11;
                        List list = new ArrayList<>(1);
                        // Recover sends `dydd` 0 on its own. The oil card sends `dydd` 1 together
                        // with `oil`.
                        list.add(new KeyValueRequest("dydd", 0));
                        editSwitchParams(list);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            }case R.id.cardViewListen:{
                // From `sleepPosition` 2 up, listening opens its own screen with the `legacyModel`
                // flag. Below that, a dialog chooses `monitorMode` instead.
                if (sleepPosition >= 2){
                    ListenActivity.startAction(getActivity(), dno, legacyModel);
                }else {
                    ListenToDialog dialog = ListenToDialog.newInstance(monitorMode);
                    dialog.setOnCheckTypeCallback(type -> {
                        requestType = 7;
                        // Dialog type 1 maps to mode 0 and any other type to mode 1. The cached
                        // int and the string sent must stay in step.
                        monitorMode = type == 1 ? 0 : 1;
                        updateSingleStatus("monitorMode", type == 1 ? "0" : "1");
                    });
                    dialog.show(getChildFragmentManager(), "ControlFragment");
                }
                break;
            }case R.id.cardWake:{
                // The catch covers any failure while reading the stored record config or device
                // info. The exception is only printed and no dialog appears.
                try {
                    // An online value of 1 means the device needs no wake. Otherwise the wake
                    // dialog opens prefilled with the number saved for this `dno`.
                    if (ShareManager.getUserRecordConfigInfo().getDeviceInfo().getOnline() == 1){
                        ToastUtil.show(getString(R.string.pet_no_need_wake));
                    }else {
                        WakeDialog dialog = WakeDialog.newInstance(ShareManager.getClwWakeNumber(dno));
                        dialog.setCallback(phone -> callPhone(phone));
                        dialog.show(getParentFragmentManager(), "ControlFragment");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }case R.id.cardViewN: {
                // Opens with the current threshold and the box state as shown, not
                // `warmSpeedState`.
                SpeedSettingDialog dialog = SpeedSettingDialog.newInstance(warnSpeed, speedCheckBox.isChecked());
                dialog.show(getChildFragmentManager(), "ControlFragment");
                dialog.setOnParamCallback(new SpeedSettingDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(int param, boolean checked) {
                        // warnSpeed holds the value in the user's unit, as loaded in onSuccess.
                        warnSpeed = param;
                        int unit = ShareManager.getDistanceUnit();
                        speedText.setText(String.format(Locale.US, "%d %s", warnSpeed, Utils.getSpeedUnitByUnit(unit)));
                        speedCheckBox.setChecked(checked);
                        // Turning the alarm on with a threshold of 0 or below, for example 0,
                        // unchecks the box and sends nothing. Turning it off sends `warm_speed` 0
                        // and still sends the threshold.
                        if (checked && warnSpeed <= 0) {
                            ToastUtil.show(getString(R.string.please_input_speed));
                            speedCheckBox.setChecked(false);
                        }else {
                            requestType = 1;
                            warmSpeedState = checked ? 1 : 0;
                            List list = new ArrayList<>();
                            list.add(new KeyValueRequest("warm_speed", checked ? 1 : 0));
                            // `Utils` converts the threshold back to km before sending, which
                            // matches the km value that `onSuccess` converts for display.
                            list.add(new KeyValueRequest("over_warm", Utils.getDistanceToKm(warnSpeed, unit)));
                            editSwitchParams(list);
                        }
                    }

                });
                break;
            }case R.id.cardViewD:{// Cut off oil and electricity status
                // Oil value 1 preselects 1 and any other value preselects 0.
                SettingOffOilStateDialog dialog = SettingOffOilStateDialog.newInstance(oilControl == 1 ? 1 : 0);
                dialog.setOnCheckTypeCallback(new SettingOffOilStateDialog.OnCheckTypeCallback() {
                    @Override
                    public void onCheckType(int type) {
                        requestType = 12;
                        oilControl = type == 1 ? 1 : 0;
                        List list = new ArrayList<>(1);
                        list.add(new KeyValueRequest("oil", type));
                        // `dydd` 1 is always sent with the oil choice. The recover card sends it
                        // back to 0.
                        list.add(new KeyValueRequest("dydd", 1));
                        editSwitchParams(list);
                    }
                });
                dialog.show(getChildFragmentManager(), "ControlFragment");
                break;
            }case R.id.cardViewE:{
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.control_silentarm), getString(R.string.confirm_silentarm));
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestType = 6;
                        List<KeyValueRequest> list = new ArrayList<>();
                        // Both cached flags are set to 1 before the reply arrives. Only
                        // `silentArm` is sent.
                        cfbfSetting = 1;
                        silentArmState = 1;
                        list.add(new KeyValueRequest("silentArm", "1"));
                        updateStatusList(list);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialog.show(getChildFragmentManager(), "ControlFragment");
                break;
            }

        }
    }

    private void onRemoteClick(View clickedView) {
        onViewClicked(clickedView);
    }

    /** Dials the specified phone number */
    private void callPhone(String phoneNumber) {
        // `ToolUtil` decides whether the number is valid. After the `CALL_PHONE` grant,
        // `CallPermissionListener` saves the number for `dno` and starts the call.
        if (ToolUtil.isPhoneNumberLegal(phoneNumber)){
            BaseActivity.requestPermission(new String[]{Manifest.permission.CALL_PHONE},
                    new CallPermissionListener(this, phoneNumber),
                    getString(R.string.permission_apply),
                    getString(R.string.call_permission_apply));
        }else {
            ToastUtil.show(getString(R.string.please_input_valid_phone));
        }
    }


    /** Handles hotspot switch toggle events - toggles WiFi hotspot */
    private void onWifiSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        //Check if the click was a user event rather than a programmatic change
        if (!buttonView.isPressed()) {
            // `setChecked` in `onSuccess` and `onError` also fires this listener. Without this
            // check, a rollback in `onError` would send the reversed switch again.
            return;
        }
        // Type 2 lets `onError` flip the hotspot box back when the request fails.
        requestType = 2;
        List list = new ArrayList<>(1);
        list.add(new KeyValueRequest("wifi_switch", isChecked ? 1 : 0));
        editSwitchParams(list);
    }
    /** Refreshes all device data: device info, parameters, and camera list */
    private void refreshAll() {
        // Three independent requests. Their results come back into `onSuccess` while `requestType`
        // is 0, and each is told apart by its type there.
        getPresenter().refreshDno(dno);
        getPresenter().getDeviceParameter();
        getPresenter().getChannelBydno();
    }

    /** Refreshes device information */
    private void refreshDevice() {
        // Skips the refresh when no `dno` was passed in the arguments.
        if (dno != null) {
            getPresenter().refreshDno(dno);
        }
    }

    private void modifyCameraName(String name, WifiCameraInfo.DataBean.Camera camera){
        SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.modify_camera_name), getString(R.string.please_input_name), name, 1, 0);
        dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback(){
            @Override
            public void onConfirmParam(String param){
                // A null or empty name only shows a warning, and the loading dialog is not opened.
                if (param != null && param.length() > 0){
                    if (camera != null){
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(getActivity());
                        }
                        loadingDialog.show();
                        requestType = 5;
                        // Type 5 makes `onSuccess` reload the camera list, so the new name appears
                        // in later choosers.
                        getPresenter().updById(camera.getId(), param);
                    } else {
                        TopTipsUtil.warning(getString(R.string.network_error));
                    }
                }else {
                    TopTipsUtil.warning(getString(R.string.please_input_name));
                }
            }

        });
        dialog.show(getParentFragmentManager(), "ControlFragment");
    }

    //============ Switch Parameter Update (Batch) =============
    private void editSwitchParams(List list) {
        // The batch form used by most cards. The whole list goes to `editSwitchParam` in one call,
        // followed by the same loading dialog and 30-second timeout as the status senders.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }
        loadingDialog.show();
        getPresenter().editSwitchParam(list);
        if (timeoutHandler != null){
            timeoutHandler.sendEmptyMessageDelayed(2001, 30000L);
        }
    }

    /** Controls feature visibility based on device model and device capabilities */
    private void applyProductVisibility() {
        // With no stored product record for `dno`, nothing below runs and every card keeps its
        // layout visibility.
        ProductInfoBean.DataBean productInfo = ShareManager.getProductBean(dno);
        if (productInfo != null) {
            int screenType = productInfo.getTbDevModelId();
            if (screenType == ProductSpecId.P102 || screenType == ProductSpecId.P103AB ||
                    screenType == ProductSpecId.P108A || screenType == ProductSpecId.P108B ||
                    screenType == ProductSpecId.P109 ||
                    screenType == ProductSpecId.P303FG ||
                    screenType == ProductSpecId.P311A || screenType == ProductSpecId.P311BC) {
                // Only ever set to true. Once a listed model is seen, it stays true for this
                // fragment instance and is passed to `ListenActivity`.
                legacyModel = true;
            }
            // From `sleepPosition` 2 up, listening is hidden only for the four models listed.
            // Below that it follows the product's `callBack` flag.
            if (sleepPosition >= 2){
                if (screenType == ProductSpecId.P401AB || screenType == ProductSpecId.P401CD ||
                        screenType == ProductSpecId.P407 || screenType == ProductSpecId.P501) {
                    listenCard.setVisibility(View.GONE);
                }else {
                    listenCard.setVisibility(View.VISIBLE);
                }
            }else {
                if (productInfo.getCallBack() == 1){
                    listenCard.setVisibility(View.VISIBLE);
                }else {
                    listenCard.setVisibility(View.GONE);
                }
            }
            // The oil card and the recover card share one flag because they drive the same `dydd`
            // setting.
            if (productInfo.getOilElectricityControl() == 1){ // Oil and power
                oilStateCard.setVisibility(View.VISIBLE);
                recoverCard.setVisibility(View.VISIBLE);
            }else {
                oilStateCard.setVisibility(View.GONE);
                recoverCard.setVisibility(View.GONE);
            }
            if (productInfo.getMotorControl() == 1){ //  Battery Lock
                lockCard.setVisibility(View.VISIBLE);
            }else {
                lockCard.setVisibility(View.GONE);
            }
            if (productInfo.getRemoteStart() == 1){ // Remote start
                remoteCard.setVisibility(View.VISIBLE);
            }else {
                remoteCard.setVisibility(View.GONE);
            }
            if (productInfo.getArm() == 1){ // Set arming status
                silentArmCard.setVisibility(View.VISIBLE);
            }else {
                silentArmCard.setVisibility(View.GONE);
            }
            if (productInfo.getCallChargeInquiry() == 1){
                feeCard.setVisibility(View.VISIBLE);
            }else {
                feeCard.setVisibility(View.GONE);
            }
            // A substring test on the `alarmSwitch` string, so any string containing the character
            // 6 shows the overspeed card.
            if (productInfo.getAlarmSwitch() != null && productInfo.getAlarmSwitch().contains("6")){ // Overspeed
                speedCard.setVisibility(View.VISIBLE);
            }else {
                speedCard.setVisibility(View.GONE);
            }

            // The hotspot, live, playback, rename and delete-camera cards are shown together, and
            // only for `P405CD`.
            if (screenType == ProductSpecId.P405CD){
                hotspotCard.setVisibility(View.VISIBLE);
                videoCard.setVisibility(View.VISIBLE);
                videoPlaybackCard.setVisibility(View.VISIBLE);
                modifyCameraCard.setVisibility(View.VISIBLE);
                deleteCameraCard.setVisibility(View.VISIBLE);
            }else {
                hotspotCard.setVisibility(View.GONE);
                videoCard.setVisibility(View.GONE);
                videoPlaybackCard.setVisibility(View.GONE);
                modifyCameraCard.setVisibility(View.GONE);
                deleteCameraCard.setVisibility(View.GONE);
            }
            if (screenType == ProductSpecId.P407){
                keyCard.setVisibility(View.VISIBLE);
            }else {
                keyCard.setVisibility(View.GONE);
            }

        }
    }
    /** Opens the live video streaming screen */
    private void startLive(WifiCameraInfo.DataBean.Camera camera) {
        // Passes `dno` plus the camera's channel id and uid. A null camera means the list was
        // empty and only shows a warning.
        if (camera != null){
            VideoLiveActivity.startAction(getActivity(), dno, camera.getChannelId(), camera.getChannelUid());
        } else {
            TopTipsUtil.warning(getString(R.string.network_error));
        }
    }
    /** Opens the playback screen */
    private void startPlayback(WifiCameraInfo.DataBean.Camera camera) {
        // Playback needs only the channel uid, not `dno`.
        if (camera != null){
            VideoPlaybackActivity.startAction(getActivity(), camera.getChannelUid());
        } else {
            TopTipsUtil.warning(getString(R.string.network_error));
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        // Runs in this order: arguments, cached flags, `sleepPosition`, then visibility, because
        // `applyProductVisibility` reads `sleepPosition`.
        super.initCreate(view, savedInstanceState);
        if (getArguments() != null) {
            dno = getArguments().getString("dno");
            switchInfo = (ControlSwitchInfo.DataBean) getArguments().getSerializable("switchdata");
        }
        if (switchInfo != null){
            cfbfSetting = switchInfo.getCfbf();
            silentArmState = switchInfo.getSilentArm(); // Silent arming status
            dcddState = switchInfo.getDcdd();
            oilControl = switchInfo.getOil(); //Oil and power control
            warmSpeedState = switchInfo.getWarmSpeed();
            electricityLock = switchInfo.getSdj(); // Battery Lock
            monitorMode = switchInfo.getMonitorMode();
            restMode = switchInfo.getRestMod();
        }

        DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(dno);
        if (deviceInfo != null) {
            // A missing or non-numeric `sleepPositionShow` is caught here, leaving `sleepPosition`
            // at 0.
            try {
                String sleepPosition = deviceInfo.getSleepPositionShow();
                this.sleepPosition = Integer.parseInt(sleepPosition);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        applyProductVisibility();

    }

    @Override
    protected void initData() {
        super.initData();
        // Only device info is fetched here. The full refresh, including parameters and cameras,
        // runs in `onResume`.
        refreshDevice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; the views are bound before the fragment returns it,
        // so later lifecycle steps can use the fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the register in `onViewCreated`. Pending timeout messages are
        // dropped and the handler is nulled, so no toast or dialog work runs against a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        if (timeoutHandler != null){
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = null;
    }

    @Override
    public void onError(int error) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (requestType > 0){
            if (timeoutHandler != null){
                timeoutHandler.removeMessages(2001);
            }
            if (error == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            }else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
        }
        // Rolls back the optimistic toggle for the speed and hotspot requests. For example, a
        // failed speed enable unchecks the box and sets `warmSpeedState` to 0. Other request types
        // keep their cached values.
        if (requestType == 1){
            speedCheckBox.setChecked(!speedCheckBox.isChecked());
            warmSpeedState = speedCheckBox.isChecked() ? 1 : 0;
        }else if (requestType == 2){
            hotspotCheckBox.setChecked(!hotspotCheckBox.isChecked());
        }
        // Cleared so a later background result is not taken as the answer to this action.
        requestType = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveEvent(MoveEvent event) {
        // Each move event refetches only device info for the current `dno`.
        refreshDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, reloads device info, parameters and cameras.
        refreshAll();
    }

    @Override
    public void onSuccess(Object object) {
        // Camera operations (type 5), type 3 and background loads close the dialog here. Switch
        // and status edits keep it open until an MQTT success reply, an error or the timeout.
        if (requestType == 0 || requestType == 3 || requestType == 5){
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (object instanceof DeviceParameterInfo){
            // The parameter fields are only updated when the result carries data; a null body
            // leaves the previous values.
            deviceParameter = ((DeviceParameterInfo) object).getData();
            if (deviceParameter != null){
                int distanceUnit = ShareManager.getDistanceUnit();
                // overWarm is stored in km. It is converted to the user's unit for display and the
                // dialog, truncated to int, for example 100 km/h shown in miles gives 62.
                warnSpeed = (int)Utils.getDistanceFromKm(deviceParameter.getOverWarm(), distanceUnit);
                speedText.setText(String.format(Locale.US, "%d %s", warnSpeed, Utils.getSpeedUnitByUnit(distanceUnit)));
                // The alarm box is only checked when a threshold above zero exists and the last
                // known warm_speed is 1. If the switch data is absent and nothing was set, the box
                // stays unchecked.
                if (deviceParameter.getOverWarm() > 0) {
                    speedCheckBox.setChecked(warmSpeedState == 1);
                }else {
                    speedCheckBox.setChecked(false);
                }
            }
        }else if (object instanceof WifiCameraInfo){
            WifiCameraInfo wifiCameraInfo = (WifiCameraInfo) object;
            // Each camera load replaces `cameraList`. The hotspot box is checked only when
            // `wifiSwitch` is the string "1".
            if (wifiCameraInfo.getData() != null){
                cameraList = wifiCameraInfo.getData().getRow();
                if (wifiCameraInfo.getData().getWifi() != null){
                    int wifiSwitch = "1".equals(wifiCameraInfo.getData().getWifi().getWifiSwitch()) ? 1 : 0;
                    hotspotCheckBox.setChecked(wifiSwitch == 1);
                    String wifiName = wifiCameraInfo.getData().getWifi().getWifiName(); // SSID Name
                    String wifiPwd = wifiCameraInfo.getData().getWifi().getWifiPassword(); // WiFi password
                    // Both name and password must be present to show "name,password". Otherwise
                    // the text is cleared, which makes the hotspot card warn.
                    if (wifiName != null && wifiPwd != null){
                        wifiText.setText(String.format("%s,%s", wifiName, wifiPwd));
                    } else {
                        wifiText.setText("");
                    }
                }
            }
        }else {
            // Any other result is treated as a finished operation. Type 5 reloads the camera list,
            // and that reload arrives back here with `requestType` 0.
            if (requestType == 3){
                ToastUtil.show(getString(R.string.photo_success));
            }else if (requestType == 5){
                ToastUtil.show(getString(R.string.operate_successfully));
                getPresenter().getChannelBydno();
            }
        }
        requestType = 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration, the timeout handler and the hotspot listener are set up here, after
        // `onCreateView` has bound the views they use.
        EventBus.getDefault().register(this);
        // Created on the main thread, where the no-argument `Handler` constructor takes that
        // thread's Looper.
        timeoutHandler = new TimeoutHandler(this);
        hotspotCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWifiSwitchChanged(buttonView, isChecked));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvMqttEvent(MqttEvent event) {
        MqttDataBean mqttData = event.getMqttData();
        if (mqttData != null){
            // Only code 2 with answer result 0 counts as a success reply; it closes the dialog,
            // cancels the timeout and shows a toast. Other MQTT messages are ignored, and
            // `requestType` is left as it is.
            if (mqttData.getCode() == 2 && mqttData.getAnswerResult() == 0){
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(2001);
                }
                ToastUtil.show(getString(R.string.operate_successfully));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvWifiApEvent(WifiApEvent event) {
        String wifi = event.getWifi_name(); // SSID Name
        String pwd = event.getWifi_password(); // WiFi password
        // Updates the hotspot text straight from the event. A missing name or password clears it.
        if (wifi != null && pwd != null){
            wifiText.setText(String.format("%s,%s", wifi, pwd));
        }else {
            wifiText.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvWifiPareEvent(WifiPareEvent event) {
        String type = event.getResult();
        // Results "1" and "2" both refetch the camera list, and any other result is ignored.
        if ("1".equals(type)){
            getPresenter().getChannelBydno();
        }else if ("2".equals(type)){
            getPresenter().getChannelBydno();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOnceLocation(OnceLocationCmdEvent event) {
    }

    @NonNull
    @Override
    public ControlPresenter<BaseMvpView> createPresenter() {
        // A new presenter is created for each call the base class makes.
        return new ControlPresenter<>();
    }

    /** Dismisses the loading dialog when a device request times out */
    private static class TimeoutHandler extends Handler {
        private final WeakReference<ControlFragment> fragmentRef;
        TimeoutHandler(ControlFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ControlFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Only message 2001 is handled. It closes the loading dialog and shows the timeout
                // toast, but does not reset `requestType` or roll back any checkbox.
                if (msg.what == 2001){
                    if (fragment.loadingDialog != null) {
                        fragment.loadingDialog.dismiss();
                    }
                    fragment.loadingDialog = null;
                    ToastUtil.show(fragment.getString(R.string.operation_timeout));
                }
            }
        }
    }


    @Override
    protected int getRootLayoutId() {
        // The layout must contain every id that `bindViews` looks up.
        return R.layout.fragment_control;
    }
}
