/*
 * Shows a user's tracked devices on a Baidu map and keeps them current by polling the full device
 * list every 30 seconds from a Handler-driven Runnable. Each device gets an icon marker and a
 * name/speed label marker, tracked in maps keyed by device number and by marker id. For the
 * selected device it also draws fences and a growing track of short line segments. Tapping a
 * marker opens a detail window after an address lookup, and trace playback replaces the live view
 * with a smooth-moving marker driven by the parent fragment. onViewCreated must run before polling
 * starts, onMapLoaded starts the polling, and onDestroyView stops it.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.DevAddDelEvent;
import com.telnolio.iot.clw.eventbus.DevListEvent;
import com.telnolio.iot.clw.eventbus.DevUnSelEvent;
import com.telnolio.iot.clw.eventbus.MoveEvent;
import com.telnolio.iot.clw.eventbus.OnceLocationCmdEvent;
import com.telnolio.iot.clw.eventbus.PlayBackEvent;
import com.telnolio.iot.clw.eventbus.ResetMultiPosEvent;
import com.telnolio.iot.clw.listener.MoveListener;
import com.telnolio.iot.clw.listener.OnPlaybackControlCallback;
import com.telnolio.iot.clw.listener.OnPlaybackListener;
import com.telnolio.iot.clw.mvp.model.bean.AllDeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.LocationMarkerInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.model.service.HomeApiServices;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseBaiduMapFragment;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.LocationFragment;
import com.telnolio.iot.clw.utils.BaiduSmoothMoveMarker;
import com.telnolio.iot.clw.utils.LocationUtil;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.SelectDayDialog;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for map loading, marker clicks, map clicks and view clicks in the
 * detail window, and as the playback controller that the parent LocationFragment calls into.
 */
public class LocationBaiduMapFragment extends BaseBaiduMapFragment implements BaiduMap.OnMapLoadedCallback, OnPlaybackControlCallback, BaiduMap.OnMarkerClickListener, View.OnClickListener, MainActivity.OnSelectLocationTypeListener, BaiduMap.OnMapClickListener {

    private static final String TAG = "LocationBaiduMap";

    /**
     * Holds every Rx request started here; onDestroyView clears it so responses that arrive late
     * no longer reach the map.
     */
    private final CompositeDisposable DISPOSABLES = new CompositeDisposable();
    /**
     * Device number to the device's icon marker; the poll uses a missing entry as the signal to
     * create markers for that device.
     */
    private Map<String, Marker> mMarkerMap;
    /**
     * Device number to the label marker that shows the device name and speed above its icon.
     */
    private Map<String, Marker> mMarkerMapTips;
    /**
     * Marker id to device number, filled for both the icon and the label marker, so a click on
     * either one opens the same device.
     */
    private Map<String, String> mMarkerInfoMap;
    private OnPlaybackListener mOnPlaybackListener;
    private BaiduSmoothMoveMarker mMoveMarker;
    /**
     * Fallback map center, used when no device is selected; loadMapConfig replaces both values
     * with the phone's location when that location is non-zero.
     */
    private double locationLat = 39.9;
    private double locationLng = 116.38;
    /**
     * Raw coordinates of the device whose detail window was opened last; the navigation button
     * uses them, and 0 means the value could not be parsed.
     */
    private double infoLat = 0;
    private double infoLng = 0;
    /**
     * Set by showInfoWindow; the alarm-handling and playback buttons act on this device.
     */
    private String mCurrentSelectDno;
    private TextView tvHandleAlarm;

    /**
     * Latest data bean per device number; resetMutiPos compares its size with the device count
     * carried by the event.
     */
    private Map<String, AllDeviceInfo.DataBean> mMarkDeviceInfo;
    /**
     * Inflated once in onViewCreated and filled again each time a detail window opens.
     */
    private View mInfoWindowDetail;
    /**
     * Start-point markers and line segments of the live track; clearMultiTrack removes them under
     * the same lock.
     */
    private final List<Overlay> muliTiMaker = new ArrayList<>();
    /**
     * Overlays created by drawFenceList for the selected device's fences.
     */
    private List<Overlay> mFenceList = new ArrayList<>();

    /**
     * Null means polling is stopped; startMultiPos creates it and stopMultiTrack sets it back to
     * null.
     */
    private Handler multiPosHandler = null;
    /**
     * Recent positions of the selected device, sorted by time after each insert; null while
     * polling is stopped.
     */
    private List<MultiPosInfo> curTrackList = null;
    /**
     * 30000 ms between regular polls.
     */
    private static final int MULTIPOS_INTERVAL = 1000 * 30;
    /**
     * 10000 ms delay used after a once-location command.
     */
    private static final int MULTIPOS_FIRST_INTERVAL = 1000 * 10;


    /**
     * Reset at the start of each poll and set when any device reports warmed "1"; it is sent with
     * DevListEvent.
     */
    private boolean atleaseOnceAlarm = false;


    /**
     * One poll: fetches all devices, updates markers, and extends the selected device's track. It
     * always reschedules itself, whatever the response.
     */
    private Runnable multiPosRunnable = new Runnable() {

        @Override
        public void run() {

            atleaseOnceAlarm = false;

            // The selected device is read from saved config on every tick, so a change of
            // selection takes effect at the next poll.
            DeviceForShowInfo showInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
            final String finalSelDno = showInfo != null ? showInfo.getDno() : null;
            //根据用户请求的设备天查询位置
            DISPOSABLES.add(APIEngine.getApiService(HomeApiServices.class).getAllDevice().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AllDeviceInfo>() {
                        @Override
                        public void onNext(AllDeviceInfo devicesInfo) {

                            // A missing body, missing data or non-zero status leaves the map as it
                            // is; the next tick is already scheduled.
                            if (devicesInfo == null || devicesInfo.getData() == null || devicesInfo.getStatus() != 0) {
                                return;
                            }

                            List<AllDeviceInfo.DataBean> infos = devicesInfo.getData();
                            // An empty list makes the parent show its waiting-to-bind view instead
                            // of the map.
                            if (infos.isEmpty()) {
                                ((LocationFragment) getParentFragment()).showWaitBind();
                            } else {
                                ((LocationFragment) getParentFragment()).showMapView();
                                // Becomes true only if the selected device is still in the list;
                                // checked after the loop.
                                boolean hasSelDev = false;

                                for (AllDeviceInfo.DataBean bean : infos) {
                                    String dno = bean.getDno();
                                    if (finalSelDno != null && finalSelDno.equals(dno)) {
                                        hasSelDev = true;
                                    }

                                    // Markers are created only for devices that have none yet;
                                    // existing markers are moved below instead.
                                    if (mMarkerMap.get(dno) == null) {
                                        addMarkerToMap(dno, bean);
                                    }

                                    //设置当前选中用户的位置
                                    double mapLat = 0.0, mapLng = 0.0;
                                    // A coordinate that fails to parse stays 0.0, and the
                                    // selected-device branch below then skips the device for this
                                    // tick.
                                    String nums = bean.getLat();
                                    try {
                                        mapLat = Double.parseDouble(nums);
                                    } catch (Exception e) {
                                    }

                                    nums = bean.getLng();
                                    try {
                                        mapLng = Double.parseDouble(nums);
                                    } catch (Exception e) {
                                    }

                                    String createTime = bean.getCreateTime();

                                    //更新
                                    mMarkDeviceInfo.put(dno, bean);

                                    if (!atleaseOnceAlarm && "1".equals(bean.getWarmed()))
                                        atleaseOnceAlarm = true;

                                    // Only the selected device feeds the track; every other device
                                    // just has its markers refreshed.
                                    if (finalSelDno != null && finalSelDno.equals(dno)) {


                                        //启动移动
                                        Log.v(TAG, "get new position, time:" + createTime + ",dno:" + dno);
                                        // Needs a non-empty time and two non-zero coordinates;
                                        // when this fails, the selected device's markers are not
                                        // updated at all this tick.
                                        if (createTime != null && createTime.length() > 0 && mapLat != 0 && mapLng != 0) {

                                            int speed = 0;
                                            try {
                                                speed = Integer.parseInt(bean.getSpeed());
                                            } catch (Exception e) {
                                            }

                                            // Recenters the map on the selected device on every
                                            // good poll, whether or not it has moved.
                                            EventBus.getDefault().post(new MoveEvent(bean.getLat(), bean.getLng()));

                                            //新的位置
                                            if (isNewPos(createTime, mapLat, mapLng)) {
                                                // Fences are redrawn only when the position is new.
                                                drawFenceList(bean.getListFence());
                                                MultiPosInfo info = new MultiPosInfo(mapLat, mapLng, createTime, bean.getName(), speed);
                                                // Adding and then capping keeps at most 99 points:
                                                // with 99 stored, the add gives 100, and index 0,
                                                // the oldest after the previous sort, is dropped.
                                                curTrackList.add(info);

                                                if (curTrackList.size() >= 100) {
                                                    curTrackList.remove(0);
                                                }

                                                //按照时间排序
                                                Collections.sort(curTrackList, new Comparator<MultiPosInfo>() {
                                                    @Override
                                                    public int compare(MultiPosInfo o1, MultiPosInfo o2) {
                                                        long o1Time = 0, o2Time = 0;
                                                        try {
                                                            o1Time = Long.parseLong(o1.updateTime);
                                                            o2Time = Long.parseLong(o2.updateTime);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            return 0;
                                                        }
                                                        if (o1Time > o2Time)
                                                            return 1;
                                                        else if (o1Time < o2Time)
                                                            return -1;
                                                        else
                                                            return 0;
                                                    }
                                                });

                                                // Two or more points draw one segment between the
                                                // last two; a single point clears old track overlays
                                                // and only moves the markers.
                                                if (curTrackList.size() > 1) {
                                                    startDrawMultiTrack(curTrackList, dno, bean);
                                                } else {//只有一个点，按移动绘制
                                                    clearMultiTrack();
                                                    startMoveMarker(dno, bean);
                                                }
                                            } else {
                                                // Same time or the same place as the last point: the
                                                // markers are refreshed in place and no segment is
                                                // drawn.
                                                startMoveMarker(dno, bean);
                                            }
                                        }
                                    } else {
                                        // Non-selected devices move straight to their new
                                        // position, with no track.
                                        startMoveMarker(dno, bean);
                                    }
                                }

                                //当前选中的设备是否已经从列表中删除
                                if (finalSelDno != null && !hasSelDev) {
                                    Log.d(TAG, "sel dno has not exist");
                                    ShareManager.cleanRecordUserConfig();
                                    EventBus.getDefault().post(new DevUnSelEvent());

                                    getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                            .target(new LatLng(locationLat, locationLng))
                                            .zoom(15)
                                            .build()));
                                }

                                // Sent after every non-empty poll so the device list can show
                                // whether any device is in alarm.
                                EventBus.getDefault().post(new DevListEvent(atleaseOnceAlarm));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the next tick still runs.
                            Log.w(TAG, "multi pos fail:" + e.getMessage());

                        }

                        @Override
                        public void onComplete() {
                        }
                    }));

            //30秒请求一次
            multiPosHandler.postDelayed(this, MULTIPOS_INTERVAL);
        }
    };

    public static LocationBaiduMapFragment newInstance() {
        return new LocationBaiduMapFragment();
    }

    /**
     * Lookup maps are created here, so every method that uses them depends on the view having been
     * created first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //初始化一些变量
        mMarkerInfoMap = new HashMap<>();
        mMarkerMap = new HashMap<>();
        mMarkerMapTips = new HashMap<>();
        mMarkDeviceInfo = new HashMap<>();

        // Inflated with no parent so the map can show it as a detached info window view.
        mInfoWindowDetail = LayoutInflater.from(getContext()).inflate(R.layout.infowindow_marker_detail, null);

        //显示普通地图
        getBaiduMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //设置view的padding
        getBaiduMap().setViewPadding(ScreenUtil.dip2px(5), 0, 0, ScreenUtil.dip2px(55));
        getMapView().showScaleControl(false);
        getMapView().showZoomControls(false);
        getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);//禁用地图俯视功能

        getBaiduMap().setOnMarkerClickListener(this);
        getBaiduMap().setOnMapClickListener(this);


        mInfoWindowDetail.findViewById(R.id.ivClose).setOnClickListener(this);//关闭窗口
        mInfoWindowDetail.findViewById(R.id.tvPlayback).setOnClickListener(this);//轨迹回放
        tvHandleAlarm = mInfoWindowDetail.findViewById(R.id.tvHandleAlarm);//处理报警
        tvHandleAlarm.setOnClickListener(this);
        mInfoWindowDetail.findViewById(R.id.mapNav).setOnClickListener(this);

        ((MainActivity) getActivity()).setOnSelectLocationTypeListener(this);

        // Registered last, after all maps exist, because the event handlers use them.
        EventBus.getDefault().register(this);
    }


    /**
     * Loads markers through setUpMarker with no prepared list; firstInit decides whether an alarm
     * can be reported.
     */
    private void loadDevicesInfo(boolean firstInit) {

        Log.v(TAG, "loadDevicesInfo");

        setUpMarker(null, firstInit);
    }


    /**
     * 将数据源中图标标记信息封装到LocationMarkerInfo对象中
     *
     * @param data
     * @return
     */
    private List<LocationMarkerInfo> toMarkerDataInfo(DevicesInfo data) {
        // The last group is skipped and the second-to-last uses its no-group device list. With
        // four groups, indices 0 and 1 use their device lists, 2 uses its no-group list, and 3 is
        // skipped; with one group nothing is returned. The chosen list is written back into the
        // input bean through setDevice.
        int OTHER_INDEX = data.getData().size() - 1;
        int NOGROUP_INDEX = data.getData().size() - 2;
        List<LocationMarkerInfo> markerInfoList = new ArrayList<>();
        for (int i = 0; i < data.getData().size(); i++) {
            boolean isNoGroup = false;
            if (NOGROUP_INDEX == i) {
                isNoGroup = true;
            }
            if (OTHER_INDEX == i) {
                break;
            }
            DevicesInfo.DataBean markerInfo = data.getData().get(i);
            markerInfo.setDevice(isNoGroup ? markerInfo.getNoGroup() : markerInfo.getDevice());
            for (DevicesInfo.DataBean.DeviceBean deviceBean : markerInfo.getDevice()) {
                LocationMarkerInfo markerDataInfo = new LocationMarkerInfo();
                markerDataInfo.setDno(deviceBean.getDno());
                markerDataInfo.setLatitude(deviceBean.getLat());
                markerDataInfo.setLongitude(deviceBean.getLng());
                markerDataInfo.setName(deviceBean.getName());
                markerDataInfo.setIcon(deviceBean.getIcon());
                markerDataInfo.setOnline(deviceBean.getOnline());
                markerDataInfo.setWarmed(deviceBean.getWarmed());
                markerInfoList.add(markerDataInfo);
            }
        }

        return markerInfoList;
    }

    /**
     * Fetches all devices once and adds an icon marker and a label marker for each one; the
     * selected device also gets the camera moved to it and its fences drawn. The list argument is
     * not read.
     */
    private void setUpMarker(List<LocationMarkerInfo> markerDataList, final boolean firstInit) {

        UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
        final String selDno = userRecordConfigInfo != null && userRecordConfigInfo.getDeviceInfo() != null ? userRecordConfigInfo.getDeviceInfo().getDno() : null;

        //先获取所有设备的位置信息，然后称上设备的一些属性，是否为选中的设备
        DISPOSABLES.add(APIEngine.getApiService(HomeApiServices.class).getAllDevice().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AllDeviceInfo>() {
                    @Override
                    public void onNext(AllDeviceInfo devicesInfo) {

                        // Stops if the map is no longer available when the response arrives.
                        if (getBaiduMap() == null)
                            return;

                        if (devicesInfo != null) {

                            List<AllDeviceInfo.DataBean> infos = devicesInfo.getData();
                            // A null data list is only logged and no markers are added.
                            if (infos == null) {
                                Log.w(TAG, "setUpMarker fail, retry");
                                Log.w(TAG, "setUpMarker fail, retry");
                            } else {
                                boolean alerm = false;
                                for (AllDeviceInfo.DataBean bean : infos) {

                                    if (selDno != null && selDno.equals(bean.getDno())) {
                                        EventBus.getDefault().post(new MoveEvent(bean.getLat(), bean.getLng()));

                                        drawFenceList(bean.getListFence());
                                    }

                                    addMarkerToMap(bean.getDno(), bean);


                                    // An alarm is reported only on the first load; later loads
                                    // post nothing.
                                    if (firstInit && "1".equals(bean.getWarmed())) {
                                        alerm = true;
                                    }
                                }

                                if (alerm)
                                    EventBus.getDefault().post(new DevListEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 绘制围栏图形
     *
     * @param fenceList 图形列表
     */
    private void drawFenceList(List<AllDeviceInfo.DataBean.Fence> fenceList) {

        for (Overlay over : mFenceList)
            over.remove();

        // A null list clears the fences and draws nothing.
        if (fenceList == null)
            return;
        for (AllDeviceInfo.DataBean.Fence shop : fenceList) {

            String coord = shop.getData();
            // A fence with null data ends the loop, so fences after it in the list are not drawn.
            if (coord == null) {
                return;
            }

            // A parse or index error affects only the current fence; the loop continues with the
            // next one.
            try {
                String[] coordLat = coord.split(",");
                double lat = 0.0, lng = 0.0;
                List<LatLng> latLngs = new ArrayList<>();
                switch (shop.getShape()) {
                    case 0:

                        // Values alternate latitude, longitude: "30.1,120.2,30.3,120.4" gives
                        // (30.1,120.2) and (30.3,120.4); an odd last value is ignored.
                        for (int i = 0; i < coordLat.length; i++) {
                            if (i % 2 == 0) {
                                lat = Double.parseDouble(coordLat[i]);
                            } else {
                                lng = Double.parseDouble(coordLat[i]);
                                latLngs.add(new LatLng(lat, lng));
                            }
                        }

                        mFenceList.add(getBaiduMap().addOverlay(new PolygonOptions().points(latLngs)
                                .stroke(new Stroke(1, 0xFFF8563B))// 设置边的样式：颜色+宽度
                                .fillColor(0x1AF8563B)));// 设置多边形的填充颜色

                        break;

                    case 1: // 圆形

                        // Data is center latitude, center longitude, radius; the radius is cut to
                        // whole meters, so 150.9 becomes 150.
                        lat = Double.parseDouble(coordLat[0]);
                        lng = Double.parseDouble(coordLat[1]);

                        double radius = Double.parseDouble(coordLat[2]);
                        mFenceList.add(getBaiduMap().addOverlay(new CircleOptions().stroke(new Stroke(1, 0xFFF8563B))
                                .fillColor(0x1AF8563B)
                                .center(new LatLng(lat, lng))
                                .radius((int) radius)));
                        break;

                    case 2:

                        for (int i = 0; i < coordLat.length; i++) {
                            if (i % 2 == 0) {
                                lat = Double.parseDouble(coordLat[i]);
                            } else {
                                lng = Double.parseDouble(coordLat[i]);
                                latLngs.add(new LatLng(lat, lng));
                            }
                        }
                        List<LatLng> pts = new ArrayList<LatLng>(4);
                        //坐标个数不等于4个时，按前两个点画矩形
                        if (latLngs.size() != 4) {
                            LatLng ls = latLngs.get(0);
                            LatLng le = latLngs.get(1);
                            pts.add(ls);
                            pts.add(new LatLng(ls.latitude, le.longitude));
                            pts.add(le);
                            pts.add(new LatLng(le.latitude, ls.longitude));
                        } else
                            pts.addAll(latLngs);

                        mFenceList.add(getBaiduMap().addOverlay(new PolygonOptions().stroke(new Stroke(1, 0xFFF8563B))
                                .fillColor(0x1AF8563B)
                                .points(pts)));
                        break;

                    case 3: // 线条
                        for (int i = 0; i < coordLat.length; i++) {
                            if (i % 2 == 0) {
                                lat = Double.parseDouble(coordLat[i]);
                            } else {
                                lng = Double.parseDouble(coordLat[i]);
                                latLngs.add(new LatLng(lat, lng));
                            }
                        }


                        mFenceList.add(getBaiduMap().addOverlay(new PolylineOptions()
                                .width(5)
                                .color(0xFFF8563B)// 设置颜色
                                .points(latLngs)));
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * A device was added or removed, so the whole live map is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvDevAddDelEvent(DevAddDelEvent event) {
        Log.i(TAG, "dev add or del!");
        recoverMap();
    }


    /**
     * 设备点刷新
     *
     * @param dno
     * @param dataBean
     */
    private void startMoveMarker(String dno, AllDeviceInfo.DataBean dataBean) {

        double mapLat = 0.0, mapLng = 0.0;
        int speed = 0;
        int icon = 0;
        int online = 0;
        String nums = null;
        nums = dataBean.getLat();
        try {
            mapLat = Double.parseDouble(nums);
        } catch (Exception e) {
        }

        nums = dataBean.getLng();
        try {
            mapLng = Double.parseDouble(nums);
        } catch (Exception e) {
        }

        try {
            speed = Integer.parseInt(dataBean.getSpeed());
        } catch (Exception e) {
        }
        try {
            icon = Integer.parseInt(dataBean.getIcon());
        } catch (Exception e) {
        }
        try {
            online = Integer.parseInt(dataBean.getOnline());
        } catch (Exception e) {
        }

        //直线运动
        LatLng locationLatLng = MapUtil.changePointByGoogleToBaidu(mapLat, mapLng);

        if (mMarkerMapTips != null) {
            Marker markerPos = mMarkerMapTips.get(dno);
            if (markerPos != null) {
                markerPos.setPosition(locationLatLng);
                // Anchored at bottom center so the label sits above the point, while the icon
                // below is centered on it.
                markerPos.setAnchor(0.5f, 1);
                markerPos.setIcon(BitmapDescriptorFactory.fromView(getInfoMarkerView("1".equals(dataBean.getWarmed()), dataBean.getName(), speed)));
            }
        }

        if (mMarkerMap != null) {
            Marker markerIcon = mMarkerMap.get(dno);
            if (markerIcon != null) {
                markerIcon.setPosition(locationLatLng);
                markerIcon.setAnchor(0.5f, 0.5f);
                markerIcon.setIcon(BitmapDescriptorFactory.fromResource(getIconImage(icon, online,
                        "1".equals(dataBean.getWarmed()))));
            }
        }
    }

    /**
     * Decides whether a position should extend the track. No list means false, and an empty list
     * or a null time means true. Otherwise it is false when the time equals the last point's or
     * both coordinates differ by less than 1e-5 degrees: 22.543210 against 22.543215 differs by
     * 0.000005 and counts as the same place.
     */
    private boolean isNewPos(String curTime, double curLat, double curLng) {

        if (curTrackList == null)
            return false;

        if (curTrackList.size() > 0 && curTime != null) {
            MultiPosInfo info = curTrackList.get(curTrackList.size() - 1);
            if (curTime.equals(info.updateTime))
                return false;

            if (Math.abs(info.posLat - curLat) < 1e-5f && Math.abs(info.posLng - curLng) < 1e-5f)
                return false;
        }

        return true;
    }


    private void startDrawMultiTrack(List<MultiPosInfo> trackList, String dno, AllDeviceInfo.DataBean bean) {

        if (trackList == null || trackList.size() <= 1) {
            Log.w(TAG, "track point <= 1");
            return;
        }

        // Same lock as clearMultiTrack, so segments are not added while the list is being emptied.
        synchronized (muliTiMaker) {
            int pointSize = trackList.size();
            MultiPosInfo startPosInfo = trackList.get(pointSize - 2);
            MultiPosInfo endPosInfo = trackList.get(pointSize - 1);
            Log.v(TAG, "drawMultiTrack:" + pointSize);
            List<LatLng> pointList = new ArrayList<>();
            pointList.add(MapUtil.changePointByGoogleToBaidu(startPosInfo.posLat, startPosInfo.posLng));
            pointList.add(MapUtil.changePointByGoogleToBaidu(endPosInfo.posLat, endPosInfo.posLng));

            //添加轨迹起点
            muliTiMaker.add(getBaiduMap().addOverlay(new MarkerOptions().position(pointList.get(0))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_point))));

            //描绘轨迹线
            PolylineOptions mPolyline = new PolylineOptions();
            mPolyline.color(getResources().getColor(android.R.color.holo_green_light));
            mPolyline.points(pointList);
            mPolyline.width(10);//线路宽
            muliTiMaker.add(getBaiduMap().addOverlay(mPolyline));

            if (mMarkerMapTips != null) {
                //移动到终点
                final Marker markerPos = mMarkerMapTips.get(dno);
                if (markerPos != null) {
                    markerPos.setPosition(pointList.get(1));
                    markerPos.setAnchor(0.5f, 1);
                    // The label shows the name and speed saved with the end point, not the bean's
                    // current values.
                    markerPos.setIcon(BitmapDescriptorFactory.fromView(getInfoMarkerView("1".equals(bean.getWarmed()), endPosInfo.name, endPosInfo.speed)));
                    markerPos.setToTop();
                }
            }
            if (mMarkerMap != null) {

                int icon = 0;
                try {
                    icon = Integer.parseInt(bean.getIcon());
                } catch (Exception e) {
                }
                int online = 0;
                try {
                    online = Integer.parseInt(bean.getOnline());
                } catch (Exception e) {
                }

                final Marker marker = mMarkerMap.get(dno);
                marker.setPosition(pointList.get(1));
                marker.setAnchor(0.5f, 0.5f);
                marker.setIcon(BitmapDescriptorFactory.fromResource(getIconImage(icon, online, "1".equals(bean.getWarmed()))));
                // Heading is worked out from the raw coordinates with the other map library's
                // LatLng type and set as 360 minus that bearing.
                marker.setRotate(360 - MapUtil.getRotate(new com.google.android.gms.maps.model.LatLng(startPosInfo.posLat, startPosInfo.posLng), new com.google.android.gms.maps.model.LatLng(endPosInfo.posLat, endPosInfo.posLng)));
                marker.setToTop();
            }
        }
    }

    /**
     * One polled position: coordinates as reported (not converted), the raw createTime string that
     * isNewPos compares and the sort parses, plus the name and speed for the label.
     */
    private class MultiPosInfo {
        private double posLat, posLng;
        private int speed;
        private String updateTime;
        private String name;

        MultiPosInfo(double lat, double lng, String time, String carNum, int sp) {
            posLat = lat;
            posLng = lng;
            updateTime = time;
            name = carNum;
            speed = sp;
        }
    }


    /**
     * Removes every track overlay from the map and empties the list so the next segment starts a
     * new track.
     */
    private void clearMultiTrack() {
        synchronized (muliTiMaker) {
            if (!muliTiMaker.isEmpty()) {
                for (Overlay overlay : muliTiMaker)
                    overlay.remove();
            }
            muliTiMaker.clear();
        }
    }

    /**
     * 开始获取设备的多个坐标，绘制轨迹
     *
     * @param bFast 是否立即获取一次
     */
    private void startMultiPos(boolean bFast) {

        if (multiPosHandler == null) {

            //轨迹绘制初始化
            multiPosHandler = new Handler();
            curTrackList = new ArrayList<>();

            Log.v(TAG, "start multi pos");

            if (bFast) {//立即获取一次
                multiPosHandler.post(multiPosRunnable);
            } else {//30秒获取一次
                multiPosHandler.postDelayed(multiPosRunnable, MULTIPOS_INTERVAL);
            }
        }
    }


    /**
     * Cancels every pending poll, removes the track and drops all polling state, so the next
     * startMultiPos starts fresh.
     */
    private void stopMultiTrack() {

        Log.v(TAG, "stopMuliTrace");

        clearMultiTrack();
        if (multiPosHandler != null) {
            multiPosHandler.removeCallbacksAndMessages(null);
        }

        if (curTrackList != null)
            curTrackList.clear();
        curTrackList = null;
        multiPosHandler = null;
    }


    /**
     * After a once-location command the next poll replaces the pending one and runs in 10 s
     * instead of up to 30; nothing happens while polling is stopped.
     */
    private void resumeMultiPosForOnceLocation() {
        Log.v(TAG, "resume multipos");
        if (multiPosHandler != null) {//10秒
            multiPosHandler.removeCallbacks(multiPosRunnable);
            multiPosHandler.postDelayed(multiPosRunnable, MULTIPOS_FIRST_INTERVAL);
        }
    }

    //直接获取位置
    private void directFetchLocation() {
        Log.v(TAG, "directFetchLocation");
        if (multiPosHandler != null) {
            multiPosHandler.removeCallbacks(multiPosRunnable);
            multiPosHandler.post(multiPosRunnable);
        }
    }

    /**
     * Pauses or resumes without dropping state: the handler stays non-null, so startMultiPos will
     * not restart it; only a call with true or a direct fetch does. Any pending tick is removed
     * first so two never run together.
     */
    private void toggleMultiPos(boolean bEnalbe) {
        if (multiPosHandler != null) {
            Log.v(TAG, "toggleMultiPos:" + bEnalbe);
            multiPosHandler.removeCallbacks(multiPosRunnable);
            if (bEnalbe)
                multiPosHandler.post(multiPosRunnable);
        }
    }


    /**
     * Pending polls are cancelled while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "onStop");
        toggleMultiPos(false);
    }

    /**
     * Polls at once on return; before the map has loaded the handler is null and this does
     * nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        toggleMultiPos(true);
    }

    /**
     * Saves only the zoom level; loadMapConfig uses it when it is non-zero and a device is
     * selected.
     */
    private void saveMapStatus() {
        if (getBaiduMap() != null) {
            UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
            userRecordConfigInfo.setBaiduZoom(getBaiduMap().getMapStatus().zoom);
            ShareManager.saveUserRecordConfig(userRecordConfigInfo);
        }
    }

    /**
     * Restarts polling only when the selection changed or the device count differs from the number
     * of devices stored here, which also discards the old device's track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetMutiPos(ResetMultiPosEvent event) {

        Log.v(TAG, "reset multi pos");

        if (event.isSelChange() || event.getDevNum() != mMarkDeviceInfo.size()) {
            stopMultiTrack();
            startMultiPos(true);
        }
    }


    /**
     * Brings the next poll forward to 10 s so the answer to a once-location command appears
     * sooner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyOnceLocation(OnceLocationCmdEvent event) {
        Log.v(TAG, "recv once locatoin control");
        resumeMultiPosForOnceLocation();
    }

    /**
     * 移动事件，由列表或者播放轨迹触发
     *
     * @param moveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveEvent(MoveEvent moveEvent) {
        Log.i(TAG, "onMoveEvent");
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .targetScreen(getCenterPoint())
                .target(MapUtil.changePointByGoogleToBaidu(moveEvent.getLat(), moveEvent.getLng()))
                .build()));
    }

    /**
     * 播放轨迹
     *
     * @param playBackEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayBackEvent(PlayBackEvent playBackEvent) {

        Log.i(TAG, "onPlayBack");
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .targetScreen(getCenterPoint())
                .target(MapUtil.changePointByGoogleToBaidu(playBackEvent.getLat(), playBackEvent.getLng()))
                .build()));
    }

    /**
     * 添加设备Marker
     *
     * @param dno
     * @param bean
     */
    private void addMarkerToMap(String dno, AllDeviceInfo.DataBean bean) {


        //获取经纬度
        double mapLat = 0.0, mapLng = 0.0;
        String nums = bean.getLat();
        try {
            mapLat = Double.parseDouble(nums);
        } catch (Exception e) {
        }

        nums = bean.getLng();
        try {
            mapLng = Double.parseDouble(nums);
        } catch (Exception e) {
        }

        int icon = 0;
        int online = 0;
        try {
            icon = Integer.parseInt(bean.getIcon());
        } catch (Exception e) {
        }
        try {
            online = Integer.parseInt(bean.getOnline());
        } catch (Exception e) {
        }

        LatLng latLng = MapUtil.changePointByGoogleToBaidu(mapLat, mapLng);
        //添加icon
        MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(getIconImage(icon, online,
                "1".equals(bean.getWarmed()))));

        Marker marker = (Marker) getBaiduMap().addOverlay(options);
        marker.setToTop();

        //更新
        mMarkDeviceInfo.put(dno, bean);
        mMarkerInfoMap.put(marker.getId(), dno);
        mMarkerMap.put(dno, marker);

        drawInfoMarker(dno, bean, "1".equals(bean.getWarmed()));// 告警标记
    }


    /**
     * @param onceAdded
     */
    @SuppressLint("StringFormatMatches")
    private void drawInfoMarker(String dno, AllDeviceInfo.DataBean dataBean, boolean onceAdded) {

        //获取经纬度
        double mapLat = 0.0, mapLng = 0.0;
        int speed = 0;
        String nums = null;
        nums = dataBean.getLat();
        try {
            mapLat = Double.parseDouble(nums);
        } catch (Exception e) {
        }

        nums = dataBean.getLng();
        try {
            mapLng = Double.parseDouble(nums);
        } catch (Exception e) {
        }

        try {
            speed = Integer.parseInt(dataBean.getSpeed());
        } catch (Exception e) {
        }


        View customView = getInfoMarkerView(onceAdded, dataBean.getName(), speed);

        // Bottom-center anchor puts the bubble above the device point.
        MarkerOptions options = new MarkerOptions().anchor(0.5f, 1)
                .position(MapUtil.changePointByGoogleToBaidu(mapLat, mapLng))
                .icon(BitmapDescriptorFactory.fromView(customView));

        Marker marker = (Marker) getBaiduMap().addOverlay(options);
        if (marker != null) {
            marker.setToTop();
            mMarkerMapTips.put(dno, marker);
            mMarkerInfoMap.put(marker.getId(), dno);
        }
    }


    /**
     * Builds a new label view on each call: alarm gives the alarm background with white text,
     * otherwise the normal background with theme colors; speed is filled into the speed format
     * string.
     */
    private View getInfoMarkerView(boolean onceAdded, String name, int speed) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.infowindow_marker, null);
        ((LinearLayout) customView.findViewById(R.id.llBg))
                .setBackgroundResource(onceAdded ? R.drawable.bg_info_marker_alarm : R.drawable.bg_info_marker_normal);

        TextView tvName = (TextView) customView.findViewById(R.id.tvName);
        tvName.setText(name);
        tvName.setTextColor(onceAdded ? 0xffffffff : getResources().getColor(R.color.colorPrimary));

        TextView tvDes = (TextView) customView.findViewById(R.id.tvDes);
        tvDes.setText(String.format(getString(R.string.format_speed_direction), speed));
        tvDes.setTextColor(onceAdded ? 0xffffffff : getResources().getColor(R.color.itemTextColor));

        return customView;
    }

    /**
     * Registers as the parent's playback controller, so the parent must be a LocationFragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v(TAG, "onAttach");
        ((LocationFragment) getParentFragment()).setOnPlayback(this);
    }


    /**
     * 设置点
     *
     * @param list 点的集合
     */
    private void addPolylineInPlayGround(List<LatLng> list) {

        PolylineOptions options = new PolylineOptions();
        options.color(getResources().getColor(R.color.colorYello));
        options.points(list);
        options.width(8);

        List<OverlayOptions> pointOptions = new ArrayList<>();
        for (LatLng latLng : list) {
            pointOptions.add(new CircleOptions()
                    .fillColor(0xFF0195FF)
                    .center(latLng)
                    .stroke(new Stroke(2, 0xFFE6E6FA))
                    .radius(2));
        }

        getBaiduMap().addOverlay(options);
        getBaiduMap().addOverlays(pointOptions);
    }

    /**
     * The camera is placed before the first poll, which runs at once.
     */
    @Override
    public void onMapLoaded() {
        loadMapConfig();
        startMultiPos(true);
    }

    /**
     * A saved non-zero zoom with a selected device moves the camera to that device at that zoom.
     * Otherwise it uses the phone's location when both values are non-zero, or the fallback
     * fields, at zoom 15.
     */
    private void loadMapConfig() {
        UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
        DeviceForShowInfo bean = userRecordConfigInfo.getDeviceInfo();
        // Reads the config object without a null check, so saved config has to exist here.
        if (userRecordConfigInfo.getBaiduZoom() != 0 && bean != null) {
            LatLng latLng = MapUtil.changePointByGoogleToBaidu(bean.getLat(), bean.getLng());
            getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(latLng)
                    .zoom(userRecordConfigInfo.getBaiduZoom())
                    .build()));
        } else { //没有设备选中，设置定位
            Location location = LocationUtil.getLocation(getContext());
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                locationLat = location.getLatitude();
                locationLng = location.getLongitude();
            }
            getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(new LatLng(locationLat, locationLng))
                    .zoom(15f)
                    .build()));
        }
    }

    public void setOnPlaybackListener(OnPlaybackListener onPlaybackListener) {
        this.mOnPlaybackListener = onPlaybackListener;
    }

    /**
     * Switches from the live view to playback. Needs at least two points: it stops polling, clears
     * everything on the map, draws the path, fits the camera to it and prepares a marker moving
     * 1000 ms per segment. Five points report 4 segments to onPlayReady. Fewer points show a
     * warning and return false.
     */
    @Override
    public boolean preparePlayback(long startPosition, DeviceTraceInfo trackInfo) {
        if (trackInfo.getData() != null && trackInfo.getData().size() > 1) {

            //停止多点位置的获取和轨迹的绘制
            stopMultiTrack();

            // Clears the device markers too; detach calls recoverMap to bring them back.
            getBaiduMap().clear();
            final List<LatLng> points = getLatLngs(trackInfo);
            addPolylineInPlayGround(points);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < points.size(); i++) {
                builder.include(points.get(i));//这里就是刚刚转换的集合了;
            }
            LatLngBounds arrBounds = builder.build();

            //将所要移动的点转为范围
            getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(arrBounds));

            mMoveMarker = new BaiduSmoothMoveMarker(getBaiduMap());
            mMoveMarker.setEachDuration(1000);
            mMoveMarker.setOriginalEachDuration(1000);

            // The device's own icon is used when its data is known; otherwise a generic car image.
            AllDeviceInfo.DataBean bean = mMarkDeviceInfo.get(trackInfo.getData().get(0).getDno());
            if (bean != null) {
                int icon = 0;
                try {
                    icon = Integer.parseInt(bean.getIcon());
                } catch (Exception e) {
                }
                int online = 0;
                try {
                    online = Integer.parseInt(bean.getOnline());
                } catch (Exception e) {
                }
                mMoveMarker.setBitmapDescriptor(BitmapDescriptorFactory.fromResource(getIconImage(icon, online, "1".equals(bean.getWarmed()))));
            } else {
                mMoveMarker.setBitmapDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));
            }

            mMoveMarker.setPoints(points);
            mMoveMarker.prepareSmoothMove();
            mMoveMarker.setMoveListener(new MoveListener() {
                @Override
                public void move(double percent, long position) {//进度在变
                    if (null != mOnPlaybackListener) {
                        // Progress is reported as a whole segment index together with the current
                        // time per segment.
                        mOnPlaybackListener.onPlayProgress((int) position, mMoveMarker.getEachDuration());
                    }
                    // Posts a camera event for every index before the last, so the map follows the
                    // marker.
                    if (position < points.size() - 1) {
                        EventBus.getDefault().post(new PlayBackEvent(points.get((int) position).latitude, points.get((int) position).longitude));
                    }
                }

                @Override
                public void onComplete() {
                    if (null != mOnPlaybackListener) {
                        mOnPlaybackListener.onPlayComplete();
                    }
                    // When playback ends the camera goes back to the first point.
                    EventBus.getDefault().post(new PlayBackEvent(points.get(0).latitude, points.get(0).longitude));
                }
            });

            if (null != mOnPlaybackListener) {
                mOnPlaybackListener.onPlayReady(points.size() - 1, mMoveMarker.getDuration());
            }
            EventBus.getDefault().post(new PlayBackEvent(points.get(0).latitude, points.get(0).longitude));
            return true;
        } else {
            TopTipsUtil.warning(getString(R.string.trace_pos_not_enough));
            return false;
        }
    }

    /**
     * Converts each trace point the same way live markers are converted, keeping the order of the
     * trace.
     */
    private List<LatLng> getLatLngs(DeviceTraceInfo trackInfo) {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < trackInfo.getData().size(); i++) {
            points.add(MapUtil.changePointByGoogleToBaidu(trackInfo.getData().get(i).getLat(), trackInfo.getData().get(i).getLng()));
        }
        return points;
    }

    /**
     * Must follow a successful preparePlayback, because mMoveMarker is created only there.
     */
    @Override
    public void startPlayback() {
        if (null != mOnPlaybackListener) {
            mOnPlaybackListener.onPlayStart();
        }
        mMoveMarker.startSmoothMove();
    }

    @Override
    public void pausePlayback() {
        if (null != mOnPlaybackListener) {
            mOnPlaybackListener.onPlayPause();
        }
        mMoveMarker.pauseSmoothMove();
    }

    @Override
    public void seekTo(int targetPosition) {
        mMoveMarker.seekTo(targetPosition);
    }

    /**
     * Time per segment is the original time minus 100 ms per rate step, but not below 300 ms: with
     * 1000 ms, rate 3 gives 700 and rate 8 gives 200, raised to 300. The new total duration is
     * then reported.
     */
    @Override
    public void playSpeed(int rate) {
        int originalEachDuration = mMoveMarker.getOriginalEachDuration();
        int each = originalEachDuration - rate * 100;
        Log.i(TAG, "playSpeed: " + each);
        each = each < 300 ? 300 : each;
        mMoveMarker.setEachDuration(each);
        if (null != mOnPlaybackListener) {
            mOnPlaybackListener.onPlayStop(mMoveMarker.getDuration());
        }
    }

    /**
     * Stops playback, disposes requests, saves the zoom, unregisters from EventBus and finally
     * cancels polling, so no event or poll reaches the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mMoveMarker) {
            mMoveMarker.onDestroy();
        }

        DISPOSABLES.clear();
        saveMapStatus();

        EventBus.getDefault().unregister(this);

        stopMultiTrack();
    }


    /**
     * Called when playback is left: destroys the moving marker and rebuilds the live map with
     * immediate polling.
     */
    @Override
    public void detach() {
        Log.v(TAG, "detach");
        if (null != mMoveMarker) {
            mMoveMarker.onDestroy();
        }
        recoverMap();
    }

    //清除地图覆盖物
    private void clearMapOverlays() {

        getBaiduMap().clear();

        if (mMarkerMap != null)
            mMarkerMap.clear();

        if (mMarkerMapTips != null)
            mMarkerMapTips.clear();

        if (mMarkerInfoMap != null)
            mMarkerInfoMap.clear();

        if (mMarkDeviceInfo != null)
            mMarkDeviceInfo.clear();
    }


    /**
     * Polling is stopped before it is started because startMultiPos does nothing while a handler
     * exists; stopping also drops the old track.
     */
    private void recoverMap() {

        //清除覆盖物
        clearMapOverlays();

        //重新设置位置和缩放
        loadMapConfig();

        //停止常规的轨迹获取
        stopMultiTrack();

        //立即重新获取
        startMultiPos(true);
    }

    /**
     * Returning true marks the click as handled by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        showInfoWindow(marker);
        return true;
    }


    /**
     * Opens the detail window for either marker of a device. The device number comes from the
     * marker id, the data from the latest poll, and the window is built only after the address
     * lookup calls back.
     */
    private void showInfoWindow(Marker marker) {

        String dno = mMarkerInfoMap.get(marker.getId());
        if (dno == null) {
            Log.v(TAG, "showInfoWindow info null");
            return;
        }
        final AllDeviceInfo.DataBean curDevice = mMarkDeviceInfo.get(dno);
        if (curDevice == null) {
            Log.v(TAG, "showInfoWindow info2 null");
            // A marker without device data shows a data error message and opens nothing.
            ToastUtil.show(getString(R.string.data_is_exception));
            return;
        }
        Log.v(TAG, "showInfoWindow");

        mCurrentSelectDno = dno;

        //通过地图api获取地理位置的String
        try {
            // Raw coordinates are kept for the address lookup, the latitude/longitude lines and
            // the navigation button.
            infoLat = Double.parseDouble(curDevice.getLat());
        } catch (Exception e) {
            infoLat = 0.0;
        }
        try {
            infoLng = Double.parseDouble(curDevice.getLng());
        } catch (Exception e) {
            infoLng = 0.0;
        }


        final MapUtil.GeoCallBack geoCallBack = new MapUtil.GeoCallBack() {


            //查询返回，绘制窗口
            @Override
            public void geoResult(String address) {

                // Every numeric field that fails to parse is shown as 0.
                int warmed = 0;
                int speed = 0;
                int altitude = 0;
                int mileage = 0;
                int stopRemainCount = 0;
                int power = 0;
                long createTimel = 0;

                try {
                    warmed = Integer.parseInt(curDevice.getWarmed());
                } catch (Exception e) {
                }

                try {
                    speed = Integer.parseInt(curDevice.getSpeed());
                } catch (Exception e) {
                    speed = 0;
                }
                try {
                    altitude = Integer.parseInt(curDevice.getAltitude());
                } catch (Exception e) {
                    altitude = 0;
                }
                try {
                    mileage = Integer.parseInt(curDevice.getMileage());
                } catch (Exception e) {
                    mileage = 0;
                }
                try {
                    stopRemainCount = Integer.parseInt(curDevice.getRemainCount());
                } catch (Exception e) {
                    stopRemainCount = 0;
                }

                try {
                    power = Integer.parseInt(curDevice.getPower());
                } catch (Exception e) {
                    power = 0;
                }

                try {
                    createTimel = Long.parseLong(curDevice.getCreateTime());
                } catch (Exception e) {
                    createTimel = 0L;
                }

                FragmentActivity activity = getActivity();
                String warmType = curDevice.getWarmType();//报警类型
                BaseViewHolder holder = new BaseViewHolder(mInfoWindowDetail);


                //有车牌信息时显示车牌
                if (curDevice.getCarNum() == null || curDevice.getCarNum().length() == 0)
                    holder.setText(R.id.tvDeviceName, curDevice.getName());
                else
                    holder.setText(R.id.tvDeviceName, curDevice.getCarNum());

                // Formatted in the device's own time zone from the millisecond createTime.
                String createTime = ToolUtil.getTimeByTimeZone(curDevice.getTimeZone(), "yyyy-MM-dd HH:mm:ss", createTimel);
                holder.setText(R.id.tvLat, String.format(getString(R.string.format_latitude), infoLat))
                        .setText(R.id.tvLong, String.format(getString(R.string.format_longitude), infoLng))
                        .setText(R.id.tvSpeed, String.format(getString(R.string.format_speed_direction), speed))
                        .setText(R.id.tvTime, createTime)
                        .setText(R.id.tvMileage, String.format(getString(R.string.format_this_day_mileage), mileage))
                        .setText(R.id.tvStopLength, String.format(getString(R.string.format_stop_time), curDevice.getRemainTime()))
                        .setText(R.id.tvStopCount, String.format(getString(R.string.format_stop_count), stopRemainCount))
                        .setText(R.id.tvGps, String.format(getString(R.string.format_gps), curDevice.getGps()))
                        .setText(R.id.tvElectricQuantity, String.format(getString(R.string.format_power), power))
                        .setText(R.id.tvAddrs, address)
                        .setText(R.id.tvOfflineTime, String.format(getString(R.string.format_offline_time), getOfflineString(curDevice.getOnline(), createTimel, activity)))
                        .setText(R.id.tvDoor, String.format(getString(R.string.format_door), getOnoffString(curDevice.getDoor(), activity)))
                        .setText(R.id.tvAcc, String.format(getString(R.string.format_acc), getOnoffString(curDevice.getAcc(), activity)))
                        .setText(R.id.tvOil, String.format(getString(R.string.format_cur_oil), curDevice.getOilL(), curDevice.getOilPercent()))
                        .setText(R.id.tvExtPower, String.format(getString(R.string.format_ext_power), getOnoffString("1".equals(curDevice.getPowerType()) ? "0" : "1", activity)))
                        .setText(R.id.tvArm, String.format(getString(R.string.format_arm), getOnoffString(curDevice.getCfbf(), activity)))
                        .setText(R.id.tvLowPower, String.format(getString(R.string.format_low_power), getOnoffString(curDevice.getWarmDiDian(), activity)))
                        .setText(R.id.tvBlind, String.format(getString(R.string.format_blind_gps), getOnoffString(curDevice.getWarnBlind(), activity)))
                        .setText(R.id.tvDiaodian, String.format(getString(R.string.format_diaodian), getOnoffString(curDevice.getWarmDiaoDian(), activity)))
                        .setText(R.id.tvOverSpeed, String.format(getString(R.string.format_over_speed), getOnoffString(curDevice.getWarmSpeed(), activity)))
                        .setText(R.id.tvShockAlarm, String.format(getString(R.string.format_shock_alarm), getOnoffString(curDevice.getWarmZD(), activity)))
                        .setText(R.id.tvOilDetect, String.format(getString(R.string.format_oil_detect), getOnoffString(curDevice.getOilCheckWarn(), activity)))
                        .setText(R.id.tvSuppress, String.format(getString(R.string.format_suppress), getOnoffString(curDevice.getGpsFloat(), activity)))
                        .setText(R.id.tvOilCut, String.format(getString(R.string.format_cut_oil), getOnoffString(curDevice.getDydd(), activity)))
                        .setText(R.id.tvSensitivity, String.format(getString(R.string.format_sensitivity), getSensitivityString(curDevice.getSensitivity(), activity)))
                        .setText(R.id.tvAccNotify, String.format(getString(R.string.format_acc_notify), getOnoffString(curDevice.getAccNotice(), activity)))
                        .setText(R.id.tvTimezone, String.format(getString(R.string.format_timezone), curDevice.getTimeZone()))
                        .setText(R.id.tvSleep, String.format(getString(R.string.format_sleepmode), getSleeModeString(curDevice.getRestMod(), activity)))
                        .setText(R.id.tvGsm, String.format(getString(R.string.format_gsm), curDevice.getGsm()));

                // One condition, warmed 1 with a non-empty alarm type, sets the background level
                // to 1, shows the alarm line and shows the handle-alarm button.
                holder.getView(R.id.llStatus).getBackground().setLevel(warmed == 1 && !TextUtils.isEmpty(warmType) ? 1 : 0);
                if (warmed == 1 && !TextUtils.isEmpty(warmType))
                    holder.setText(R.id.tvAlarm, String.format(getString(R.string.format_alarm), Utils.getWarmByType(activity, warmType)))
                            .setGone(R.id.tvAlarm, true);
                else
                    holder.setGone(R.id.tvAlarm, false);
                tvHandleAlarm.setVisibility(warmed == 1 && !TextUtils.isEmpty(warmType) ? View.VISIBLE : View.GONE);

                // Shown 20 dp above the marker position.
                InfoWindow mInfoWindow = new InfoWindow(mInfoWindowDetail, marker.getPosition(), (int) ScreenUtil.dp2px(-20));
                // 显示InfoWindow
                getBaiduMap().showInfoWindow(mInfoWindow);
                // Moves the camera so the marker sits at the screen point from getMovePoint,
                // leaving room for the window.
                getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(marker.getPosition())
                        .targetScreen(getMovePoint())
                        .build()));
            }
        };

        MapUtil.getBaiduGeoCoder(infoLat, infoLng, geoCallBack);
    }

    /**
     * Online "1" always shows 0 minutes. Otherwise it shows the time since createTime in the
     * largest whole unit: 90,000,000 ms is 1 day, 5,400,000 ms is 1 hour, 150,000 ms is 2 minutes.
     * A negative gap counts as 0. The last branch always matches because the value is never
     * negative, so the result is never null.
     */
    private String getOfflineString(String online, long time, Context context) {
        String offLineTime;
        if ("1".equals(online)) {
            offLineTime = String.format(Locale.US, "0%s", context.getString(R.string.minute));
        } else {
            long millis = System.currentTimeMillis() - time;

            if (millis < 0) {
                millis = 0;
            }

            offLineTime = null;

            long hours = 0, days = 0, min = 0;
            if ((days = millis / 86400000L) > 0)// 是否满足X天的条件
            {
                offLineTime = String.format(Locale.US, "%d%s", days, context.getString(R.string.day));
            } else if ((hours = millis / 3600000L) > 0) // 是否满足X小时的条件
            {
                offLineTime = String.format(Locale.US, "%d%s", hours, context.getString(R.string.hour));
            } else if ((min = millis / 60000L) >= 0) {// 是否满足X分钟的条件
                offLineTime = String.format(Locale.US, "%d%s", min > 0 ? min : 0,
                        context.getString(R.string.minute));
            }
        }
        return offLineTime;
    }

    /**
     * Only "1" shows on; every other value, including null, shows off.
     */
    private String getOnoffString(String type, Context context) {
        if ("1".equals(type))
            return context.getString(R.string.format_on);
        return context.getString(R.string.format_off);
    }

    /**
     * "1" is high, "2" is middle, and every other value, null included, is low.
     */
    private String getSensitivityString(String type, Context context) {

        if ("1".equals(type))
            return context.getString(R.string.sensitivity_high);
        else if ("2".equals(type))
            return context.getString(R.string.sensitivity_middle);
        else
            return context.getString(R.string.sensitivity_low);
    }

    /**
     * A positive mode n takes entry n−1 of the control array, so mode 1 takes the first entry;
     * zero, negative or unparsable values show sleep off.
     */
    private String getSleeModeString(String type, Context context) {

        int nType = 0;
        try {
            nType = Integer.parseInt(type);
        } catch (Exception e) {
        }

        if (nType > 0) {
            String[] msgArray = context.getResources().getStringArray(R.array.control_r_type);
            return msgArray[nType - 1];
        } else
            return context.getString(R.string.format_sleep_off);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                getBaiduMap().hideInfoWindow();
                break;

            case R.id.mapNav:
                Log.v(TAG, "nav button click");
                // Opens the first installed navigation app in the order Google, Gaode, Baidu, with
                // the raw coordinates of the device last opened.
                if (MapUtil.isGoogleMapInstalled()) {
                    Log.v(TAG, "start google navi");
                    MapUtil.openGoogleNavi(getActivity(), infoLat, infoLng);
                } else if (MapUtil.isGaodeMapInstalled()) {
                    Log.v(TAG, "start gaode navi");
                    MapUtil.openGaodeNavi(getActivity(), infoLat, infoLng);
                } else if (MapUtil.isBaiduMapInstalled()) {
                    Log.v(TAG, "start baidu navi");
                    MapUtil.openBaiDuNavi(getActivity(), infoLat, infoLng);
                } else {
                    ToastUtil.show(getString(R.string.no_navi_map));
                }
                break;

            // Marks the alarm of the device last opened as handled; on status 0 the window closes
            // and a poll runs at once so icons lose their alarm state.
            case R.id.tvHandleAlarm:
                DISPOSABLES.add(APIEngine.getApiService(HomeApiServices.class)
                        .updateDevWarnStatus(mCurrentSelectDno)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                if (null != baseResponse) {
                                    TopTipsUtil.show(R.color.colorPrimary, baseResponse.getResmsg());
                                    if (baseResponse.getStatus() == 0) {//更新成功，拉取一次设备列表信息
                                        getBaiduMap().hideInfoWindow();
                                        directFetchLocation();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                TopTipsUtil.warning(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
                break;
            case R.id.tvPlayback:
                // 选择条件对话框
                SelectDayDialog selectDayDialog = SelectDayDialog.newInstance();
                // The chosen day range goes to setupTracePlay in the dialog callback.
                selectDayDialog.show(getChildFragmentManager(), "LocationBaiduMap");
                //设置轨迹回放
                selectDayDialog.setOnParamCallback(new SelectDayDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String dayStart, String dayEnd) {
                        setupTracePlay(dayStart, dayEnd);
                    }
                });

                break;
        }
    }

    /**
     * Asks the parent to load the trace of the device last opened for the chosen range.
     */
    private void setupTracePlay(String dayStart, String dayEnd) {
        LocationFragment fragment = (LocationFragment) getParentFragment();
        fragment.loadTrackData(mCurrentSelectDno, dayStart, dayEnd);
    }

    /**
     * Callbacks from MainActivity's location type selection; each one only shows a message.
     */
    @Override
    public void onOnceLocation() {
        ToastUtil.show(getString(R.string.once_location));
    }

    @Override
    public void onMoreThanOnceLocation() {
        ToastUtil.show(getString(R.string.more_than_once_location));
    }

    @Override
    public void onCancel() {
        ToastUtil.show(getString(R.string.cancel));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes any open detail window.
        getBaiduMap().hideInfoWindow();
    }

    /**
     * Returning true marks POI taps as handled.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return true;
    }

    /**
     * Icon type 0 to 7 picks an image family; any other value uses the default family. Within a
     * family an alarm wins over offline, and online 0 means offline. Example: icon 5, online 0, no
     * alarm gives ic_car_offline; with an alarm it gives ic_car_warn.
     */
    private int getIconImage(int icon, int isOnline, boolean isAlarm) {
        int iconType;
        switch (icon) {
            case 0://默认
            default:
                if (isAlarm) {
                    iconType = R.drawable.ic_default_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_default_offline;
                } else {
                    iconType = R.drawable.ic_default;
                }
                break;
            case 1://人
                if (isAlarm) {
                    iconType = R.drawable.ic_figure_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_figure_offline;
                } else {
                    iconType = R.drawable.ic_figure;
                }
                break;
            case 2://狗
                if (isAlarm) {
                    iconType = R.drawable.ic_dog_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_dog_offline;
                } else {
                    iconType = R.drawable.ic_dog;
                }
                break;
            case 3://自行车
                if (isAlarm) {
                    iconType = R.drawable.ic_bike_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_bike_offline;
                } else {
                    iconType = R.drawable.ic_bike;
                }
                break;
            case 4://摩托车
                if (isAlarm) {
                    iconType = R.drawable.ic_moto_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_moto_offline;
                } else {
                    iconType = R.drawable.ic_moto;
                }
                break;
            case 5://汽车
                if (isAlarm) {
                    iconType = R.drawable.ic_car_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_car_offline;
                } else {
                    iconType = R.drawable.ic_car;
                }
                break;
            case 6://卡车
                if (isAlarm) {
                    iconType = R.drawable.ic_trucks_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_trucks_offline;
                } else {
                    iconType = R.drawable.ic_trucks;
                }
                break;
            case 7://拖车
                if (isAlarm) {
                    iconType = R.drawable.ic_trunk_warn;
                } else if (isOnline == 0) {
                    iconType = R.drawable.ic_trunk_offline;
                } else {
                    iconType = R.drawable.ic_trunk;
                }
                break;
        }
        return iconType;
    }
}
