/*
 * Shows the user's devices on a Google map and manages everything drawn over it: device icons with
 * name labels, the selected device's fences, a live trail, an edit mode for a movement-alarm
 * circle, alarm pop-ups and timed trace playback. Device data comes from ShareManager's stored
 * list through showAllDevices and from EventBus events, chiefly MqttEvent, which updates the
 * stored list and then moves or redraws markers. Four maps keyed by device number (dno) or marker
 * id tie markers back to devices. The flags playbackRunning and alarmInfoWindow decide whether
 * live updates may move the camera or refresh the detail window. Commands sent through the
 * presenter keep a loading dialog open until a matching MQTT answer, an error or a 30-second
 * timeout message closes it.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.appolica.interactiveinfowindow.fragment.MapInfoWindowFragment;
import com.telnolio.iot.R;
import com.telnolio.iot.bt.BtSettingActivity;
import com.telnolio.iot.clw.eventbus.AdressEvent;
import com.telnolio.iot.clw.eventbus.DevAddDelEvent;
import com.telnolio.iot.clw.eventbus.DevListEvent;
import com.telnolio.iot.clw.eventbus.DevRefreshEvent;
import com.telnolio.iot.clw.eventbus.DevUnSelEvent;
import com.telnolio.iot.clw.eventbus.LogOutEvent;
import com.telnolio.iot.clw.eventbus.MoveEvent;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.eventbus.MultiposRefreshEvent;
import com.telnolio.iot.clw.eventbus.OnceLocationCmdEvent;
import com.telnolio.iot.clw.eventbus.PitchOnEvent;
import com.telnolio.iot.clw.eventbus.PlayBackEvent;
import com.telnolio.iot.clw.eventbus.ResetMultiPosEvent;
import com.telnolio.iot.clw.listener.MoveListener;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.AllDeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;
import com.telnolio.iot.clw.mvp.model.bean.MessageUnReadBean;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.PoliceMsgBean;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.presenter.location.LocationPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity;
import com.telnolio.iot.clw.mvp.ui.location.fragment.GoogleMapAlarmNotifyFragment;
import com.telnolio.iot.clw.mvp.ui.location.fragment.GoogleMapMarkerDetailFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.AddDeviceActivity;
import com.telnolio.iot.clw.utils.GPSUtil;
import com.telnolio.iot.clw.utils.GoogleSmoothMoveMarker;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.LocationListDialog;
import com.telnolio.iot.clw.widget.dialog.SelectDayDialog;
import com.telnolio.iot.clw.widget.dialog.UserInfoDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.push.PushHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for marker, map, POI and camera events, and also receives
 * clicks from the detail and alarm pop-up fragments it creates. onClick therefore tells sources
 * apart by view id, and onMarkerClick by comparing the tapped marker with the edit-mode markers
 * before treating it as a device.
 */
public class LocationFragment extends ButterknifeFragment<BaseMvpView, LocationPresenter<BaseMvpView>> implements BaseMvpView, GoogleMap.OnCameraIdleListener, View.OnClickListener, MainActivity.OnSelectLocationTypeListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, GoogleMap.OnPoiClickListener, GoogleMap.OnMapClickListener {
    private TextView tvUnreadCount;
    private CircleImageView civUserHead;
    private ImageView ivMapType;
    /**
     * True while the playback panel is visible. onBackPressed and onTabButtonClick check it so
     * that the first back press or tab tap closes playback instead of doing its usual work.
     */
    private boolean playbackShown = false;
    private ImageView ivPlayPause;
    private TextView tvCurrentPosition;
    private SeekBar sbProgress;
    private TextView tvDuration;
    private SeekBar sbSpeed;
    private TextView tvDes;
    private LinearLayout llDashBoard;
    private LinearLayout llPlayback;
    private LinearLayout llWaitBind;
    /**
     * Guards showWaitBind and hideWaitBind so each only changes visibility when the state actually
     * flips.
     */
    private boolean waitBindShown = false;
    private PetLoadingDialog loadingDialog;
    /**
     * Set when requestMoveAlarm or cancelMove sends a fence command. While it is true, onSuccess
     * leaves the loading dialog open. The MQTT answer with code 2, onError or the 6001 timeout
     * message closes the dialog, reports the outcome and clears the flag.
     */
    private boolean commandPending = false;
    /**
     * Created in initCreate. Every send and remove call checks it for null, because the command
     * methods may run before it exists.
     */
    private Handler timeoutHandler = null;
    private View centerPointView;
    private View movePointView;
    private View topPopMenuView;
    private View scanCodeView;
    private View msgListView;
    private View userHeadView;
    private View playPauseView;
    private View posView;
    private View mapTypeView;
    private View bindView;
    private View loginOutView;
    private View btView;
    private LocationListDialog locationListDialog;
    private GoogleSmoothMoveMarker smoothMoveMarker;
    private boolean cameraFirstIdle = true;
    private GoogleMap googleMap = null;
    /**
     * Camera target used when no device is selected, and again when the saved selection is no
     * longer in the device list.
     */
    private double defaultLat = 39.9;
    private double defaultLng = 116.38;
    private double selectedLat = 0.0;
    private double selectedLng = 0.0;
    /**
     * Set by entryMoveEdit and cleared by exitMoveEdit. exitMoveEdit and drawFences test it for
     * null to know whether movement-alarm editing is in progress.
     */
    private Marker radiusDragMarker;
    private Marker radiusMarker;
    private Marker cancelMarker;
    private Marker confirmMarker;
    private Circle editCircle;
    /**
     * Centre of the circle being edited, taken from the saved selection's position when editing
     * starts. onFenceRadiusDrag measures the handle's distance from this point.
     */
    private LatLng editCenter;
    private View radiusInfoView;
    private GoogleMapMarkerDetailFragment markerDetailFragment = null;
    /**
     * One small point marker for each live trail sample. They are kept here so clearTrackOverlays
     * can remove them; their ids are never put in dnoByMarkerId, so tapping one only logs.
     */
    private final List<Marker> trackPointMarkers = new ArrayList<>();
    private InfoWindow detailInfoWindow = null;
    private final List<Polygon> fencePolygons = new ArrayList<>();
    private final List<Circle> fenceCircles = new ArrayList<>();
    /**
     * Live position samples for the selected device. drawMultiTrack keeps them sorted by time, and
     * stopMultiTrace empties the list whenever the selection changes or playback takes over.
     */
    private final List<TrackPoint> trackPoints = new ArrayList<>();
    private Polyline trackLine = null;
    private boolean detailWindowShown = false;
    private MoreThanLocationInfo.DataBean reportPolicyBean = null;
    private InfoWindow alarmInfoWindow = null;
    private Marker alarmMarker = null;
    private GoogleMapAlarmNotifyFragment alarmFragment = null;
    /**
     * True from startTrackPlayback until detachPlayback. While it is set, MQTT updates leave the
     * device markers and detail window alone and MoveEvents do not pan the camera, so the replay
     * is not disturbed. It is separate from isPlaying, which only tracks whether the animation is
     * running.
     */
    private boolean playbackRunning = false;
    /**
     * Maps dno to the device icon Marker. This and the other raw maps are created in initCreate
     * and read with casts.
     */
    private Map deviceMarkers;
    private Circle fenceCircle;
    private LatLng fenceCenter;
    /**
     * Maps dno to the name label Marker, which is drawn above the icon.
     */
    private Map labelMarkers;
    /**
     * Maps marker id to dno for both the icon and the label of each device, so a tap on either one
     * resolves to the same device.
     */
    private Map dnoByMarkerId;
    /**
     * Maps dno to the DeviceInfo last drawn for it. showDeviceInfoWindow, reselectDevice and
     * startTrackPlayback read device data from here, not from ShareManager.
     */
    private Map deviceInfoMap;
    private InfoWindowManager infoWindowManager;
    private ControlSwitchInfo.DataBean controlSwitchBean = null;
    private String currentDno;
    /**
     * Device currently drawn enlarged and raised. zoomToMarkerDevice shrinks it back before
     * enlarging another device, and resetMapState clears it because the markers it points to are
     * removed.
     */
    private String zoomedDno;
    private boolean isPlaying = false;
    /**
     * Radius of the saved movement-alarm circle from the shape-3 fence. A value above 0 tells
     * entryMoveEdit to hide fenceCircle and tells exitMoveEdit to redraw it.
     */
    private int fenceRadius = 0;
    /**
     * Radius in metres of the circle being edited. It starts at 200 in entryMoveEdit, is updated
     * while the handle is dragged, and is sent by requestMoveAlarm.
     */
    private int editRadius = 0;
    private OnPlaybackListener playbackListener = null;
    /**
     * Time in milliseconds of the last accepted top-menu click, used to ignore repeat clicks
     * within 1.5 seconds.
     */
    private long lastMenuClickTime;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    @NonNull
    public LocationPresenter createPresenter() {
        return new LocationPresenter<>();
    }

    /**
     * Called when the user releases the progress bar. It relies on startTrackPlayback having
     * created smoothMoveMarker; the bar's positions are point indices because onPlayReady sets its
     * maximum to the point count minus one.
     */
    private void seekPlayback(int query) {
        smoothMoveMarker.seekTo(query);
    }

    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    /**
     * Makes dno the saved selection. If the stored config already names this dno it returns at
     * once, and if ShareManager has no device with this dno nothing is saved. Otherwise a
     * DeviceForShowInfo copy is stored and two events are posted: a MoveEvent to pan to the
     * device, and a ResetMultiPosEvent(true, 0) whose selection-changed flag makes resetMutiPos
     * drop the previous device's live trail.
     */
    private void selectDevice(String dno) {
        // The trace and locate requests go to currentDno: it follows the selection (a pick in the
        // device list sets it in pitchOn).
        this.currentDno = dno;
        UserRecordConfigInfo userOptConfig = ShareManager.getUserRecordConfigInfo();
        if (userOptConfig.getDeviceInfo() == null || !userOptConfig.getDeviceInfo().getDno().equals(dno)) {
            Log.d("LocationFragment", "select device:" + dno);
        } else {
            return;
        }

        DeviceInfo currentDeviceInfo = ShareManager.getDeviceInfoByDno(dno);
        if (currentDeviceInfo == null) {
            return;
        }

        DeviceForShowInfo selectDeviceInfo = new DeviceForShowInfo();
        selectDeviceInfo.setAddress(currentDeviceInfo.getAddress());
        selectDeviceInfo.setColor(currentDeviceInfo.getColor());
        selectDeviceInfo.setCarNum(currentDeviceInfo.getCarNum());
        selectDeviceInfo.setIcon(currentDeviceInfo.getIcon());
        selectDeviceInfo.setDno(currentDeviceInfo.getDno());
        selectDeviceInfo.setCreateTime(currentDeviceInfo.getCreateTime());
        selectDeviceInfo.setGroupId(currentDeviceInfo.getGroupId());
        selectDeviceInfo.setGroupName(currentDeviceInfo.getGroupName());
        selectDeviceInfo.setId(currentDeviceInfo.getId());
        // A null or empty name is stored as the no_name string, so the list and detail views never
        // show a blank name.
        if (currentDeviceInfo.getName() == null || currentDeviceInfo.getName().length() == 0) {
            selectDeviceInfo.setName(getString(R.string.no_name));
        } else {
            selectDeviceInfo.setName(currentDeviceInfo.getName());
        }

        selectDeviceInfo.setProtocol(currentDeviceInfo.getProtocol());
        // A devStatus of 5 is stored as online 0; every other status, including values not seen
        // before, is stored as online 1.
        selectDeviceInfo.setOnline(currentDeviceInfo.getDevStatus() == 5 ? 0 : 1);
        selectDeviceInfo.setStatusX(currentDeviceInfo.getDevStatus());
        selectDeviceInfo.setUid(currentDeviceInfo.getUid());
        selectDeviceInfo.setLat(currentDeviceInfo.getLat());
        selectDeviceInfo.setLng(currentDeviceInfo.getLng());
        selectDeviceInfo.setWarmed(currentDeviceInfo.getWarmed());
        selectDeviceInfo.setDevPhone(currentDeviceInfo.getDevPhone());
        selectDeviceInfo.setPhone(currentDeviceInfo.getPhone());
        selectDeviceInfo.setVin(currentDeviceInfo.getVin());
        selectDeviceInfo.setRegisterTime(currentDeviceInfo.getRegisterTime());
        selectDeviceInfo.setExpireTime(currentDeviceInfo.getExpireTime());
        selectDeviceInfo.setProductSpecId(currentDeviceInfo.getProductSpecId());
        selectDeviceInfo.setAcc(currentDeviceInfo.getAcc());
        selectDeviceInfo.setDoor(currentDeviceInfo.getDoor());
        selectDeviceInfo.setDevModel(currentDeviceInfo.getDevModel());

        userOptConfig.setDeviceInfo(selectDeviceInfo);
        ShareManager.saveUserRecordConfig(userOptConfig);
        EventBus.getDefault().post(new MoveEvent(Double.toString(currentDeviceInfo.getLat()), Double.toString(currentDeviceInfo.getLng())));
        EventBus.getDefault().post(new ResetMultiPosEvent(true, 0));
    }

    /**
     * Requests the trace for the selection-day range. The device is always currentDno, and the
     * answer comes back to onSuccess as a DeviceTraceInfo, which starts playback.
     */
    private void requestTraceForRange(String startTime, String endTime) {
        requestDeviceTrace(currentDno, startTime, endTime);
    }

    /**
     * Handles a tap on a device icon or label. The marker id is resolved to a dno and then to the
     * DeviceInfo drawn for it; markers not registered in dnoByMarkerId, such as trail points or
     * the alarm marker, only log. The order matters: the selection is saved first,
     * detailWindowShown is set so showDetailWindow will act, a one-time locate is posted except
     * for P501 devices, and MultiposRefreshEvent comes last.
     */
    private void showDeviceInfoWindow(Marker marker) {
        String dno = (String) this.dnoByMarkerId.get(marker.getId());
        if (dno == null) {
            Log.v("LocationFragment", "showInfoWindow info null");
            return;
        }

        DeviceInfo info = (DeviceInfo) this.deviceInfoMap.get(dno);
        if (info == null) {
            Log.v("LocationFragment", "showInfoWindow info2 null");
            ToastUtil.show(this.getString(R.string.data_is_exception));
            return;
        }

        Log.v("LocationFragment", "showInfoWindow");
        this.currentDno = dno;
        this.selectedLat = info.getLat();
        this.selectedLng = info.getLng();
        // This fills the name on the instance held in deviceInfoMap, so later labels built from
        // the same object also show the no_name text.
        if (info.getName() == null || info.getName().length() == 0) {
            info.setName(getString(R.string.no_name));
        }
        selectDevice(this.currentDno);
        this.detailWindowShown = true;
        this.showDetailWindow(info, marker);
        if (info.getProductSpecId() != ProductSpecId.P501) {
            EventBus.getDefault().post(new OnceLocationCmdEvent(this.currentDno, true));
        }

        EventBus.getDefault().post(new MultiposRefreshEvent());
    }

    /**
     * The dialog is created once and reused. The three checks keep the same dialog fragment from
     * being shown again while it is already added, being removed or visible.
     */
    private void showLocationList() {
        if (locationListDialog == null) {
            locationListDialog = LocationListDialog.newInstance();
        }

        if (!locationListDialog.isAdded() && !locationListDialog.isRemoving() && !locationListDialog.isVisible()) {
            locationListDialog.show(getChildFragmentManager(), "LocationFragment");
        }
    }


    private void hideWaitBind() {
        if (waitBindShown) {
            waitBindShown = false;
            llWaitBind.setVisibility(View.GONE);
        }

    }


    /**
     * Called from onSuccess only after startTrackPlayback has returned true, so the panel never
     * opens without a prepared animation. The host, if it registered a listener, is told playback
     * has started.
     */
    private void showPlaybackPanel() {
        playbackShown = true;
        llPlayback.setVisibility(View.VISIBLE);
        if (playbackListener != null) {
            playbackListener.OnPlayback();
        }
    }


    private void showWaitBind() {
        if (!waitBindShown) {
            waitBindShown = true;
            llWaitBind.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Extends the live trail of the selected device with the newest sample. It needs the map and
     * at least two samples; with only one, recvMqttEvent moves the marker with updateDeviceMarker
     * instead. The whole polyline is rebuilt from every sample on each call, and both the label
     * and icon are moved to the newest sample by time.
     */
    private void drawMultiTrack(LatLng latLng, String dno, DeviceInfo deviceInfo) {
        int trackSize = trackPoints.size();
        if (googleMap == null || trackPoints.size() <= 1) {
            Log.w("LocationFragment", "track point <= 1");
            return;
        }

        Log.v("LocationFragment", "drawMultiTrack:" + trackSize);
        // A point marker is added at latLng for every sample before sorting, so each sample gets a
        // visible dot even if it arrived out of order.
        MarkerOptions overlayOptions = (new MarkerOptions()).position(latLng).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point));
        Marker marker = this.googleMap.addMarker(overlayOptions);
        this.trackPointMarkers.add(marker);
        // 排序轨迹点
        Collections.sort(this.trackPoints, new Comparator<TrackPoint>() {
            public int compareByTime(TrackPoint p1, TrackPoint p2) {
                try {
                    return p1.time > p2.time ? 1 : (p1.time < p2.time ? -1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            @Override
            public int compare(TrackPoint o1, TrackPoint o2) {
                return this.compareByTime(o1, o2);
            }
        });

        // After sorting, the last element is the newest sample. The label and icon move there,
        // which can differ from latLng when a late, older sample has just been added.
        TrackPoint lastPoint = this.trackPoints.get(trackSize - 1);
        LatLng currentLatLng = new LatLng(lastPoint.latitude, lastPoint.longitude);
        TrackPoint lastTrackPoint = this.trackPoints.get(trackSize - 2);
        LatLng lastLatLng = new LatLng(lastTrackPoint.latitude, lastTrackPoint.longitude);
        // The previous line is removed before the new one is added, so only one trail polyline is
        // on the map.
        if (this.trackLine != null) {
            this.trackLine.remove();
        }

        List<LatLng> latLngs = new ArrayList<>();

        for (TrackPoint item : trackPoints) {
            LatLng ll = new LatLng(item.latitude, item.longitude);
            latLngs.add(ll);
        }

        PolylineOptions ooPolyline = new PolylineOptions();
        ooPolyline.color(getResources().getColor(android.R.color.holo_green_light));
        ooPolyline.addAll(latLngs);
        ooPolyline.width(18);
        ooPolyline.geodesic(true);
        this.trackLine = this.googleMap.addPolyline(ooPolyline);

        if (this.labelMarkers != null) {
            Marker labelMarker = (Marker) this.labelMarkers.get(dno);
            if (labelMarker != null) {
                labelMarker.setPosition(currentLatLng);
                labelMarker.setAnchor(0.5F, 1.0F);
                // The label is rebuilt with the sample's stored device name and its speed
                // truncated to an int, and it uses the alarm background when devStatus is 3.
                labelMarker.setIcon(viewToBitmapDescriptor(createInfoView(deviceInfo.getDevStatus() == 3, lastPoint.deviceName, (int) lastPoint.speed)));
            }
        }

        if (this.deviceMarkers != null) {
            int iconId = deviceInfo.getIcon();
            Marker deviceMarker = (Marker) this.deviceMarkers.get(dno);
            if (deviceMarker != null) {
                deviceMarker.setPosition(currentLatLng);
                deviceMarker.setAnchor(0.5F, 0.5F);
                deviceMarker.setIcon(BitmapDescriptorFactory.fromResource(Utils.getIconImage(iconId, deviceInfo.getDevStatus())));

                try {
                    // Rotation rule shared with updateDeviceMarker and addDeviceMarker: the
                    // heading is applied only when (status is 2 or acc is 1) and speed is above 1;
                    // otherwise the icon is drawn upright. Example: status 2 with speed 0.5 gives
                    // 0°; acc 1, speed 40 and direct "180" give 90°. A direct value that does not
                    // parse throws, is logged, and leaves the previous rotation.
                    if (deviceInfo.getDevStatus() != 2 && deviceInfo.getAcc() != 1 || !(deviceInfo.getSpeed() > 1.0D)) {
                        deviceMarker.setRotation(0.0F);
                    } else {
                        float yaw = Float.parseFloat(deviceInfo.getDirect());
                        deviceMarker.setRotation(yaw - 90.0F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Moves an existing device's label and icon to its current position and rebuilds both bitmaps.
     * It never creates markers, so a dno with no markers is skipped silently. The zoomed device
     * keeps its enlarged look here, matching what addDeviceMarker draws with flushAll.
     */
    private void updateDeviceMarker(String dno, DeviceInfo device) {
        double lat = device.getLat();
        double lng = device.getLng();
        int speed = (int) device.getSpeed();
        int iconId = device.getIcon();
        LatLng currentLatLng = new LatLng(lat, lng);
        Marker marker;
        if (this.labelMarkers != null) {
            marker = (Marker) this.labelMarkers.get(dno);
            if (marker != null) {
            /*
            这里需要更新Maker的信息
             */
                marker.setPosition(currentLatLng);
                marker.setAnchor(0.5F, 1.0F);
                View view = createInfoView(device.getDevStatus() == 3, device.getName(), speed);
                // The zoomed label's background grows by 6/5 using integer maths and gains 5 dp of
                // bottom margin. Example: 100×40 px becomes 120×48 px.
                if (zoomedDno != null && dno.equals(zoomedDno)) {
                    LinearLayout llBg = view.findViewById(R.id.llBg);
                    LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) llBg.getLayoutParams();
                    llParam.width = llParam.width * 6 / 5;
                    llParam.height = llParam.height * 6 / 5;
                    llParam.bottomMargin += ScreenUtil.dip2px(5);
                    llBg.setLayoutParams(llParam);
                }
                marker.setIcon(this.viewToBitmapDescriptor(view));
            }
        }



        if (this.deviceMarkers != null) {
            marker = (Marker) this.deviceMarkers.get(dno);
            if (marker != null) {
                marker.setPosition(currentLatLng);
                marker.setAnchor(0.5F, 0.5F);

                int iconRes = Utils.getIconImage(iconId, device.getDevStatus());
                if (zoomedDno != null && dno.equals(zoomedDno)) {
                    // The zoomed icon is decoded and scaled by 1.5 on each side. Example: a 48 px
                    // icon becomes 72 px; other devices use the resource as it is.
                    Bitmap bm = BitmapFactory.decodeResource(this.getResources(), iconRes);
                    Matrix matrix = new Matrix();
                    matrix.setScale(1.5F, 1.5F);
                    Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(newBm));
                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(iconRes));
                }

                try {
                    if (device.getDevStatus() != 2 && device.getAcc() != 1 || !(device.getSpeed() > 1.0D)) {
                        marker.setRotation(0.0F);
                    } else {
                        float yaw = Float.parseFloat(device.getDirect());
                        marker.setRotation(yaw - 90.0F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * onPlayStart runs first so isPlaying is already true and the speed bar is disabled before the
     * first step fires.
     */
    private void startPlayback() {
        onPlayStart();
        this.smoothMoveMarker.startSmoothMove();
    }

    /**
     * Creates the icon and label markers for a device and registers it in all four maps. With
     * flushAll the icon is scaled by 1.5 and raised to zIndex 2, the look used for the zoomed
     * device; otherwise it is drawn at normal size on zIndex 0. The marker-id mapping is recorded
     * only when addMarker returned a marker.
     */
    private void addDeviceMarker(String dno, DeviceInfo device, boolean flushAll) {
        double lat = device.getLat();
        double lng = device.getLng();
        int iconId = device.getIcon();
        LatLng currentLatLng = new LatLng(lat, lng);
        BitmapDescriptor bitmapDescriptor = null;
        MarkerOptions overlayOptions = null;

        int iconRes = Utils.getIconImage(iconId, device.getDevStatus());
        Marker marker;
        if (flushAll) {
            Bitmap bm = BitmapFactory.decodeResource(this.getResources(), iconRes);
            Matrix matrix = new Matrix();
            matrix.setScale(1.5F, 1.5F);
            Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(newBm);

            overlayOptions = (new MarkerOptions()).anchor(0.5F, 0.5F).zIndex(2.0F).position(currentLatLng).icon(bitmapDescriptor);
        } else {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconRes);
            overlayOptions = (new MarkerOptions()).anchor(0.5F, 0.5F).zIndex(0.0F).position(currentLatLng).icon(bitmapDescriptor);
        }

        marker = this.googleMap.addMarker(overlayOptions);

        if (marker != null) {
            try {
                // 得到朝向信息
                if (device.getDevStatus() != 2 && device.getAcc() != 1) {
                    marker.setRotation(0.0F);
                } else if (device.getSpeed() > 1.0D) {
                    float yaw = Float.parseFloat(device.getDirect());
                    marker.setRotation(yaw - 90.0F);
                } else {
                    marker.setRotation(0.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.dnoByMarkerId.put(marker.getId(), dno);
        }

        this.deviceInfoMap.put(dno, device);
        this.deviceMarkers.put(dno, marker);
        // The label uses the alarm background when the device is flagged warmed (1) or its status
        // is 3.
        boolean alarm = device.getWarmed() == 1 || device.getDevStatus() == 3;
        this.addLabelMarker(dno, device, alarm, flushAll);
    }

    /**
     * Removes the trail overlays and forgets every sample, so the next MQTT sample starts a new
     * trail from scratch.
     */
    private void stopMultiTrace() {
        Log.v("LocationFragment", "stopMuliTrace");
        this.clearTrackOverlays();
        this.trackPoints.clear();
    }

    /**
     * Draws the playback route in yellow at width 10. The polyline is not stored, so it is removed
     * only by googleMap.clear, which runs in detachPlayback through resetMapState and
     * clearAllMarkers.
     */
    private void drawTrackLine(List<LatLng> points) {
        PolylineOptions ooPolyline = new PolylineOptions();
        ooPolyline.color(this.getResources().getColor(R.color.colorYello));
        ooPolyline.addAll(points);
        ooPolyline.width(10);
        ooPolyline.geodesic(true);
        this.googleMap.addPolyline(ooPolyline);
    }

    /**
     * Flips the stored satellite preference and applies it: hybrid for satellite, normal
     * otherwise. The preference is saved even when the map is not ready yet, and onMapReady
     * applies it then. The new state is returned so the caller can choose the icon.
     */
    private boolean toggleSatelliteMap() {
        boolean satelite = ShareManager.getSateliteMap();
        boolean newSate = !satelite;
        if (googleMap != null) {
            googleMap.setMapType(newSate ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        }
        ShareManager.setSateliteMap(newSate);
        return newSate;
    }

    /**
     * Binds views from the inflated root and sends all ten buttons to onViewClicked through small
     * per-button methods. ivUserHead and ivMap are each looked up twice, once as typed views and
     * once as click targets.
     */
    private void findViewsById(View parent) {
        tvUnreadCount = parent.findViewById(R.id.tvChatNum);
        ivPlayPause = parent.findViewById(R.id.ivPlayAndPause);
        tvCurrentPosition = parent.findViewById(R.id.tvCurrentPosition);
        sbProgress = parent.findViewById(R.id.sbProgress);
        tvDuration = parent.findViewById(R.id.tvDuration);
        sbSpeed = parent.findViewById(R.id.sbSpeed);
        tvDes = parent.findViewById(R.id.tvDes);
        llDashBoard = parent.findViewById(R.id.llDashBoard);
        llPlayback = parent.findViewById(R.id.llPlayback);
        llWaitBind = parent.findViewById(R.id.llWaitBind);
        civUserHead = parent.findViewById(R.id.ivUserHead);
        ivMapType = parent.findViewById(R.id.ivMap);
        centerPointView = parent.findViewById(R.id.vCenterPoint);
        movePointView = parent.findViewById(R.id.vMovePoint);
        topPopMenuView = parent.findViewById(R.id.ivTopPopMenu);
        scanCodeView = parent.findViewById(R.id.ivScanCode);
        msgListView = parent.findViewById(R.id.ivMsgList);
        userHeadView = parent.findViewById(R.id.ivUserHead);
        playPauseView = parent.findViewById(R.id.ivPlayAndPause);
        posView = parent.findViewById(R.id.ivPos);
        mapTypeView = parent.findViewById(R.id.ivMap);
        bindView = parent.findViewById(R.id.btnBind);
        loginOutView = parent.findViewById(R.id.tvLoginOut);
        btView = parent.findViewById(R.id.ivBt);

        topPopMenuView.setOnClickListener(this::onTopPopMenuClick);
        scanCodeView.setOnClickListener(this::onScanCodeClick);
        msgListView.setOnClickListener(this::onMsgListClick);
        userHeadView.setOnClickListener(this::onUserHeadClick);
        playPauseView.setOnClickListener(this::onPlayPauseClick);
        posView.setOnClickListener(this::onPosClick);
        mapTypeView.setOnClickListener(this::onMapTypeClick);
        bindView.setOnClickListener(this::onBindClick);
        loginOutView.setOnClickListener(this::onLoginOutClick);
        btView.setOnClickListener(this::onBtClick);
    }

    /**
     * Shows or refreshes the detail pop-up for a device, but only while detailWindowShown is set;
     * a null device or marker does nothing. The first call creates the detail fragment and
     * InfoWindow. Later calls only move the window to the marker's position and pass the new data.
     * Any alarm pop-up and alarm marker are removed, so the two windows never show together.
     */
    private void showDetailWindow(DeviceInfo device, Marker marker) {
        if (this.detailWindowShown && device != null && marker != null) {
            int margin = (int) ScreenUtil.dp2px(10.0F);

            InfoWindow.MarkerSpecification markerSpec = new InfoWindow.MarkerSpecification(10, margin);
            if (this.markerDetailFragment == null) {
                this.markerDetailFragment = GoogleMapMarkerDetailFragment.newInstance();
                this.markerDetailFragment.setOnclickListener(this);
                this.detailInfoWindow = new InfoWindow(marker, markerSpec, this.markerDetailFragment);
                this.infoWindowManager.show(this.detailInfoWindow);
                this.markerDetailFragment.setDataInfo(device);
            } else {
                this.detailInfoWindow.setPosition(marker.getPosition());
                this.markerDetailFragment.setDataInfo(device);
            }

            if (alarmInfoWindow != null) {
                infoWindowManager.hide(alarmInfoWindow);
            }
            this.alarmInfoWindow = null;
            if (alarmMarker != null) {
                alarmMarker.remove();
            }
            this.alarmMarker = null;
            this.alarmFragment = null;

            // restMod defaults to 2 when the device's value is missing or not numeric. A stored
            // "8" selects the power-save text in updateReportPolicy.
            int restMod = 2;

            try {
                restMod = Integer.parseInt(device.getRestMod());
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.updateReportPolicy(restMod);
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            // The address is looked up asynchronously. It comes back as an AdressEvent that
            // recvAddressEvent passes to whichever detail fragment is current when it arrives.
            MapUtil.GeoCallBack geoCallBack = new MapUtil.GeoCallBack() {
                @Override
                public void geoResult(String address) {
                    EventBus.getDefault().post(new AdressEvent(address));
                }
            };
            getPresenter().getGeneralGeoAddressDisposable(device.getLat(), device.getLng(), geoCallBack);
        }
    }

    private void initPlaybackState() {

    }

    /**
     * Builds the reporting-policy text for the detail window. The cases are checked in order. Mode
     * 8 uses format_psm with the fixed wake time and its unit. When dcdd is 1 and a policy bean
     * exists, the text is assembled from the rest and moving intervals. Otherwise the text is
     * report_off. setSleep is called afterwards whenever both the detail fragment and
     * controlSwitchBean exist.
     */
    private void updateReportPolicy(int mod) {
        String timeStr;
        String item;
        if (mod == 8 && this.markerDetailFragment != null && this.controlSwitchBean != null) {
            timeStr = String.format(this.getString(R.string.format_psm), this.controlSwitchBean.getFixAwakenTime(), this.controlSwitchBean.getFixAwakenTimeUnit());
            this.markerDetailFragment.setPolicy(timeStr);
        } else if (this.controlSwitchBean != null && this.controlSwitchBean.getDcdd() == 1 && this.reportPolicyBean != null && this.markerDetailFragment != null) {
            if (this.reportPolicyBean.getReportWay() == null) {
                this.markerDetailFragment.setPolicy(this.getString(R.string.report_off));
            } else {
                try {
                    // Each interval is converted with Utils.getTransferInterval, and only the
                    // first map entry is used: its key is the number to print and its value is the
                    // unit text.
                    int reportWay = Integer.parseInt(this.reportPolicyBean.getReportWay());
                    item = this.reportPolicyBean.getTimeRestUnit();
                    Map timeRestMap = Utils.getTransferInterval(this.reportPolicyBean.getTimeRest(), Utils.getUnit(item));
                    Map.Entry entryRest = (Map.Entry) timeRestMap.entrySet().iterator().next();
                    item = this.reportPolicyBean.getTimeQsUnit();
                    Map timeQsMap = Utils.getTransferInterval(this.reportPolicyBean.getTimeQs(), Utils.getUnit(item));
                    Map.Entry entryQs = (Map.Entry) timeQsMap.entrySet().iterator().next();
                    int timeRest = (Integer) entryRest.getKey();
                    int timeQs = (Integer) entryQs.getKey();
                    int disQs = this.reportPolicyBean.getDisQs();
                    // A distance between 1 and 49 is shown as 50; 0 stays 0 and is shown as off.
                    // Example: a stored 30 is displayed as "50m".
                    if (disQs < 50 && disQs > 0) {
                        disQs = 50;
                    }

                    boolean timeQsOn;
                    // reportWay 0 describes motion reporting by time, and 2 by distance. With any
                    // other value, or with both parts at zero, nothing is written and the fragment
                    // keeps its previous text.
                    if (reportWay == 0) {
                        timeQsOn = timeRest != 0 || timeQs != 0;
                    } else if (reportWay == 2) {
                        timeQsOn = timeRest != 0 || disQs != 0;
                    } else {
                        timeQsOn = false;
                    }

                    if (timeQsOn) {
                        // Worked example with reportWay 0, a rest entry of (10, "min") and a
                        // moving entry of (30, "s"): the text is the stopped string, a space,
                        // "10min, ", the motion string, then " 30s". With reportWay 2 and disQs
                        // 120, the ending is " 120m" instead.
                        StringBuilder policy = new StringBuilder();
                        policy.append(this.getString(R.string.device_status_stop)).append(" ");
                        if (timeRest == 0) {
                            policy.append(String.format(Locale.US, "%s, %s", this.getString(R.string.report_off), this.getString(R.string.watch_status_motion)));
                        } else {
                            policy.append(String.format(Locale.US, "%d%s, %s", entryRest.getKey(), entryRest.getValue(), this.getString(R.string.watch_status_motion)));
                        }

                        if (reportWay == 0) {
                            if (timeQs == 0) {
                                policy.append(String.format(Locale.US, " %s", this.getString(R.string.report_off)));
                            } else {
                                policy.append(String.format(Locale.US, " %d%s", entryQs.getKey(), entryQs.getValue()));
                            }
                        } else if (disQs == 0) {
                            policy.append(String.format(Locale.US, " %s", this.getString(R.string.report_off)));
                        } else {
                            policy.append(String.format(Locale.US, " %dm", disQs));
                        }

                        item = policy.toString();
                        this.markerDetailFragment.setPolicy(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (this.markerDetailFragment != null) {
            this.markerDetailFragment.setPolicy(this.getString(R.string.report_off));
        }

        if (this.markerDetailFragment != null && this.controlSwitchBean != null) {
            this.markerDetailFragment.setSleep(mod, this.controlSwitchBean);
        }

    }


    /**
     * Removes every overlay from the map, including fences, the trail and the playback line, and
     * empties the four lookup maps. The next showAllDevices therefore re-adds every device marker
     * from scratch.
     */
    private void clearAllMarkers() {
        if (googleMap != null) {
            googleMap.clear();
        }

        if (this.deviceMarkers != null) {
            this.deviceMarkers.clear();
        }

        if (this.labelMarkers != null) {
            this.labelMarkers.clear();
        }

        if (this.dnoByMarkerId != null) {
            this.dnoByMarkerId.clear();
        }

        if (this.deviceInfoMap != null) {
            this.deviceInfoMap.clear();
        }

    }

    /**
     * Redraws one device's markers at normal size (false) or enlarged (true). The DeviceInfo is
     * read before its entries are removed, because addDeviceMarker re-registers it under new
     * marker ids. Removing entries by value from dnoByMarkerId drops both the icon id and the
     * label id. A dno with no stored info only shows a toast.
     */
    private void reselectDevice(String dno, boolean flushAll) {
        Marker marker = null;
        DeviceInfo info = (DeviceInfo) this.deviceInfoMap.get(dno);
        if (info == null) {
            Log.v("LocationFragment", "zoomSelect info null");
            ToastUtil.show(this.getString(R.string.data_is_exception));
        } else {
            this.deviceInfoMap.remove(dno);
            Iterator iterator = this.dnoByMarkerId.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (dno.equals(entry.getValue())) {
                    iterator.remove();
                }
            }

            marker = (Marker) this.deviceMarkers.get(dno);
            if (marker != null) {
                marker.remove();
                this.deviceMarkers.remove(dno);
            }

            Marker labelMarker = (Marker) this.labelMarkers.get(dno);
            if (labelMarker != null) {
                labelMarker.remove();
                this.labelMarkers.remove(dno);
            }

            this.addDeviceMarker(dno, info, flushAll);
        }
    }


    /**
     * Removes every trail point marker and the trail line, leaving trackPoints untouched;
     * stopMultiTrace clears the samples too.
     */
    private void clearTrackOverlays() {
        if (!this.trackPointMarkers.isEmpty()) {
            for (Marker object : trackPointMarkers) {
                object.remove();
            }
        }

        this.trackPointMarkers.clear();
        if (this.trackLine != null) {
            this.trackLine.remove();
        }

        this.trackLine = null;
    }


    /**
     * Enlarges the device that owns marker and returns the previously enlarged device to normal
     * size. A null marker, a marker without a dno, or the already zoomed device does nothing. The
     * old device is redrawn first, then the new one, then zoomedDno is updated. Because
     * reselectDevice replaces markers, the Marker passed in is no longer on the map after this
     * call.
     */
    private void zoomToMarkerDevice(Marker marker) {
        if (marker == null) {
            Log.v("LocationFragment", "zoomSelect marker null");
        } else {
            String dno = null;

            dno = (String) this.dnoByMarkerId.get(marker.getId());
            if (dno == null) {
                Log.v("LocationFragment", "zoomSelect dno null");
            } else {
                if (zoomedDno != null) {
                    if (zoomedDno.equals(dno)) {
                        Log.v("LocationFragment", "zoomSelect repeat");
                        return;
                    }

                    this.reselectDevice(zoomedDno, false);
                }

                this.reselectDevice(dno, true);
                this.zoomedDno = dno;
            }
        }
    }

    /**
     * Ends playback: the animator is destroyed, and if the map exists the trail is cleared and
     * resetMapState wipes every overlay, including the playback line, then recentres on the
     * selection.
     */
    private void detachPlayback() {
        Log.v("LocationFragment", "detachPlayback");
        this.playbackRunning = false;
        if (this.smoothMoveMarker != null) {
            this.smoothMoveMarker.onDestroy();
        }

        if (this.googleMap != null) {
            this.stopMultiTrace();
            this.resetMapState();
        }

    }

    /**
     * Live radius editing. The distance in metres from editCenter to the drag handle, found with
     * Location.distanceBetween, becomes editRadius truncated to an int. Distances of 65535 m or
     * more are ignored, so the previous radius stays. The circle, the radius label bitmap and the
     * cancel and confirm markers all follow the new radius.
     */
    private void onFenceRadiusDrag(Marker marker) {
        if (this.radiusDragMarker != null && this.radiusDragMarker.equals(marker)) {
            float[] results = new float[1];
            Location.distanceBetween(this.editCenter.latitude, this.editCenter.longitude, this.radiusDragMarker.getPosition().latitude, this.radiusDragMarker.getPosition().longitude, results);
            if (results[0] < 65535.0F) {
                this.editRadius = (int) results[0];
                this.editCircle.setRadius((double) this.editRadius);
                TextView radiusText = radiusInfoView.findViewById(R.id.tvName);
                radiusText.setText(String.format(this.getString(R.string.pet_radius), this.editRadius));
                this.radiusMarker.setIcon(BitmapDescriptorFactory.fromBitmap(com.telnolio.iot.pet.utils.Utils.getBitmapFromView(this.radiusInfoView)));
                // The cancel marker's offset on both axes is scaled by sin(π/4). The confirm
                // marker sits due east of the centre at the radius. Example: with r = 200 at
                // latitude 0, toDegrees(200 / 6378245) ≈ 0.0018°, so the confirm marker lands at
                // longitude + 0.0018; at latitude 60 the divisor cos = 0.5 doubles this to 0.0036.
                LatLng location = new LatLng(this.editCenter.latitude + Math.toDegrees((double) this.editRadius * Math.sin(0.7853981633974483D) / 6378245.0D) / Math.sin(Math.toRadians(this.editCenter.longitude)), this.editCenter.longitude + Math.toDegrees((double) this.editRadius * Math.sin(0.7853981633974483D) / 6378245.0D) / Math.cos(Math.toRadians(this.editCenter.latitude)));
                this.cancelMarker.setPosition(location);
                LatLng confirmLocation = new LatLng(this.editCenter.latitude, this.editCenter.longitude + Math.toDegrees((double) this.editRadius / 6378245.0D) / Math.cos(Math.toRadians(this.editCenter.latitude)));
                this.confirmMarker.setPosition(confirmLocation);
            }
        }

    }

    /**
     * Draws the selected device's fences from comma-separated data strings: shape 0 is a polygon,
     * 1 a circle, 2 a rectangle and 3 the movement-alarm circle. Overlays from the previous call
     * are removed from the map first. A number that does not parse, or too few values, throws
     * inside one fence's try block; it is logged and the loop goes on to the next fence.
     */
    private void drawFences(List<AllDeviceInfo.DataBean.Fence> fences) {
        for (Polygon polygon : this.fencePolygons) {
            polygon.remove();
        }

        for (Circle circle : this.fenceCircles) {
            circle.remove();
        }

        if (fences == null) {
            return;
        }

        for (AllDeviceInfo.DataBean.Fence fence : fences) {
            String innerFences = fence.getData();
            if (innerFences == null) {
                return;
            }

            try {
                String[] fenceData = innerFences.split(",");
                List<LatLng> points = new ArrayList<>();
                switch (String.valueOf(fence.getShape())) {
                    case "0": {
                        double lat = 0.0D;

                        // Values alternate latitude, longitude. Example: "1,2,3,4,5,6" gives the
                        // vertices (1,2), (3,4) and (5,6); a trailing odd value is ignored.
                        for (int i = 0; i < fenceData.length; ++i) {
                            if (i % 2 == 0) {
                                lat = Double.parseDouble(fenceData[i]);
                            } else {
                                double lng = Double.parseDouble(fenceData[i]);
                                LatLng point = new LatLng(lat, lng);
                                points.add(point);
                            }
                        }

                        PolygonOptions ooPolygon = (new PolygonOptions()).addAll(points).strokeWidth(1.0F).strokeColor(this.getResources().getColor(R.color.color_eb404c)).fillColor(this.getResources().getColor(R.color.color_4deb404c));
                        Polygon poPolygon = this.googleMap.addPolygon(ooPolygon);
                        this.fencePolygons.add(poPolygon);
                        break;
                    }
                    case "1": {
                        // Data is "lat,lng,radius", and the radius is truncated to whole metres.
                        // Example: "22.5,113.9,150.7" gives a 150 m circle.
                        LatLng center = new LatLng(Double.parseDouble(fenceData[0]), Double.parseDouble(fenceData[1]));
                        int r = (int) Double.parseDouble(fenceData[2]);
                        CircleOptions ooCircle = (new CircleOptions()).strokeWidth(1.0F).strokeColor(this.getResources().getColor(R.color.color_eb404c)).fillColor(this.getResources().getColor(R.color.color_4deb404c)).center(center).radius((double) r);
                        Circle poCircle = this.googleMap.addCircle(ooCircle);
                        this.fenceCircles.add(poCircle);
                        break;
                    }
                    case "2": {
                        // 矩形围栏
                        double lat = 0.0D;

                        for (int i = 0; i < fenceData.length; ++i) {
                            if (i % 2 == 0) {
                                lat = Double.parseDouble(fenceData[i]);
                            } else {
                                double lng = Double.parseDouble(fenceData[i]);
                                LatLng point = new LatLng(lat, lng);
                                points.add(point);
                            }
                        }

                        List<LatLng> pts = new ArrayList<>(4);
                        // Four points are used as they are. Otherwise the first two are treated as
                        // opposite corners. Example: "10,20,11,21" becomes (10,20), (10,21),
                        // (11,21), (11,20).
                        if (points.size() == 4) {
                            pts.addAll(points);
                        } else {
                            LatLng point1 = points.get(0);
                            LatLng point2 = points.get(1);
                            pts.add(point1);
                            pts.add(new LatLng(point1.latitude, point2.longitude));
                            pts.add(point2);
                            pts.add(new LatLng(point2.latitude, point1.longitude));
                        }

                        PolygonOptions ooPolygon = (new PolygonOptions()).addAll(pts).strokeWidth(1.0F).strokeColor(this.getResources().getColor(R.color.color_eb404c)).fillColor(this.getResources().getColor(R.color.color_4deb404c));
                        Polygon poPolygon = this.googleMap.addPolygon(ooPolygon);
                        this.fencePolygons.add(poPolygon);
                        break;
                    }
                    case "3": {
                        // 位移报警围栏
                        if (this.radiusDragMarker == null) {
                            this.fenceCenter = new LatLng(Double.parseDouble(fenceData[0]), Double.parseDouble(fenceData[1]));
                            this.fenceRadius = (int) Double.parseDouble(fenceData[2]);
                            CircleOptions ooCircle = (new CircleOptions()).strokeWidth(1.0F).strokeColor(this.getResources().getColor(R.color.color_1FC8A9)).fillColor(this.getResources().getColor(R.color.color_4D11FC8A9)).center(this.fenceCenter).radius((double) this.fenceRadius);
                            this.fenceCircle = this.googleMap.addCircle(ooCircle);
                            this.fenceCircles.add(this.fenceCircle);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the name label for a device. Anchor (0.5, 1) puts the bottom centre of the bubble on
     * the position, so the label sits above the icon. flushAll applies the same 6/5 enlargement
     * and zIndex 2 used for the zoomed icon. The label's marker id is also mapped to the dno, so
     * tapping the label selects the device.
     */
    private void addLabelMarker(String dno, DeviceInfo device, boolean alarming, boolean flushAll) {
        double lat = device.getLat();
        double lng = device.getLng();
        int speed = (int) device.getSpeed();
        View view = this.createInfoView(alarming, device.getName(), speed);
        Marker labelMarker = null;
        MarkerOptions overlayOptions = null;
        if (flushAll) {
            LinearLayout llBg = view.findViewById(R.id.llBg);
            LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) llBg.getLayoutParams();
            llParam.width = llParam.width * 6 / 5;
            llParam.height = llParam.height * 6 / 5;
            llParam.bottomMargin += ScreenUtil.dip2px(5);
            llBg.setLayoutParams(llParam);
            overlayOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).zIndex(2.0F).position(new LatLng(lat, lng)).icon(this.viewToBitmapDescriptor(view));
        } else {
            overlayOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).zIndex(0.0F).position(new LatLng(lat, lng)).icon(this.viewToBitmapDescriptor(view));
        }

        labelMarker = this.googleMap.addMarker(overlayOptions);
        if (labelMarker != null) {
            this.labelMarkers.put(dno, labelMarker);
            this.dnoByMarkerId.put(labelMarker.getId(), dno);
        }


    }

    /**
     * Leaves edit mode without saving. It removes the edit circle, handle, radius label and
     * confirm and cancel markers, detaches the drag listener, and redraws the saved movement
     * circle if one existed. It runs on every map or POI click and on the cancel marker, and does
     * nothing when editing is not active.
     */
    private void exitMoveEdit() {
        if (this.radiusDragMarker != null) {
            this.radiusDragMarker.remove();
            this.radiusDragMarker = null;
            this.editCircle.remove();
            this.editCircle = null;
            this.radiusMarker.remove();
            this.radiusMarker = null;
            this.confirmMarker.remove();
            this.confirmMarker = null;
            this.cancelMarker.remove();
            this.cancelMarker = null;
            this.googleMap.setOnMarkerDragListener((GoogleMap.OnMarkerDragListener) null);
            TopTipsUtil.show(R.color.colorPrimary, this.getString(R.string.exit_move_edit));
            if (this.fenceRadius > 0) {
                CircleOptions ooCircle = (new CircleOptions()).strokeWidth(1.0F).strokeColor(this.getResources().getColor(R.color.color_1FC8A9)).fillColor(this.getResources().getColor(R.color.color_4D11FC8A9)).center(this.fenceCenter).radius((double) this.fenceRadius);
                this.fenceCircle = this.googleMap.addCircle(ooCircle);
                this.fenceCircles.add(this.fenceCircle);
            }
        }

    }

    /**
     * Renders an inflated view that is not attached to a window into a marker bitmap. Measuring
     * with UNSPECIFIED lets the view take its natural size, and layout gives it bounds before the
     * drawing cache is read. A null view returns null.
     */
    private BitmapDescriptor viewToBitmapDescriptor(View thisView) {
        if (thisView == null) {
            return null;
        }
        //测量View大小
        thisView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //发布对此视图分配的大小和位置
        thisView.layout(0, 0, thisView.getMeasuredWidth(), thisView.getMeasuredHeight());
        //调用此方法获得位图（Bitmap）
        thisView.buildDrawingCache();
        //返回位图
        Bitmap bitmap = thisView.getDrawingCache();
        BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromBitmap(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
        // The descriptor holds a copy, so the cache bitmap can be recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }
        //删除位图缓存
        thisView.destroyDrawingCache();
        return bitmapDes;
    }


    /**
     * Inflates a fresh label view each call: the normal bubble background, or the alarm one when
     * alarm is true, with a null or empty name shown as no_name.
     */
    private View createInfoView(boolean alarm, String name, int speed) {
        if (name == null || name.length() == 0) {
            name = this.getString(R.string.no_name);
        }

        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.infowindow_marker, null);
        LinearLayout llBg = view.findViewById(R.id.llBg);
        llBg.setBackgroundResource(!alarm ? R.mipmap.device_marker_bg : R.mipmap.device_marker_bg_alarm);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(name);

        return view;
    }


    /**
     * Keeps the server's point order; the playback line, the camera bounds and the animation all
     * follow this order.
     */
    private List<LatLng> toLatLngList(DeviceTraceInfo deviceTraceInfo) {
        List<LatLng> points = new ArrayList<>();

        for (int i = 0; i < deviceTraceInfo.getData().size(); ++i) {
            LatLng escPoint = new LatLng(deviceTraceInfo.getData().get(i).getLat(), deviceTraceInfo.getData().get(i).getLng());
            points.add(escPoint);
        }

        return points;
    }

    private void initTrackViews() {

    }


    /**
     * Rejects a sample with the same timestamp as the last stored one, or one that moved less than
     * about 0.00001° in both latitude and longitude. Example: with the last sample at (22.5,
     * 113.9), a new one at (22.500004, 113.900003) is dropped. With no stored samples, anything is
     * accepted.
     */
    private boolean isNewTrackPoint(long time, double latitude, double longitude) {
        if (this.trackPoints.size() > 0) {
            TrackPoint lastPoint = this.trackPoints.get(this.trackPoints.size() - 1);
            if (time == lastPoint.time) {
                return false;
            }

            if (Math.abs(lastPoint.latitude - latitude) < 9.999999747378752E-6D && Math.abs(lastPoint.longitude - longitude) < 9.999999747378752E-6D) {
                return false;
            }
        }

        return true;
    }

    /**
     * 点击顶部菜单
     *
     * @param v
     */
    private void onTopPopMenuClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 点击二维码
     *
     * @param v
     */
    private void onScanCodeClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 点击消息框
     *
     * @param v
     */
    private void onMsgListClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 点击用户头像
     *
     * @param v
     */
    private void onUserHeadClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 点击回放
     *
     * @param v
     */
    private void onPlayPauseClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 点击定位
     *
     * @param v
     */
    private void onPosClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 地图类型
     *
     * @param v
     */
    private void onMapTypeClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 绑定
     *
     * @param v
     */
    private void onBindClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 退出登录
     *
     * @param v
     */
    private void onLoginOutClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * 蓝牙
     *
     * @param v
     */
    private void onBtClick(View v) {
        this.onViewClicked(v);
    }

    /**
     * Jumps without animation to the saved selection at the saved zoom, or at 14 when the stored
     * zoom is 0. With no selection it goes to the default point. An open alarm window blocks the
     * move in both cases, so the alarm stays in view. googleMap must already be set, as it is used
     * without a null check.
     */
    private void moveCameraToDevice() {
        UserRecordConfigInfo userOptConfig = ShareManager.getUserRecordConfigInfo();
        DeviceForShowInfo device = userOptConfig.getDeviceInfo();
        float baiduZoom;
        if (userOptConfig.getBaiduZoom() != 0.0F) {
            baiduZoom = userOptConfig.getBaiduZoom();
        } else {
            baiduZoom = 14.0F;
        }

        if (device != null) {
            if (this.alarmInfoWindow == null)
                this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(baiduZoom).target(new LatLng(device.getLat(), device.getLng())).build()));
        } else if (this.getContext() != null && this.alarmInfoWindow == null) {
            this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(baiduZoom).target(new LatLng(this.defaultLat, this.defaultLng)).build()));
        }

    }

    private void requestDeviceTrace(String dno, String beginTime, String endTime) {
        this.getPresenter().getDeviceTraceInfo(dno, beginTime, endTime);
    }

    private void loadPlaybackData() {

    }

    /**
     * Called by the animator when the replay ends: it resets the bar, the time label and the play
     * icon, and re-enables the speed bar that onPlayStart disabled.
     */
    private void onPlayComplete() {
        Log.i("LocationFragment", "onPlayComplete");
        this.isPlaying = false;
        if (this.sbProgress != null) {
            this.sbProgress.setProgress(0);
        }

        tvCurrentPosition.setText("00:00");
        ivPlayPause.getBackground().setLevel(0);
        this.sbSpeed.setEnabled(true);
    }

    /**
     * One dispatcher for all toolbar buttons, keyed by view id. Each case returns, so only one
     * action runs per click; logout is the last case.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            // Bind and scan share one path. Without controlPermission 1 only a toast is shown;
            // otherwise camera permission is requested and the add-device screen opens only if it
            // is granted.
            case R.id.btnBind:
            case R.id.ivScanCode:
                if (ShareManager.controlPermission() != 1) {
                    ToastUtil.show(this.getString(R.string.permission_denied));
                    return;
                }

                BaseActivity.requestPermission(new String[]{"android.permission.CAMERA"}, new RequestPermisListener() {
                    @Override
                    public void onGranted() {
                        AddDeviceActivity.startAction(getActivity());
                    }

                    @Override
                    public void onDenide(List permission) {
                    }
                }, this.getString(R.string.permission_apply), this.getString(R.string.camera_scan_permission_apply));
                return;
            case R.id.ivBt:
                if (this.getActivity() != null) {
                    BtSettingActivity.startAction(this.getActivity());
                }
                return;
            case R.id.ivMap:
                boolean newSate = toggleSatelliteMap();
                ivMapType.setImageResource(newSate ? R.mipmap.weixing : R.mipmap.map);
                return;
            case R.id.ivMsgList:
                AlarmMessageActivity.startAction(this.getActivity());
                return;
            case R.id.ivPlayAndPause:
                // Starting goes through startPlayback, which sets isPlaying; pausing clears it
                // here. The icon level is then set from the resulting state: 1 while playing, 0
                // when paused.
                if (!this.isPlaying) {
                    this.startPlayback();
                } else {
                    this.pausePlayback();
                    this.isPlaying = false;
                }

                this.ivPlayPause.getBackground().setLevel(this.isPlaying ? 1 : 0);
                return;
            case R.id.ivPos:
                // Sends a one-time locate for the saved selection, with the flag false, unlike
                // showDeviceInfoWindow, which passes true. With no selection it shows the bind
                // hint.
                if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
                    EventBus.getDefault().post(new OnceLocationCmdEvent(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno(), false));
                } else {
                    ToastUtil.show(this.getString(R.string.bind_device_hint_content));
                }
                return;
            case R.id.ivTopPopMenu:
                // Debounce example: a click at 10000 ms is accepted; a click at 11000 is ignored
                // because 10000 + 1500 is later; a click at 11600 is accepted. Open playback is
                // closed before the device list is shown.
                if (this.lastMenuClickTime + 1500L < System.currentTimeMillis()) {
                    this.lastMenuClickTime = System.currentTimeMillis();
                    if (this.playbackShown) {
                        this.dismissPlayback();
                    }

                    this.showLocationList();
                }
                return;
            case R.id.ivUserHead:
                UserInfoDialog userInfoDialog = UserInfoDialog.newInstance();
                // Turning the notify switch on binds the user's uid for push and turning it off
                // unbinds it; the sound switch is only saved; logout is broadcast as a
                // LogOutEvent.
                userInfoDialog.setUserInfoCallback(new UserInfoDialog.UserInfoCallback() {
                    @Override
                    public void notifyOnOff(boolean open) {
                        Log.i("LocationFragment", "notifyOnOff:" + open);
                        ShareManager.setNotifySwitch(open);
                        if (open) {
                            PushHelper.pushBindUid(ShareManager.getUserInfo().getData().getUid());
                        } else {
                            PushHelper.pushUnBindUid(ShareManager.getUserInfo().getData().getUid());
                        }


                    }

                    @Override
                    public void soundOnOff(boolean mute) {
                        Log.i("LocationFragment", "soundOnOff:" + mute);
                        ShareManager.setNotifySoundSwitch(mute);
                    }

                    @Override
                    public void onLogOut() {
                        EventBus.getDefault().post(new LogOutEvent());
                    }
                });
                userInfoDialog.show(this.getChildFragmentManager(), "LocationFragment");
                return;
            case R.id.tvLoginOut:
                // Logout from this button asks for confirmation first; only onConfirm posts the
                // LogOutEvent.
                WarningDialog warningDialog = WarningDialog.newInstance(this.getString(R.string.hint), this.getString(R.string.logout_hint_content));
                warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        EventBus.getDefault().post(new LogOutEvent());
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                warningDialog.show(this.getActivity().getSupportFragmentManager(), "LocationFragment");
        }

    }

    private void enableSpeedBar() {
        this.sbSpeed.setEnabled(true);
    }


    /**
     * Updates the bar and time label only while isPlaying, so steps reported after a pause do not
     * move them. The label is the step index times the step duration in milliseconds. Example:
     * index 12 at 1000 ms is formatted from 12000.
     */
    private void onPlayProgress(int position, int interval) {
        if (this.isPlaying) {
            Log.i("LocationFragment", "onPlayProgress: " + position);
            if (this.sbProgress != null) {
                this.sbProgress.setProgress(position);
            }

            this.tvCurrentPosition.setText(ToolUtil.formatTime((long) (position * interval), ":"));
        }
    }

    /**
     * The bar's maximum is the number of steps (points minus one), so each bar position maps to a
     * point index. When the formatted total is longer than five characters, wider than "00:00",
     * the position label starts at "00:00:00" so both labels have the same shape.
     */
    private void onPlayReady(int totalSeconds, long duration) {
        Log.i("LocationFragment", "onPlayReady:" + totalSeconds);
        if (this.sbProgress != null) {
            this.sbProgress.setMax(totalSeconds);
        }

        String timeDuration = ToolUtil.formatTime(duration, ":");
        if (timeDuration.length() > 5) {
            this.tvCurrentPosition.setText("00:00:00");
        } else {
            this.tvCurrentPosition.setText("00:00");
        }

        this.tvDuration.setText(timeDuration);
        this.ivPlayPause.getBackground().setLevel(0);
    }


    private void onPlayStart() {
        Log.i("LocationFragment", "onPlayStart");
        this.isPlaying = true;
        this.ivPlayPause.getBackground().setLevel(1);
        this.sbSpeed.setEnabled(false);
    }

    /**
     * Used by changePlaySpeed: a new step duration changes the total length, so the UI is reset to
     * the start and shows the new total.
     */
    private void onPlayStop(long duration) {
        Log.i("LocationFragment", "onPlayStop");
        this.isPlaying = false;
        if (this.sbProgress != null) {
            this.sbProgress.setProgress(0);
        }

        this.tvCurrentPosition.setText("00:00");
        this.ivPlayPause.getBackground().setLevel(0);
        this.tvDuration.setText(ToolUtil.formatTime(duration, ":"));
        this.sbSpeed.setEnabled(true);
    }


    /**
     * The speed bar is re-enabled as soon as the animation pauses, so speed can only be changed
     * while playback is not running.
     */
    private void pausePlayback() {
        this.enableSpeedBar();
        this.smoothMoveMarker.pauseSmoothMove();
    }

    /**
     * Each speed step takes 100 ms off the original step time, with a floor of 300 ms. Example:
     * with an original of 1000 ms, progress 3 gives 700 ms; progress 7, the bar's maximum, gives
     * 300 ms.
     */
    private void changePlaySpeed(int progress) {
        int interval = this.smoothMoveMarker.getOriginalEachDuration() - progress * 100;
        Log.i("LocationFragment", "playSpeed: " + interval);
        if (interval < 300) {
            interval = 300;
        }

        this.smoothMoveMarker.setEachDuration(interval);
        this.onPlayStop(this.smoothMoveMarker.getDuration());
    }

    /**
     * Starts trace playback when the trace has more than one point; otherwise it warns and returns
     * false. It sets playbackRunning, clears the live trail and every overlay, and closes any
     * detail or alarm pop-up. It then draws the route, fits the camera to it and prepares a new
     * smooth-move animator at 1000 ms per step. beginTime is not read.
     */
    private boolean startTrackPlayback(long beginTime, DeviceTraceInfo deviceTraceInfo) {
        if (deviceTraceInfo.getData() != null && deviceTraceInfo.getData().size() > 1) {
            this.playbackRunning = true;
            // The trail is cleared and the map wiped before the route is drawn, so only the replay
            // is visible; the device markers come back only after showAllDevices runs again.
            this.stopMultiTrace();
            if (this.googleMap != null) {
                this.googleMap.clear();
            }

            if (this.markerDetailFragment != null) {
                this.infoWindowManager.hide(this.detailInfoWindow);
                this.markerDetailFragment = null;
                this.detailWindowShown = false;
            }

            if (this.alarmInfoWindow != null) {
                this.infoWindowManager.hide(this.alarmInfoWindow);
            }

            this.alarmInfoWindow = null;
            if (this.alarmMarker != null) {
                this.alarmMarker.remove();
            }

            this.alarmMarker = null;
            this.alarmFragment = null;
            final List<LatLng> points = this.toLatLngList(deviceTraceInfo);
            this.drawTrackLine(points);
            LatLngBounds.Builder builder = LatLngBounds.builder();

            for (int i = 0; i < points.size(); ++i) {
                builder.include(points.get(i));
            }

            LatLngBounds bounds = builder.build();
            // The camera fits every route point, with 300 px of padding around the bounds.
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));

            this.smoothMoveMarker = new GoogleSmoothMoveMarker(this.googleMap);
            this.smoothMoveMarker.setEachDuration(1000);
            this.smoothMoveMarker.setOriginalEachDuration(1000);
            // The replay icon follows the traced device. The dno comes from the first point, or
            // from currentDno when it is missing. deviceInfoMap survives googleMap.clear, so the
            // device's own icon is usually found; if not, the generic car icon is used.
            String dno = deviceTraceInfo.getData().get(0).getDno();
            if (dno == null) {
                dno = this.currentDno;
            }

            DeviceInfo device = (DeviceInfo) this.deviceInfoMap.get(dno);
            if (device != null) {
                int iconId = device.getIcon();
                smoothMoveMarker.setBitmapDescriptor(BitmapDescriptorFactory.fromResource(Utils.getIconImage(iconId, device.getDevStatus())));
            } else {
                smoothMoveMarker.setBitmapDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));
            }

            smoothMoveMarker.setPoints(points);
            smoothMoveMarker.prepareSmoothMove();
            smoothMoveMarker.setMoveListener(new MoveListener() {
                @Override
                public void move(double direction, long index) {
                    // On each step the bar and label advance, and for every index except the last
                    // a PlayBackEvent pans the camera to that point through onPlayBackEvent.
                    LocationFragment.this.onPlayProgress((int) index, LocationFragment.this.smoothMoveMarker.getEachDuration());
                    if (index < (long) (points.size() - 1)) {
                        EventBus.getDefault().post(new PlayBackEvent(points.get((int) index).latitude, points.get((int) index).longitude));
                    }

                }

                @Override
                public void onComplete() {
                    // At the end the UI is reset and the camera pans back to the first point,
                    // ready to replay.
                    LocationFragment.this.onPlayComplete();
                    EventBus.getDefault().post(new PlayBackEvent(points.get(0).latitude, points.get(0).longitude));
                }
            });
            // The bar is sized and the camera placed on the first point before the user presses
            // play.
            LocationFragment.this.onPlayReady(points.size() - 1, this.smoothMoveMarker.getDuration());
            EventBus.getDefault().post(new PlayBackEvent(points.get(0).latitude, points.get(0).longitude));
            return true;
        } else {
            TopTipsUtil.warning(this.getString(R.string.trace_pos_not_enough));
            return false;
        }
    }

    /**
     * zoomedDno is cleared first because its markers are about to be removed; otherwise a later
     * zoomToMarkerDevice would try to shrink a device that is no longer in deviceInfoMap and show
     * an error toast. The map is then wiped, recentred and the live trail dropped.
     */
    private void resetMapState() {
        this.zoomedDno = null;
        this.clearAllMarkers();
        this.moveCameraToDevice();
        this.stopMultiTrace();
    }


    /**
     * Stores the current camera zoom as googleZoom in the user config; it runs from onDestroyView.
     */
    private void saveMapZoom() {
        if (this.googleMap != null) {
            UserRecordConfigInfo userOptConfig = ShareManager.getUserRecordConfigInfo();
            userOptConfig.setGoogleZoom(this.googleMap.getCameraPosition().zoom);
            ShareManager.saveUserRecordConfig(userOptConfig);
        }

    }

    /**
     * Saves the edited circle as a movement-alarm fence: shape "3", warn type 3, centred on the
     * saved selection's stored position (the same point entryMoveEdit used as editCenter), with
     * editRadius in metres. Example data: "22.5,113.9,350". A saved selection is required. The
     * dialog and commandPending stay until recvMqttEvent sees code 2 with answer 0, onError runs,
     * or message 6001 fires after 30 s.
     */
    private void requestMoveAlarm() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new PetLoadingDialog(this.getActivity());
        }

        this.loadingDialog.show();
        this.commandPending = true;
        DeviceForShowInfo deviceForShowInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        AddFenceRequest fenceRequest = new AddFenceRequest();
        fenceRequest.setShape("3");
        fenceRequest.setWarmType(3);
        fenceRequest.setData(deviceForShowInfo.getLat() + "," + deviceForShowInfo.getLng() + "," + this.editRadius);
        this.getPresenter().editMoveAlarm(deviceForShowInfo.getDno(), fenceRequest);
        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(6001, 30000L);
        }

    }

    @RequiresApi(
            api = 26
    )
    @Override
    protected void bindListener() {
        super.bindListener();
        // Returning true consumes every touch on the dashboard, so touches on it never reach views
        // behind it.
        this.llDashBoard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the finger is lifted, not on every progress change, so
                // the animator is moved once per drag.
                LocationFragment.this.seekPlayback(seekBar.getProgress());
            }
        });
        // Seven speed steps, each taking 100 ms off the step time in changePlaySpeed.
        this.sbSpeed.setMax(7);
        this.sbSpeed.setEnabled(true);
        this.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.v("LocationFragment", "speedBar:" + seekBar.getProgress());
                LocationFragment.this.changePlaySpeed(seekBar.getProgress());
            }
        });
    }

    /**
     * Sends a cancel-move command for the saved selection using the same pending flow as
     * requestMoveAlarm: the dialog and commandPending stay until the MQTT answer, an error or the
     * 30-second timeout.
     */
    public void cancelMove() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new PetLoadingDialog(this.getActivity());
        }

        this.loadingDialog.show();
        this.commandPending = true;
        DeviceForShowInfo deviceForShowInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        this.getPresenter().cancleMove(deviceForShowInfo.getDno());
        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(6001, 30000L);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void devUnSel(DevUnSelEvent devUnSelEvent) {
        Log.v("LocationFragment", "devUnSel");
    }

    /**
     * Closes the playback panel and resets its controls, then detachPlayback wipes the map. The
     * DevRefreshEvent that follows asks for the device data to be refreshed. It does nothing when
     * the panel is not shown.
     */
    public void dismissPlayback() {
        if (this.playbackShown) {
            this.playbackShown = false;
            tvDuration.setText("00:00");
            this.tvCurrentPosition.setText("00:00");
            this.ivPlayPause.getBackground().setLevel(0);
            if (this.sbProgress != null) {
                this.sbProgress.setProgress(0);
            }

            this.sbSpeed.setProgress(0);
            this.isPlaying = false;
            this.llPlayback.setVisibility(View.GONE);
            this.detachPlayback();
            EventBus.getDefault().post(new DevRefreshEvent());
        }

    }

    /**
     * Enters movement-alarm editing around the saved selection. Pop-ups are closed, the saved
     * movement circle is hidden, and leftovers from an earlier edit session are removed. A new 200
     * m circle is drawn with a radius label, a drag handle, a cancel marker and a confirm marker,
     * all at zIndex 3 above the device markers. The camera zooms to fit the radius, and a drag
     * listener follows the handle.
     */
    public void entryMoveEdit() {
        if (this.markerDetailFragment != null) {
            this.infoWindowManager.hide(this.detailInfoWindow);
            this.markerDetailFragment = null;
            this.detailWindowShown = false;
        }

        if (this.alarmInfoWindow != null) {
            this.infoWindowManager.hide(this.alarmInfoWindow);
        }

        this.alarmInfoWindow = null;
        if (this.alarmMarker != null) {
            this.alarmMarker.remove();
        }

        this.alarmMarker = null;
        this.alarmFragment = null;
        // The saved circle is hidden while editing; exitMoveEdit redraws it from fenceCenter and
        // fenceRadius.
        if (this.fenceRadius > 0) {
            this.fenceCircle.remove();
            this.fenceCircles.remove(this.fenceCircle);
        }

        if (this.radiusDragMarker != null) {
            this.radiusDragMarker.remove();
        }

        if (this.editCircle != null) {
            this.editCircle.remove();
        }

        if (this.radiusMarker != null) {
            this.radiusMarker.remove();
        }

        if (this.confirmMarker != null) {
            this.confirmMarker.remove();
        }

        this.confirmMarker = null;
        if (this.cancelMarker != null) {
            this.cancelMarker.remove();
        }

        this.cancelMarker = null;
        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        this.editCenter = new LatLng(deviceInfo.getLat(), deviceInfo.getLng());
        this.editRadius = 200;
        CircleOptions ooCircle = (new CircleOptions()).strokeWidth(1.0F).strokeColor(this.getResources().getColor(R.color.color_1FC8A9)).fillColor(this.getResources().getColor(R.color.color_4D11FC8A9)).center(this.editCenter).radius((double) this.editRadius);
        this.editCircle = this.googleMap.addCircle(ooCircle);
        this.radiusInfoView = LayoutInflater.from(this.getActivity()).inflate(R.layout.infowindow_marker, null);
        TextView radiusText = this.radiusInfoView.findViewById(R.id.tvName);
        radiusText.setText(String.format(this.getString(R.string.pet_radius), this.editRadius));
        Bitmap bitmap = com.telnolio.iot.pet.utils.Utils.getBitmapFromView(this.radiusInfoView);
        MarkerOptions radiusOptions = (new MarkerOptions()).position(this.editCenter).anchor(0.5F, 0.65F).zIndex(3.0F).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        this.radiusMarker = this.googleMap.addMarker(radiusOptions);
        // The drag handle starts offset from the centre by r·sin(π/4) on each axis, on the
        // opposite latitude side from the cancel marker. Dragging it sets the radius to its
        // distance from the centre.
        radiusOptions = (new MarkerOptions()).position(new LatLng(this.editCenter.latitude - Math.toDegrees((double) this.editRadius * Math.sin(0.7853981633974483D) / 6378245.0D) / Math.sin(Math.toRadians(this.editCenter.longitude)), this.editCenter.longitude + Math.toDegrees((double) this.editRadius * Math.sin(0.7853981633974483D) / 6378245.0D) / Math.cos(Math.toRadians(this.editCenter.latitude)))).anchor(0.5F, 0.5F).draggable(true).zIndex(3.0F).icon(BitmapDescriptorFactory.fromResource(R.drawable.suofang));
        this.radiusDragMarker = this.googleMap.addMarker(radiusOptions);
        MarkerOptions options = (new MarkerOptions()).position(new LatLng(this.editCenter.latitude + Math.toDegrees((double) this.editRadius * Math.sin(0.7853981633974483D) / 6378245.0D) / Math.sin(Math.toRadians(this.editCenter.longitude)), this.editCenter.longitude + Math.toDegrees((double) this.editRadius * Math.sin(0.7853981633974483D) / 6378245.0D) / Math.cos(Math.toRadians(this.editCenter.latitude)))).anchor(0.5F, 0.5F).zIndex(3.0F).icon(BitmapDescriptorFactory.fromResource(R.drawable.hongcha));
        this.cancelMarker = this.googleMap.addMarker(options);
        options = (new MarkerOptions()).position(new LatLng(this.editCenter.latitude, this.editCenter.longitude + Math.toDegrees((double) this.editRadius / 6378245.0D) / Math.cos(Math.toRadians(this.editCenter.latitude)))).anchor(0.5F, 0.5F).zIndex(3.0F).icon(BitmapDescriptorFactory.fromResource(R.drawable.duihao));
        this.confirmMarker = this.googleMap.addMarker(options);
        CameraPosition.Builder cameraPosition = CameraPosition.builder();
        cameraPosition.zoom(GPSUtil.getZoomLevel(this.editRadius, 1));
        cameraPosition.target(this.editCenter);
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));
        // Both drag start and drag movement update the radius; drag end does nothing, so the last
        // movement's values are what requestMoveAlarm sends.
        this.googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                LocationFragment.this.onFenceRadiusDrag(marker);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                LocationFragment.this.onFenceRadiusDrag(marker);
            }
        });
        TopTipsUtil.show(R.color.colorPrimary, this.getString(R.string.entry_move_edit), 5000L);
    }

    /**
     * Returns the move-point view's position inside its parent, truncated to whole pixels.
     */
    protected Point getMovePoint() {
        Point p = new Point();
        p.set((int) movePointView.getX(), (int) movePointView.getY());
        return p;
    }

    /**
     * EventBus registration here is matched by unregister in onDestroyView. The four lookup maps
     * are created here, so no marker may be added before this runs. currentDno is restored from
     * the saved selection so trace requests work before any tap.
     */
    @Override
    protected void initCreate(View bui, Bundle savedInstanceState) {
        super.initCreate(bui, savedInstanceState);
        EventBus.getDefault().register(this);
        this.timeoutHandler = new TimeoutHandler(this);
        this.initPlaybackState();
        this.initTrackViews();
        this.llWaitBind.setVisibility(View.GONE);
        boolean satelite = ShareManager.getSateliteMap();
        this.ivMapType.setImageResource(satelite ? R.mipmap.weixing : R.mipmap.map);
        this.dnoByMarkerId = new HashMap();
        this.deviceMarkers = new HashMap();
        this.labelMarkers = new HashMap();
        this.deviceInfoMap = new HashMap();
        if (this.getActivity() != null) {
            ((MainActivity) this.getActivity()).setOnSelectLocationTypeListener(this);
        }

        this.infoWindowManager.setHideOnFling(false);

        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
            this.currentDno = ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno();
        }

    }

    /**
     * Recentres on the saved selection: it closes any alarm pop-up, moves an open detail window to
     * the device's icon, and animates the camera to the stored position. Any failure, such as no
     * saved selection, is logged and ignored.
     */
    public void mainClick() {
        try {
            if (this.alarmInfoWindow != null) {
                this.infoWindowManager.hide(this.alarmInfoWindow);
            }

            this.alarmInfoWindow = null;
            if (this.alarmMarker != null) {
                this.alarmMarker.remove();
            }

            this.alarmMarker = null;
            this.alarmFragment = null;
            String dno = ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno();
            if (this.markerDetailFragment != null) {
                this.detailInfoWindow.setPosition(((Marker) this.deviceMarkers.get(dno)).getPosition());
            }

            DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(dno);
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(deviceInfo.getLat(), deviceInfo.getLng())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v("LocationFragment", "onAttach");

    }


    /**
     * Returns true only when the press closed playback, so the host can handle the press itself
     * otherwise.
     */
    public boolean onBackPressed() {
        boolean processed = this.playbackShown;
        if (processed) {
            this.dismissPlayback();
        }

        return processed;
    }

    @Override
    public void onCameraIdle() {
        if (this.cameraFirstIdle) {
            this.cameraFirstIdle = false;
        }

    }


    @Override
    public void onCancel() {
        ToastUtil.show(this.getString(R.string.cancel));
    }

    /**
     * Receives clicks from the detail and alarm pop-up fragments. Only the alarm close button
     * (ivClose2) is handled; it removes the alarm window and marker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose2) {
            if (this.alarmInfoWindow != null) {
                this.infoWindowManager.hide(this.alarmInfoWindow);
            }

            this.alarmInfoWindow = null;
            if (this.alarmMarker != null) {
                this.alarmMarker.remove();
            }

            this.alarmMarker = null;
            this.alarmFragment = null;
        }

    }

    /**
     * Builds the view and hooks up the map. The map lives in a child MapInfoWindowFragment, whose
     * InfoWindowManager shows the pop-ups over a transparent container. getMapAsync runs last, and
     * onMapReady then draws the devices.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(this.getRootLayoutId(), container, false);
        this.findViewsById(root);
        final MapInfoWindowFragment mapInfoWindowFragment = (MapInfoWindowFragment) this.getChildFragmentManager().findFragmentById(R.id.googleMap);
        this.infoWindowManager = mapInfoWindowFragment.infoWindowManager();
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        InfoWindowManager.ContainerSpecification containerSpecs = new InfoWindowManager.ContainerSpecification(background);
        this.infoWindowManager.setContainerSpec(containerSpecs);
        // Map clicks set on the InfoWindowManager get the same handling as onMapClick: they leave
        // edit mode and close the detail and alarm pop-ups.
        this.infoWindowManager.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LocationFragment.this.exitMoveEdit();
                if (LocationFragment.this.markerDetailFragment != null) {
                    LocationFragment.this.infoWindowManager.hide(LocationFragment.this.detailInfoWindow);
                    LocationFragment.this.markerDetailFragment = null;
                    LocationFragment.this.detailWindowShown = false;
                }

                if (LocationFragment.this.alarmInfoWindow != null) {
                    LocationFragment.this.infoWindowManager.hide(LocationFragment.this.alarmInfoWindow);
                }

                LocationFragment.this.alarmInfoWindow = null;
                if (LocationFragment.this.alarmMarker != null) {
                    LocationFragment.this.alarmMarker.remove();
                }

                LocationFragment.this.alarmMarker = null;
                LocationFragment.this.alarmFragment = null;
            }
        });

        // Looks up views inside the map fragment by fixed numeric ids and by the GoogleWatermark
        // tag, and re-anchors them to the bottom end with 165 dp and 170 dp bottom margins. If any
        // lookup or cast fails, the error is logged and the default layout stays.
        try {
            final View mapView = (View) mapInfoWindowFragment.getView().findViewById(Integer.parseInt("1")).getParent();
            View zoomElement = mapView.findViewById(Integer.parseInt("4"));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) zoomElement.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.setMargins(0, 0, 0, ScreenUtil.dip2px(165));
            View waterEle = mapInfoWindowFragment.getView().findViewWithTag("GoogleWatermark");
            rlp = (RelativeLayout.LayoutParams) waterEle.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.setMargins(0, 0, 0, ScreenUtil.dip2px(170));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapInfoWindowFragment.getMapAsync(this);
        return root;
    }


    /**
     * Pending handler messages are removed first, so the timeout toast cannot fire after the view
     * is gone. Then EventBus is unregistered, the animator is destroyed, the zoom is saved and the
     * trail is cleared.
     */
    @Override
    public void onDestroyView() {
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (this.smoothMoveMarker != null) {
            this.smoothMoveMarker.onDestroy();
        }

        this.saveMapZoom();
        this.stopMultiTrace();
    }

    /**
     * Always closes the loading dialog and cancels the timeout. Error 602 shows the device_offline
     * toast; any other code shows set_fail only while a command is pending, and then clears the
     * flag.
     */
    @Override
    public void onError(int errCode) {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        this.loadingDialog = null;
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(6001);
        }

        if (errCode == 602) {
            ToastUtil.show(this.getString(R.string.device_offline));
        } else if (this.commandPending) {
            ToastUtil.show(this.getString(R.string.set_fail));
            this.commandPending = false;
        }

    }


    @Override
    public void onMapClick(@NonNull LatLng latLng) {
        this.exitMoveEdit();
        if (this.markerDetailFragment != null) {
            this.infoWindowManager.hide(this.detailInfoWindow);
            this.markerDetailFragment = null;
            this.detailWindowShown = false;
        }

        if (this.alarmInfoWindow != null) {
            this.infoWindowManager.hide(this.alarmInfoWindow);
        }

        this.alarmInfoWindow = null;
        if (this.alarmMarker != null) {
            this.alarmMarker.remove();
        }

        this.alarmMarker = null;
        this.alarmFragment = null;
    }

    /**
     * Applies the saved map type, registers the fragment for marker, camera, POI and map clicks,
     * hides the compass, centres on the selection and draws the stored device list, but only while
     * attached to an activity.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.v("LocationFragment", "onMapReady");
        this.googleMap = googleMap;

        googleMap.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);

        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnCameraIdleListener(this);
        this.googleMap.setOnPoiClickListener(this);
        this.googleMap.setOnMapClickListener(this);

        UiSettings uiSettings;
        uiSettings = this.googleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        this.moveCameraToDevice();
        if (this.getActivity() == null) {
            Log.e("LocationFragment", "activity null");
        } else {
            this.showAllDevices(ShareManager.getDeviceList());
        }
    }

    /**
     * The cancel and confirm edit markers are consumed (true). Any other marker is treated as a
     * device: its pop-up is shown, then it is enlarged. Returning false lets the map also apply
     * its default marker-click behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean consumed = false;
        if (marker.equals(this.cancelMarker)) {
            this.exitMoveEdit();
            consumed = true;
        } else if (marker.equals(this.confirmMarker)) {
            this.requestMoveAlarm();
            consumed = true;
        } else {
            showDeviceInfoWindow(marker);
            this.zoomToMarkerDevice(marker);
        }
        return consumed;
    }

    @Override
    public void onMoreThanOnceLocation() {
        ToastUtil.show(this.getString(R.string.more_than_once_location));
    }

    /**
     * Pans to the event position unless playback is running or an alarm window is open, so neither
     * the replay nor an alarm is pulled away by a device update.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMoveEvent(MoveEvent event) {
        if (this.playbackRunning) {
            Log.i("LocationFragment", "playback, don't move map");
        } else {
            if (this.alarmInfoWindow == null && this.googleMap != null) {
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(event.getLat(), event.getLng())));
            }

        }
    }

    @Override
    public void onOnceLocation() {
        ToastUtil.show(this.getString(R.string.once_location));
    }

    /**
     * Not gated by playbackRunning: these events come from the replay itself and make the camera
     * follow the moving icon.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPlayBackEvent(PlayBackEvent event) {
        Log.i("LocationFragment", "onPlayBack");
        if (this.googleMap != null) {
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(event.getLat(), event.getLng())));
        }

    }

    /**
     * A POI tap is handled like a map click: it leaves edit mode and closes both pop-ups.
     */
    @Override
    public void onPoiClick(@NonNull PointOfInterest pointOfInterest) {
        this.exitMoveEdit();
        if (this.markerDetailFragment != null) {
            this.infoWindowManager.hide(this.detailInfoWindow);
            this.markerDetailFragment = null;
            this.detailWindowShown = false;
        }

        if (this.alarmInfoWindow != null) {
            this.infoWindowManager.hide(this.alarmInfoWindow);
        }

        this.alarmInfoWindow = null;
        if (this.alarmMarker != null) {
            this.alarmMarker.remove();
        }

        this.alarmMarker = null;
        this.alarmFragment = null;
    }


    /**
     * On every resume, when user info is present, the avatar is reloaded and the unread alarm
     * count is refreshed; the count arrives in onSuccess as a MessageUnReadBean.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ShareManager.getUserInfo() != null && ShareManager.getUserInfo().getData() != null) {
            this.showUserHead(ShareManager.getUserInfo().getData().getPhoto());
            this.getPresenter().getMyWarnListCount();
        }

        Log.v("LocationFragment", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.loadPlaybackData();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("LocationFragment", "onStop");
    }

    /**
     * Closes the loading dialog unless a command is pending, in which case the MQTT answer or the
     * timeout closes it. A DeviceTraceInfo with data starts playback and opens the panel only if
     * startTrackPlayback accepted it. A MessageUnReadBean updates the badge.
     */
    @Override
    public void onSuccess(Object object) {
        if (!this.commandPending) {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }

            this.loadingDialog = null;
        }

        DeviceTraceInfo traceInfo;
        if (object instanceof DeviceTraceInfo) {
            traceInfo = (DeviceTraceInfo) object;
            List<DeviceTraceInfo.DataBean> dataBeans = traceInfo.getData();
            if (dataBeans != null && dataBeans.size() > 0) {
                boolean start = this.startTrackPlayback(0L, traceInfo);
                if (start) {
                    this.showPlaybackPanel();
                }
            } else {
                TopTipsUtil.show(R.color.colorPrimary, this.getString(R.string.not_have_data));
            }
        } else if (object instanceof MessageUnReadBean) {
            MessageUnReadBean.DataBean unRead = ((MessageUnReadBean) object).getData();
            if (unRead != null && unRead.getUnReadCount() > 0) {
                int count = unRead.getUnReadCount();
                // The badge is capped at 99. Example: 150 unread shows "99"; 0 or missing data
                // hides the badge.
                if (count > 99) {
                    count = 99;
                }

                tvUnreadCount.setText(String.format(Locale.US, "%d", count));
                tvUnreadCount.setVisibility(View.VISIBLE);
            } else {
                tvUnreadCount.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Lets the host tab bar ask first: when playback is open the tap closes it and true is
     * returned.
     */
    public boolean onTabButtonClick(View view) {
        boolean consume = false;
        if (this.playbackShown) {
            this.dismissPlayback();
            consume = true;
        }

        return consume;
    }

    /**
     * A pick in the device list arrives as PitchOnEvent. currentDno follows the saved selection,
     * and the device is enlarged if its marker exists.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void pitchOn(PitchOnEvent event) {
        if (event.isPitchOn()) {
            this.currentDno = ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno();
            Marker marker = (Marker) this.deviceMarkers.get(this.currentDno);
            if (marker != null) {
                this.zoomToMarkerDevice(marker);
            }
        }

    }

    /**
     * Opens the day picker; the chosen range is sent as a trace request for currentDno.
     */
    public void pushSetPlayTime() {
        SelectDayDialog selectDayDialog = SelectDayDialog.newInstance();
        selectDayDialog.show(this.getChildFragmentManager(), "LocationFragment");
        selectDayDialog.setOnParamCallback(new SelectDayDialog.OnParamCallback() {
            @Override
            public void onConfirmParam(String beginTime, String endTime) {
                LocationFragment.this.requestTraceForRange(beginTime, endTime);
            }
        });
    }

    /**
     * Forwards geocoded addresses to the detail fragment that is open when the event arrives; with
     * no fragment open, the address is dropped.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void recvAddressEvent(AdressEvent adressEvent) {
        if (this.markerDetailFragment != null) {
            this.markerDetailFragment.setAddress(adressEvent.getAddress());
        }

    }

    /**
     * Adding or deleting a device wipes the map and recentres; markers return once showAllDevices
     * runs again.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void recvDevAddDelEvent(DevAddDelEvent devAddDelEvent) {
        Log.i("LocationFragment", "dev add or del!");
        this.resetMapState();
    }

    /**
     * Handles live device messages by their code. For code 21 the stored list is updated and the
     * map redrawn. For code 2 with answer 0 a pending command is confirmed. For codes 1 and 6 only
     * the status is stored and the selected device's pop-up refreshed. Other codes, or codes 1 and
     * 6 with no data, are ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void recvMqttEvent(MqttEvent mqttEvent) {
        final MqttDataBean.DataBean data = mqttEvent.getMqttData().getData();
        if (mqttEvent.getMqttData().getCode() == 21 && data != null) {
            // An alarm status (3) with answer 0 schedules an unread-count refresh after 5 s.
            // removeCallbacksAndMessages(null) drops every pending message on this handler,
            // including a pending 6001 timeout.
            if (mqttEvent.getMqttData().getAnswerResult() == 0 && data.getDevStatus() == 3 && this.timeoutHandler != null) {
                this.timeoutHandler.removeCallbacksAndMessages(null);
                this.timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LocationFragment.this.getPresenter().getMyWarnListCount();
                    }
                }, 5000L);
            }

            List<DeviceInfo> devList = ShareManager.getDeviceList();
            DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(devList, data.getDno());
            if (deviceInfo == null) {
                return;
            }

            // Recorded before the position is overwritten: true when the device had no fix (both
            // coordinates within about 0.00001 of 0). Its first real fix then pans the camera.
            boolean noPosition = Math.abs(deviceInfo.getLat()) <= 9.999999747378752E-6D && Math.abs(deviceInfo.getLng()) <= 9.999999747378752E-6D;
            // Updates the matching DeviceInfo and then saves the list it was looked up in, so
            // later reads from ShareManager see the new values.
            deviceInfo.setDevStatus(data.getDevStatus());
            if (data.getLocation() != null) {
                deviceInfo.setLat(data.getLocation().getLat());
                deviceInfo.setLng(data.getLocation().getLng());
                deviceInfo.setSpeed(data.getLocation().getSpeed());
                deviceInfo.setGps(data.getLocation().getGps());
                deviceInfo.setGsm(data.getLocation().getGsm());
                deviceInfo.setBattery(data.getLocation().getBattery());
                deviceInfo.setUpdateTime(data.getLocation().getUpdateTime());
                deviceInfo.setTimeZone(data.getLocation().getTimeZone());
                deviceInfo.setDirect("" + data.getLocation().getDirect());
            }

            if (data.getState() != null) {
                deviceInfo.setAcc(data.getState().getAcc());
                deviceInfo.setDoor(data.getState().getDoor());
                deviceInfo.setDoor(data.getState().getDoor());
                deviceInfo.setCfbf(data.getState().getCfbf());
                deviceInfo.setOil(data.getState().getOil());
                deviceInfo.setOilProp(data.getState().getOilProp());
                deviceInfo.setStopTime(data.getState().getStopTime());
                deviceInfo.setWarnType(data.getState().getWarnType());
                deviceInfo.setVehicleStatus(data.getState().getVehicleStatus());
                deviceInfo.setTemp(data.getState().getTemp());
                deviceInfo.setHumidity(data.getState().getHumidity());
            }

            ShareManager.saveDeviceList(devList);
            DeviceForShowInfo currentDevice = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
            String currentDno = null;
            if (currentDevice != null) {
                currentDno = currentDevice.getDno();
            }

            String dno = deviceInfo.getDno();
            Marker marker = (Marker) this.deviceMarkers.get(dno);
            // A device with no marker on the map asks for a refresh through DevRefreshEvent
            // instead of drawing here.
            if (marker == null) {
                EventBus.getDefault().post(new DevRefreshEvent());
            } else {
                this.deviceInfoMap.put(dno, deviceInfo);
                long time = deviceInfo.getUpdateTime();
                double dstLat = deviceInfo.getLat();
                double dstLng = deviceInfo.getLng();
                // For the selected device, the trail is extended only when tracking is switched on
                // and playback is not running. The tracking flag is read for the field currentDno,
                // not for the local currentDno taken from the saved selection.
                if (currentDno != null && currentDno.equals(dno)) {
                    double speed = deviceInfo.getSpeed();
                    boolean playbacking = ShareManager.getTrackStart(this.currentDno);
                    if (!this.playbackRunning && playbacking) {
                        // Each accepted sample is appended. From the second sample on the trail is
                        // drawn; the first only moves the marker. The camera then follows the
                        // newest sample.
                        if (this.isNewTrackPoint(time, dstLat, dstLng)) {
                            TrackPoint point = new TrackPoint(dstLat, dstLng, time, deviceInfo.getName(), speed);
                            this.trackPoints.add(point);
                            if (this.trackPoints.size() > 1) {
                                this.drawMultiTrack(new LatLng(dstLat, dstLng), dno, deviceInfo);
                            } else {
                                this.updateDeviceMarker(dno, deviceInfo);
                            }

                            TrackPoint lastPoint = this.trackPoints.get(this.trackPoints.size() - 1);
                            EventBus.getDefault().post(new MoveEvent("" + lastPoint.latitude, "" + lastPoint.longitude));
                        }
                    } else if (!this.playbackRunning && noPosition) {
                        EventBus.getDefault().post(new MoveEvent("" + deviceInfo.getLat(), "" + deviceInfo.getLng()));
                    }

                    // The detail window refreshes with the new data unless playback is running or
                    // an alarm window is open; showDetailWindow itself also requires
                    // detailWindowShown.
                    if (!this.playbackRunning && this.alarmInfoWindow == null) {
                        this.showDetailWindow(deviceInfo, (Marker) this.deviceMarkers.get(dno));
                    }
                } else {
                    // Other devices only have their markers moved. If nothing is selected yet,
                    // this device becomes the selection, is enlarged and gets a one-time locate.
                    if (!this.playbackRunning) {
                        this.updateDeviceMarker(dno, deviceInfo);
                    }

                    if (currentDno == null) {
                        this.selectDevice(deviceInfo.getDno());
                        Marker pMarker = null;
                        if (this.deviceMarkers != null) {
                            pMarker = (Marker) this.deviceMarkers.get(deviceInfo.getDno());
                        }

                        this.zoomToMarkerDevice(pMarker);
                        EventBus.getDefault().post(new OnceLocationCmdEvent(deviceInfo.getDno(), true));
                        EventBus.getDefault().post(new MultiposRefreshEvent());
                    }
                }

            }
        } else if (mqttEvent.getMqttData().getCode() != 1 && mqttEvent.getMqttData().getCode() != 6 || data == null) {
            if (mqttEvent.getMqttData().getCode() == 2 && mqttEvent.getMqttData().getAnswerResult() == 0) {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }

                this.loadingDialog = null;
                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeMessages(6001);
                }

                if (this.commandPending) {
                    ToastUtil.show(this.getString(R.string.set_success));
                    EventBus.getDefault().post(new DevRefreshEvent());
                    this.commandPending = false;
                }
            }
        } else {
            // Codes 1 and 6 with data: only the status is stored. When the message is for the
            // saved selection and no playback or alarm window is active, its pop-up is refreshed.
            List<DeviceInfo> devList = ShareManager.getDeviceList();
            DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(devList, data.getDno());
            if (deviceInfo != null) {
                deviceInfo.setDevStatus(data.getDevStatus());
            }

            ShareManager.saveDeviceList(devList);
            DeviceForShowInfo currentDevice = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
            if (!this.playbackRunning && this.alarmInfoWindow == null && currentDevice != null && data.getDno().equals(currentDevice.getDno())) {
                this.showDetailWindow(deviceInfo, (Marker) this.deviceMarkers.get(data.getDno()));
            }
        }

    }

    /**
     * Drops the live trail when the selection changed, or when the reported device count differs
     * from the number of devices drawn.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void resetMutiPos(ResetMultiPosEvent event) {
        Log.v("LocationFragment", "reset multi pos");
        if (event.isSelChange() || event.getDevNum() != this.deviceInfoMap.size()) {
            this.stopMultiTrace();
        }

    }

    /**
     * Stores the switch and policy data for later detail windows and rebuilds the policy text at
     * once using the switch data's rest mode.
     */
    public void setMultiPosParam(ControlSwitchInfo.DataBean controlSwitchInfo, MoreThanLocationInfo.DataBean positionInfo) {
        this.controlSwitchBean = controlSwitchInfo;
        this.reportPolicyBean = positionInfo;
        this.updateReportPolicy(controlSwitchInfo.getRestMod());
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Draws the device list. An empty list shows the wait-bind panel. Otherwise each device
     * without a marker gets one, all markers are updated, and fences are drawn only for the
     * selected device. If nothing is selected, the first device with a non-zero latitude, or else
     * the last device, becomes the selection. Example: A (lat 0), B (lat 22.5), C selects B. A
     * saved selection missing from the list is cleared and the camera goes to the default point.
     * The selected device is then enlarged.
     */
    public void showAllDevices(List<DeviceInfo> devList) {
        if (devList.isEmpty()) {
            this.showWaitBind();
        } else {
            this.hideWaitBind();
            if (googleMap != null) {
                String selectDno = null;
                DeviceForShowInfo selectInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
                if (selectInfo != null) {
                    selectDno = selectInfo.getDno();
                }

                boolean shouldWarning = false;
                boolean devSelected = false;

                for (DeviceInfo deviceInfo : devList) {
                    String dno = deviceInfo.getDno();
                    if (selectDno != null && selectDno.equals(dno)) {
                        devSelected = true;
                    }

                    Marker deviceMarker = (Marker) this.deviceMarkers.get(dno);
                    if (deviceMarker == null) {
                        this.addDeviceMarker(dno, deviceInfo, false);
                    }

                    String updateTime = deviceInfo.getCreateTime();
                    double lat = deviceInfo.getLat();
                    double lng = deviceInfo.getLng();
                    this.deviceInfoMap.put(dno, deviceInfo);
                    int checkFlag = deviceInfo.getWarmed();
                    if (!shouldWarning && checkFlag == 1) {
                        shouldWarning = true;
                    }

                    if (selectDno != null && selectDno.equals(dno)) {
                        // The selected device is moved only when it has a creation time and
                        // non-zero coordinates, so a device with no position keeps its previous
                        // marker position.
                        boolean positionOk = updateTime != null && updateTime.length() > 0 && lat != 0.0D && lng != 0.0D;
                        if (positionOk) {
                            this.updateDeviceMarker(dno, deviceInfo);
                        }

                        this.drawFences(deviceInfo.getListFence());
                    } else {
                        this.updateDeviceMarker(dno, deviceInfo);
                        if (selectDno == null && !devSelected && (lat != 0.0D || devList.indexOf(deviceInfo) == devList.size() - 1)) {
                            this.selectDevice(deviceInfo.getDno());
                            selectDno = deviceInfo.getDno();
                            EventBus.getDefault().post(new OnceLocationCmdEvent(deviceInfo.getDno(), true));
                            devSelected = true;
                            EventBus.getDefault().post(new MultiposRefreshEvent());
                        }
                    }
                }

                if (selectDno != null && !devSelected) {
                    Log.d("LocationFragment", "sel dno has not exist");
                    ShareManager.cleanRecordUserConfig();
                    EventBus.getDefault().post(new DevUnSelEvent());
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(12.0F).target(new LatLng(this.defaultLat, this.defaultLng)).build()));
                }

                Marker selectMarker = null;
                if (this.deviceMarkers != null) {
                    selectMarker = ((Marker) this.deviceMarkers.get(selectDno));
                }

                this.zoomToMarkerDevice(selectMarker);
            }
        }
    }

    /**
     * Loads the avatar as a 100×100 bitmap with the default image as placeholder and on error. A
     * null photo leaves the current image unchanged.
     */
    public void showUserHead(String photo) {
        if (photo != null) {
            Glide.with(this).asBitmap().load(photo).apply(new RequestOptions().error(R.drawable.main_default_usr).placeholder(R.drawable.main_default_usr).override(100, 100)).into(this.civUserHead);
        }
    }

    /**
     * Shows an alarm or notification pop-up at the alarm's position. It closes the detail window
     * and draws one alarm marker, using the device's icon in status 0 or icon 0 when the device is
     * unknown. While alarmInfoWindow is set, camera moves and detail refreshes from live updates
     * are suppressed, until ivClose2, a map or POI click, or mainClick removes it.
     */
    public void viewAlarmOrNotification(final PoliceMsgBean bean) {
        DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(bean.getImei());
        int iconId = 0;
        if (deviceInfo != null) {
            iconId = deviceInfo.getIcon();
        }

        detailWindowShown = false;
        if (this.markerDetailFragment != null) {
            this.infoWindowManager.hide(this.detailInfoWindow);
            this.markerDetailFragment = null;
            this.detailWindowShown = false;
        }

        if (this.alarmMarker != null) {
            this.alarmMarker.remove();
        }

        LatLng point = new LatLng(bean.getLat(), bean.getLng());
        MarkerOptions ooMarker = (new MarkerOptions()).anchor(0.5F, 0.5F).position(point).icon(BitmapDescriptorFactory.fromResource(Utils.getIconImage(iconId, 0)));
        this.alarmMarker = this.googleMap.addMarker(ooMarker);

        InfoWindow.MarkerSpecification markerSpec = new InfoWindow.MarkerSpecification(10, (int) ScreenUtil.dp2px(10.0F));
        if (this.alarmFragment == null) {
            this.alarmFragment = GoogleMapAlarmNotifyFragment.newInstance();
            this.alarmFragment.setOnclickListener(this);
            this.alarmInfoWindow = new InfoWindow(this.alarmMarker, markerSpec, this.alarmFragment);
            this.infoWindowManager.show(this.alarmInfoWindow);
            this.alarmFragment.setDataInfo(bean);
        } else {
            this.alarmInfoWindow.setPosition(point);
            this.alarmFragment.setDataInfo(bean);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void notifyOnceLocation(OnceLocationCmdEvent event) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDevListEvent(DevListEvent event) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void refreshMultipos(MultiposRefreshEvent event) {
    }

    /**
     * Implemented by the host to learn that the playback panel has opened; showPlaybackPanel calls
     * it.
     */
    public interface OnPlaybackListener {
        void OnPlayback();
    }

    /**
     * Handles the command timeout. It holds the fragment weakly, so a pending 30-second message
     * does not keep a destroyed fragment reachable. If the fragment is gone, the message is
     * ignored.
     */
    private static class TimeoutHandler extends Handler {
        private final WeakReference<LocationFragment> fragmentRef;

        TimeoutHandler(LocationFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Message 6001 is posted by requestMoveAlarm and cancelMove. It closes the
                    // dialog, shows operation_timeout and clears commandPending, so a late MQTT
                    // answer no longer shows a success toast.
                    case 6001:
                        if (fragment.loadingDialog != null) {
                            fragment.loadingDialog.dismiss();
                        }

                        fragment.loadingDialog = null;
                        ToastUtil.show(fragment.getString(R.string.operation_timeout));
                        fragment.commandPending = false;
                }
            }

        }
    }

    /**
     * One live position sample for the trail: coordinates, the device's update time used for
     * ordering and duplicate checks, plus the name and speed shown on the label.
     */
    private class TrackPoint {
        private double latitude;
        private double longitude;
        private long time;
        private String deviceName;
        private double speed;

        TrackPoint(double latitude, double longitude, long time, String deviceName, double speed) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
            this.deviceName = deviceName;
            this.speed = speed;
        }
    }
}
