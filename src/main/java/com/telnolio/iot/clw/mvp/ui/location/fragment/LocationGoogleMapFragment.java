/*
 * Shows every device returned by the device-list API as a marker on a Google Map, with a text
 * label above each one. It polls that list on a 30-second repeat and, for the selected device,
 * draws its geofences and a growing live track. Tapping a marker opens a detail window with
 * navigation, alarm-handling and playback actions, and playback of a history trace runs through
 * the OnPlaybackControlCallback methods. onCreateView requests the map asynchronously, and
 * onMapReady positions the camera and starts polling. The marker maps are kept in step by
 * addMarkerToMap and cleared together by clearMapOverlays, and preparePlayback must succeed before
 * the other playback calls.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.appolica.interactiveinfowindow.fragment.MapInfoWindowFragment;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.AdressEvent;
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
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.LocationFragment;
import com.telnolio.iot.clw.utils.GoogleSmoothMoveMarker;
import com.telnolio.iot.clw.utils.LocationUtil;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.SelectDayDialog;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.GPSUtil;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定位页面
 */
public class LocationGoogleMapFragment extends Fragment implements
        GoogleMap.OnCameraIdleListener,
        OnPlaybackControlCallback,
        View.OnClickListener,
        MainActivity.OnSelectLocationTypeListener,
        GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Assigned only in onMapReady, so it stays null until the asynchronous map load requested in
     * onCreateView has finished.
     */
    private GoogleMap mGoogleMap;

    /**
     * Taken from the map's MapInfoWindowFragment in onCreateView and used to open, toggle and hide
     * the single device-detail window.
     */
    private InfoWindowManager mInfoWindowManager;

    /**
     * Its Y position, together with vMovePoint's, sets how far the camera scrolls after a marker
     * tap (see getMoveY).
     */
    @BindView(R.id.vCenterPoint)
    View vCenterPoint;
    @BindView(R.id.vMovePoint)
    View vMovePoint;
    //解绑依赖使用
    Unbinder unbinder;

    // 标记详情 infowindow
    private InfoWindow mMarkerDetail;
    //     marker 和 dno 的关系
    private Map<String, String> mMarkerInfoMap;
    //     dno 和 marker 的关系
    private Map<String, Marker> mMarkerMap;
    //     dna 和 markertap 的关系
    private Map<String, Marker> mMarkerMapTips;
    //     dna 和 DeviceInfo 的关系
    private Map<String, AllDeviceInfo.DataBean> mMarkDeviceInfo;

    /**
     * Receives ready, start, pause, progress, stop and complete notifications during playback; it
     * may be null, and every call site checks it first.
     */
    private OnPlaybackListener mOnPlaybackListener;

    /**
     * Created fresh by each successful preparePlayback; startPlayback, pausePlayback, seekTo and
     * playSpeed all dereference it, so they rely on that call having run.
     */
    private GoogleSmoothMoveMarker mMoveMarker;

    /**
     * Device number of the marker last opened in onMarkerClick; the alarm-handling and playback
     * buttons of the detail window act on this device.
     */
    private String mCurrentSelectDno;

    private boolean mISFirst = true;

    /**
     * Every network and geocoding subscription started in this class is added here, and the whole
     * set is cleared in onDestroyView so late responses stop being delivered.
     */
    private final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    //默认坐标，兼容第一次启动时定位失败的情况
    private double locationLat = 39.90D,//默认纬度
            locationLng = 116.38D;//默认经度

    //详情中的经纬度
    private double infoLat = 0.0D,//默认纬度
            infoLng = 0.D;//默认经度


    /**
     * Takes no arguments; all state is built in the lifecycle callbacks.
     */
    public static LocationGoogleMapFragment newInstance() {
        return new LocationGoogleMapFragment();
    }

    /**
     * Set when a detail window is opened and reset to null wherever the code hides that window;
     * onMarkerClick uses it to close rather than open, and recvAddressEvent to decide whether an
     * address has a target.
     */
    private GoogleMapMarkerDetailFragment markerDetailFragment = null; // infoWindow 的 fragment

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_map_info_window, container, false);

        // The map is a child fragment declared in the inflated layout, so it is found through the
        // child fragment manager after inflation.
        MapInfoWindowFragment mapInfoWindowFragment = (MapInfoWindowFragment) getChildFragmentManager()
                .findFragmentById(R.id.googleMap);

        mInfoWindowManager = mapInfoWindowFragment.infoWindowManager();

        // The info-window container gets a transparent background, so only the detail fragment's
        // own layout is visible around the window.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        InfoWindowManager.ContainerSpecification containerSpecification = new InfoWindowManager.ContainerSpecification(colorDrawable);
        mInfoWindowManager.setContainerSpec(containerSpecification);

        // onMapReady is called later on the main thread, after onViewCreated has created the
        // marker maps that polling writes into.
        mapInfoWindowFragment.getMapAsync(this);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns vMovePoint's position in its parent's pixels, truncated to int; getMoveY reads only
     * its y.
     */
    protected Point getMovePoint() {
        Point point = new Point();
        point.set((int) vMovePoint.getX(), (int) vMovePoint.getY());
        return point;
    }

    /**
     * Same as getMovePoint, but for vCenterPoint.
     */
    protected Point getCenterPoint() {
        Point point = new Point();
        point.set((int) vCenterPoint.getX(), (int) vCenterPoint.getY());
        return point;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup maps are built here, before the asynchronous onMapReady can start the first
        // poll that fills them.
        mMarkerInfoMap = new HashMap<>();
        mMarkerMap = new HashMap<>();
        mMarkerMapTips = new HashMap<>();
        mMarkDeviceInfo = new HashMap<>();
        ((MainActivity) getActivity()).setOnSelectLocationTypeListener(this);
        ((MainActivity) getActivity()).changeSalt();
        // Keeps an open detail window visible while the user flings the map.
        mInfoWindowManager.setHideOnFling(false);
        // The EventBus subscription starts here and is paired with the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Dot markers and segments of the selected device's live track; they are touched only inside
     * synchronized blocks and emptied together by clearMultiTrack.
     */
    private final List<Marker> muliTiMaker = new ArrayList<>();
    private final List<Polyline> muliPolyline = new ArrayList<>();

    /**
     * Fence overlays drawn by drawFenceList; each call removes the ones stored here before it
     * draws the new set.
     */
    private List<Polygon> mPolygonList = new ArrayList<>(); // 矩形和多边形
    private List<Circle> mCircleList = new ArrayList<>(); // 圆形
    private List<Polyline> mPolylineList = new ArrayList<>(); // 线

    /**
     * Fence data is a flat comma-separated list that alternates latitude and longitude, and
     * getShape chooses the form: 0 polygon, 1 circle, 2 rectangle, 3 line. A number that fails to
     * parse in one fence is caught inside the loop, so the fences after it are still drawn.
     */
    private void drawFenceList(List<AllDeviceInfo.DataBean.Fence> fenceList) {
        // Old overlays are removed first so that a redraw on every new position does not stack
        // copies on the map.
        for (Polygon polygon : mPolygonList) {
            polygon.remove();
        }
        for (Circle circle : mCircleList) {
            circle.remove();
        }

        for (Polyline polyline : mPolylineList) {
            polyline.remove();
        }

        // A null list only clears the fences already shown.
        if (fenceList == null) {
            return;
        }

        for (AllDeviceInfo.DataBean.Fence fence : fenceList) {
            String data = fence.getData();
            if (data == null) {
                return;
            }

            try {
                // For example "39.9,116.3,39.8,116.4" splits into four parts and yields the points
                // (39.9,116.3) and (39.8,116.4).
                String[] split = data.split(",");
                List<LatLng> latLngs = new ArrayList<>();
                // Holds the latitude read at an even index until the longitude at the next odd
                // index completes the point; with an odd number of parts the last latitude is
                // dropped.
                double latTmp = 0;
                switch (fence.getShape()) {
                    case 0: // 多边形
                        for (int i = 0; i < split.length; i++) {
                            if (i % 2 == 0) { //偶数索引是纬度
                                latTmp = Double.parseDouble(split[i]);
                            } else { //奇数索引是经度
                                double lon = Double.parseDouble(split[i]);
                                latLngs.add(new LatLng(latTmp, lon));
                            }
                        }

                        // The fill uses the stroke's RGB with alpha 0x1a, so the fenced area stays
                        // mostly see-through under a solid outline.
                        Polygon polygon = this.mGoogleMap.addPolygon(new PolygonOptions()
                                .addAll(latLngs)
                                .strokeWidth(1)
                                .strokeColor(0xfff8563b)
                                .fillColor(0x1af8563b));

                        mPolygonList.add(polygon);

                        break;
                    case 1:
                        // 圆形
                        //圆形的数据格式 : {中心点纬度},{中心点经度},{半...} 单位：米

                        LatLng centerLatLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                        // The radius is truncated to whole meters, so "150.7" becomes 150.
                        int radius = (int) Double.parseDouble(split[2]);


                        Circle circle = this.mGoogleMap.addCircle(new CircleOptions()
                                .strokeWidth(1)
                                .strokeColor(0xfff8563b)
                                .fillColor(0x1af8563b).center(centerLatLng).radius(radius));

                        mCircleList.add(circle);
                        break;
                    case 2:
                        // 长方形
                        // 数据格式：{左上角点纬度},{左上角点经度},{右下角点纬度},{右下角点经度}

                        for (int i = 0; i < split.length; i++) {
                            if (i % 2 == 0) { //偶数索引是纬度
                                latTmp = Double.parseDouble(split[i]);
                            } else { //奇数索引是经度
                                double lon = Double.parseDouble(split[i]);
                                latLngs.add(new LatLng(latTmp, lon));
                            }
                        }

                        // With any count other than four points, the first two are taken as
                        // opposite corners and expanded into four: (40,116) and (39,117) give
                        // (40,116), (40,117), (39,117), (39,116). Fewer than two points makes get
                        // throw, and the catch below absorbs it.
                        List<LatLng> finalLatLngList = new ArrayList<>(4);

                        if (latLngs.size() != 4) {
                            LatLng a = latLngs.get(0); // 左上
                            LatLng b = latLngs.get(1); // 右下

                            finalLatLngList.add(a); // 左上
                            finalLatLngList.add(new LatLng(a.latitude, b.longitude)); // 右上
                            finalLatLngList.add(b); // 右下
                            finalLatLngList.add(new LatLng(b.latitude, a.longitude)); // 左下

                        } else {
                            finalLatLngList.addAll(latLngs);
                        }


                        Polygon polygon2 = this.mGoogleMap.addPolygon(new PolygonOptions()
                                .addAll(finalLatLngList)
                                .strokeWidth(1)
                                .strokeColor(0xfff8563b)
                                .fillColor(0x1af8563b));

                        mPolygonList.add(polygon2);
                        break;
                    case 3:
                        // 线
                        for (int i = 0; i < split.length; i++) {
                            if (i % 2 == 0) { //偶数索引是纬度
                                latTmp = Double.parseDouble(split[i]);
                            } else { //奇数索引是经度
                                double lon = Double.parseDouble(split[i]);
                                latLngs.add(new LatLng(latTmp, lon));
                            }
                        }
                        // Lines are drawn 5 px wide and do not react to taps.
                        Polyline polyline = this.mGoogleMap.addPolyline(new PolylineOptions()
                                .width(5)
                                .color(0xfff8563b)
                                .clickable(false)
                                .addAll(latLngs));

                        mPolylineList.add(polyline);
                        break;
                }
            } catch (Exception e) {
                // A failed fence is only logged and left undrawn.
                e.printStackTrace();
            }
        }
    }

    //接收列表设备增加或者删除的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvDevAddDelEvent(DevAddDelEvent devAddDelEvent) {
        // An added or removed device makes the whole map rebuild: recoverMap clears every marker
        // and restarts polling, which then adds markers for the current list.
        Log.i(TAG, "dev add or del!");
        recoverMap();
    }

    /**
     * Moves both markers of a device, the icon and its label, to the latest reported position and
     * redraws them for the current alarm, online and speed values. A field that fails to parse
     * counts as 0, so an unreadable position puts the markers at 0,0.
     */
    private void startMoveMarker(String dno, AllDeviceInfo.DataBean data) {
        double lat = 0, lng = 0;
        try {
            lat = Double.parseDouble(data.getLat());
        } catch (Exception e) {
        }

        try {
            lng = Double.parseDouble(data.getLng());
        } catch (Exception e2) {
        }

        int speed = 0;
        try {
            speed = Integer.parseInt(data.getSpeed());
        } catch (Exception e) {
        }

        int icon = 0;
        int online = 0;
        try {
            icon = Integer.parseInt(data.getIcon());
        } catch (Exception e) {
        }
        try {
            online = Integer.parseInt(data.getOnline());
        } catch (Exception e) {
        }

        LatLng nowLatLngInfo = new LatLng(lat, lng);

        // A getWarmed value of "1" marks an alarm everywhere in this class.
        boolean warned = "1".equals(data.getWarmed());

        if (this.mMarkerMapTips != null) {
            Marker infoMarker = this.mMarkerMapTips.get(dno);

            if (infoMarker != null) {
                infoMarker.setPosition(nowLatLngInfo);
                // The label is anchored at its bottom centre so it sits just above the device
                // icon, which is anchored at its centre.
                infoMarker.setAnchor(0.5f, 1f);
                infoMarker.setIcon(fromView(getInfoMarkerView(warned, data.getName(), speed)));
            }
        }

        if (this.mMarkerMap != null) {
            Marker marker = this.mMarkerMap.get(dno);
            marker.setPosition(nowLatLngInfo);
            marker.setAnchor(0.5f, 0.5f);
            marker.setIcon(BitmapDescriptorFactory.fromResource(getIconImage(icon, online, warned)));
        }
    }

    /**
     * Returns false while tracking is stopped (curTrackList is null) and true for the first point.
     * After that it returns false when the time equals the last point's time, or when both
     * coordinates lie within 0.00001 degrees of it: with a last latitude of 39.900000, 39.900005
     * differs by 0.000005 and counts as the same place. A null time with a non-empty list returns
     * true.
     */
    private boolean isNewPos(String time, double lat, double lng) {
        if (curTrackList == null) {
            return false;
        }

        if (curTrackList.size() > 0) {
            if (time != null) {
                MultiPosInfo tail = curTrackList.get(curTrackList.size() - 1);

                if (time.equals(tail.updateTime)) {
                    return false;
                }

                // The float literal is widened to double, so the threshold is about 1e-5 rather
                // than exactly that value.
                double dlat = 0.00001f;
                if (Math.abs(tail.posLat - lat) < dlat && Math.abs(tail.posLng - lng) < dlat) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Draws only the newest segment, between the last two points of posInfo, because earlier
     * segments stay on the map from earlier calls. The list must therefore already be sorted
     * oldest first, and it needs at least two points.
     */
    private void startDrawMultiTrack(List<MultiPosInfo> posInfo, String dno, AllDeviceInfo.DataBean data) {
        if (mGoogleMap == null || posInfo == null || posInfo.size() <= 1) {
            Log.w(TAG, "track point <= 1");
            return;
        }

        int pos = posInfo.size();
        MultiPosInfo p1 = posInfo.get(pos - 2), p2 = posInfo.get(pos - 1);
        Log.v(TAG, "drawMultiTrack:" + pos);

        List<com.google.android.gms.maps.model.LatLng> latlngList = new ArrayList<>();

        latlngList.add(new com.google.android.gms.maps.model.LatLng(p1.posLat, p1.posLng));
        latlngList.add(new com.google.android.gms.maps.model.LatLng(p2.posLat, p2.posLng));

        synchronized (muliTiMaker) {
            // A dot is left at the older end of each segment, so the track shows every earlier
            // position.
            muliTiMaker.add(mGoogleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .position(latlngList.get(0))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point))));
        }

        //画最新一段轨迹
        synchronized (muliPolyline) {
            // Live segments are green, 18 px wide and geodesic, so they differ from the 10 px
            // yellow playback path.
            com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions();
            polylineOptions.color(getResources().getColor(android.R.color.holo_green_light));
            polylineOptions.addAll(latlngList);
            polylineOptions.width(18);
            polylineOptions.geodesic(true);
            muliPolyline.add(mGoogleMap.addPolyline(polylineOptions));
        }

        if (this.mMarkerMapTips != null) {

            Marker infoMarker = this.mMarkerMapTips.get(dno);

            if (infoMarker != null) {
                // The label moves to the newer point and shows that point's stored name and speed.
                infoMarker.setPosition(latlngList.get(1));
                infoMarker.setAnchor(0.5f, 1f);
                infoMarker.setIcon(fromView(getInfoMarkerView("1".equals(data.getWarmed()), p2.name, p2.speed)));
            }
        }

        if (this.mMarkerMap != null) {
            int icon = 0, online = 0;

            try {
                icon = Integer.parseInt(data.getIcon());
            } catch (Exception e) {
            }
            try {
                online = Integer.parseInt(data.getOnline());
            } catch (Exception e) {
            }

            Marker marker = this.mMarkerMap.get(dno);
            marker.setPosition(latlngList.get(1));
            marker.setAnchor(0.5f, 0.5f);

            boolean warned = "1".equals(data.getWarmed());

            marker.setIcon(BitmapDescriptorFactory.fromResource(getIconImage(icon, online, warned)));
            // The icon is turned by 360 minus MapUtil.getRotate of the two endpoints, older point
            // first.
            marker.setRotation(360 - MapUtil.getRotate(new LatLng(p1.posLat, p1.posLng), new LatLng(p2.posLat, p2.posLng)));
        }
    }

    /**
     * Removes the live-track overlays from the map and empties both lists, which keeps the lists
     * and the map in step.
     */
    private void clearMultiTrack() {
        synchronized (muliTiMaker) {
            if (!muliTiMaker.isEmpty()) {
                for (Marker u : muliTiMaker) {
                    u.remove();
                }
            }
            muliTiMaker.clear();
        }

        synchronized (muliPolyline) {
            if (!muliPolyline.isEmpty()) {
                for (Polyline p : muliPolyline) {
                    p.remove();
                }
            }
            muliPolyline.clear();
        }
    }

    /**
     * Does nothing while polling already runs, because a non-null handler marks that state; each
     * start begins with an empty track. With imediate false the first poll waits the full 30
     * seconds.
     */
    private void startMultiPos(boolean imediate) {
        if (multiPosHandler == null) {
            multiPosHandler = new Handler();
            curTrackList = new ArrayList<>();
            Log.v(TAG, "start multi pos");
            if (imediate) {
                multiPosHandler.post(multiPosRunnable);
            } else {
                multiPosHandler.postDelayed(multiPosRunnable, MULTIPOS_INTERVAL);
            }
        }
    }

    /**
     * Removes every queued run and nulls the handler and track list, so isNewPos returns false and
     * a later startMultiPos can begin again.
     */
    private void stopMultiTrack() {
        Log.v(TAG, "stopMuliTrace");
        clearMultiTrack();
        if (multiPosHandler != null) {
            multiPosHandler.removeCallbacksAndMessages(null);
        }

        if (curTrackList != null) {
            curTrackList.clear();
        }

        curTrackList = null;
        multiPosHandler = null;
    }


    /**
     * After a one-time location command the next poll runs in 10 seconds instead of waiting up to
     * 30; it does nothing while polling is stopped.
     */
    private void resumeMultiPosForOnceLocation() {
        Log.v(TAG, "resume multipos");
        if (multiPosHandler != null) {
            multiPosHandler.removeCallbacks(multiPosRunnable);
            multiPosHandler.postDelayed(multiPosRunnable, MULTIPOS_FIRST_INTERVAL);
        }
    }

    /**
     * Removing the queued run first keeps a second run from being queued next to the immediate
     * one.
     */
    private void directFetchLocation() {
        Log.v(TAG, "directFetchLocation");
        if (multiPosHandler != null) {
            multiPosHandler.removeCallbacks(multiPosRunnable);
            multiPosHandler.post(multiPosRunnable);
        }
    }

    /**
     * onStop calls this with false and onResume with true, so a paused fragment keeps its track
     * but sends no requests; it does nothing if polling was never started.
     */
    private void toggleMultiPos(boolean enable) {
        if (multiPosHandler != null) {
            Log.v(TAG, "toggleMultiPos:" + enable);
            multiPosHandler.removeCallbacks(multiPosRunnable);
            if (enable) {
                multiPosHandler.post(multiPosRunnable);
            }
        }
    }

    /**
     * Reset at the start of each poll and set when any device in the response is alarmed; the
     * result is sent in DevListEvent.
     */
    private boolean atleaseOnceAlarm = false;

    /**
     * One polling cycle: it fetches all devices, adds markers for new ones, moves the rest, and
     * extends the live track for the selected device. It then clears the selection if that device
     * has disappeared and reposts itself.
     */
    private Runnable multiPosRunnable = new Runnable() {
        @Override
        public void run() {
            atleaseOnceAlarm = false;

            // The selected device is read from stored config on every run, so a selection change
            // elsewhere takes effect at the next poll.
            DeviceForShowInfo selectedDevice = ShareManager.getUserRecordConfigInfo().getDeviceInfo();

            String finalSelDno = (selectedDevice != null) ? selectedDevice.getDno() : null;

            DISPOSABLES.add(APIEngine.getApiService(HomeApiServices.class)
                    .getAllDevice().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<AllDeviceInfo>() {
                        @Override
                        public void onNext(AllDeviceInfo allDeviceInfo) {

                            // A status of 0 is the only response that counts as success; any other
                            // response leaves the map unchanged.
                            if (allDeviceInfo != null && allDeviceInfo.getData() != null && allDeviceInfo.getStatus() == 0) {

                                List<AllDeviceInfo.DataBean> devices = allDeviceInfo.getData();

                                // An empty device list switches the parent to its bind prompt and
                                // skips all marker work and the DevListEvent post.
                                if(devices.isEmpty()) {
                                    ((LocationFragment) getParentFragment()).showWaitBind();
                                    return;
                                }else {
                                    //switch to show map
                                    ((LocationFragment) getParentFragment()).showMapView();
                                }

                                boolean selexist = false;

                                for (AllDeviceInfo.DataBean data : devices) {
                                    String dno = data.getDno();

                                    if (finalSelDno != null && finalSelDno.equals(dno)) {
                                        selexist = true;
                                    }

                                    // Markers are created only for devices with no marker yet, so
                                    // repeated polls update existing markers rather than adding
                                    // new ones.
                                    if (mMarkerMap.get(dno) == null) {
                                        addMarkerToMap(dno, data);
                                    }

                                    String time = data.getCreateTime();
                                    double lat = 0, lng = 0;

                                    try {
                                        lat = Double.parseDouble(data.getLat());
                                    } catch (Exception e) {
                                    }
                                    try {
                                        lng = Double.parseDouble(data.getLng());
                                    } catch (Exception e1) {
                                    }

                                    // Refreshes the cached data that marker taps and playback
                                    // icons read.
                                    mMarkDeviceInfo.put(dno, data);

                                    if (atleaseOnceAlarm == false && "1".equals(data.getWarmed())) {
                                        atleaseOnceAlarm = true;
                                    }

                                    if (finalSelDno != null && finalSelDno.equals(dno)) {
                                        Log.v(TAG, "get new position, time:" + time + ",dno:" + dno);

                                        // The selected device is updated only with a non-empty
                                        // time and non-zero coordinates; otherwise none of its
                                        // markers move in this round.
                                        if (time != null && time.length() > 0 && lat != 0d && lng != 0d) {
                                            int speed;
                                            try {
                                                speed = Integer.parseInt(data.getSpeed());
                                            } catch (Exception e) {
                                                speed = 0;
                                            }
                                            // The camera is panned to the selected device on every
                                            // poll, through onMoveEvent, even when its position
                                            // has not changed.
                                            EventBus.getDefault().post(new MoveEvent(data.getLat(), data.getLng()));

                                            if (isNewPos(time, lat, lng)) {

                                                // 选中的设备才绘制围栏
                                                drawFenceList(data.getListFence());
                                                MultiPosInfo posinfo = new MultiPosInfo(lat, lng, time, data.getName(), speed);

                                                curTrackList.add(posinfo);
                                                // Caps the track: with 99 points stored, adding one
                                                // makes 100 and the first-inserted point is dropped,
                                                // leaving 99.
                                                if (curTrackList.size() >= 100) {
                                                    curTrackList.remove(0);
                                                }

                                                // Sorts by createTime read as a long, ascending, so
                                                // the last two entries are the newest pair that
                                                // startDrawMultiTrack needs; times that do not parse
                                                // compare as equal.
                                                Collections.sort(curTrackList, new Comparator<LocationGoogleMapFragment.MultiPosInfo>() {
                                                    @Override
                                                    public int compare(LocationGoogleMapFragment.MultiPosInfo p1, LocationGoogleMapFragment.MultiPosInfo p2) {
                                                        try {
                                                            long t1 = Long.parseLong(p1.updateTime);
                                                            long t2 = Long.parseLong(p2.updateTime);

                                                            if (t1 > t2) {
                                                                return 1;
                                                            } else if (t1 < t2) {
                                                                return -1;
                                                            } else {
                                                                return 0;
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            return 0;
                                                        }
                                                    }
                                                });

                                                // A single point has no segment to draw, so leftover
                                                // track overlays are cleared and only the markers
                                                // move.
                                                if (curTrackList.size() > 1) {
                                                    startDrawMultiTrack(curTrackList, dno, data);
                                                } else {
                                                    clearMultiTrack();
                                                    startMoveMarker(dno, data);
                                                }
                                            } else {
                                                startMoveMarker(dno, data);
                                            }
                                        }
                                    } else {
                                        //update others pos
                                        startMoveMarker(dno, data);
                                    }
                                }

                                // If the stored selection is missing from the response, it is
                                // cleared, DevUnSelEvent is broadcast and the camera moves to a
                                // fixed default at zoom 12.
                                if (finalSelDno != null && !selexist) {
                                    Log.d(TAG, "sel dno has not exist");
                                    //清除已选直接的设备
                                    ShareManager.cleanRecordUserConfig();
                                    EventBus.getDefault().post(new DevUnSelEvent());

                                    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition((new com.google.android.gms.maps.model.CameraPosition.Builder())
                                            .zoom(12)
                                            .target(new com.google.android.gms.maps.model.LatLng(39.9d, 116.38d)).build()));
                                }

                                // Sent after the whole list has been read, so the flag covers
                                // every device in the response.
                                EventBus.getDefault().post(new DevListEvent(atleaseOnceAlarm));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w(TAG, "multi pos fail:" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));

            // Reposted when the request is sent, not when it completes, so polling continues every
            // 30 seconds even when a request fails.
            multiPosHandler.postDelayed(this, MULTIPOS_INTERVAL);
        }
    };

    /**
     * One point of the live track; updateTime is compared as text in isNewPos and read as a long
     * when the track is sorted.
     */
    private class MultiPosInfo {

        private double posLat;
        private double posLng;
        private int speed;
        private String updateTime;
        private String name;

        MultiPosInfo(double lat, double lng, String updateTime, String name, int speed) {
            this.posLat = lat;
            this.posLng = lng;
            this.updateTime = updateTime;
            this.name = name;
            this.speed = speed;
        }
    }


    private static final String TAG = "LocationGoogleMap";
    /**
     * Both intervals are in milliseconds, as Handler.postDelayed expects.
     */
    private static final int MULTIPOS_INTERVAL = 30 * 1000;
    private static final int MULTIPOS_FIRST_INTERVAL = 10 * 1000;

    /**
     * Null means polling is stopped, and startMultiPos checks this to decide whether to start.
     */
    private Handler multiPosHandler = null;

    /**
     * Null while polling is stopped; otherwise the selected device's recent points, oldest first
     * after each sort.
     */
    private List<MultiPosInfo> curTrackList = null;


    @Override
    public void onStop() {
        // Stops queued polls only; the track and handler survive so onResume can continue where
        // they left off.
        super.onStop();
        Log.v(TAG, "onStop");
        toggleMultiPos(false);
    }

    @Override
    public void onResume() {
        // Polls at once on return, so the map catches up with movement made while the fragment was
        // stopped.
        super.onResume();
        Log.v(TAG, "onResume");
        toggleMultiPos(true);
    }


    /**
     * 保存缩放等级用
     */
    private void saveMapConfig() {
        // Only the zoom level is saved; loadMapConfig later pairs it with the selected device's
        // cached coordinates.
        if (this.mGoogleMap != null) {
            UserRecordConfigInfo recordConfigInfo = ShareManager.getUserRecordConfigInfo();

            recordConfigInfo.setGoogleZoom(mGoogleMap.getCameraPosition().zoom);

            ShareManager.saveUserRecordConfig(recordConfigInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetMutiPos(ResetMultiPosEvent event) {
        Log.v(TAG, "reset multi pos");

        // Restarts polling with an empty track when the selection changed or the device count
        // differs from the cached one, for example 3 cached devices against an event reporting 4.
        if (event.isSelChange() || (event.getDevNum() != mMarkDeviceInfo.size())) {
            stopMultiTrack();
            startMultiPos(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyOnceLocation(OnceLocationCmdEvent event) {
        Log.v(TAG, "recv once locatoin control");
        // Brings the next poll forward to 10 seconds.
        resumeMultiPosForOnceLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveEvent(MoveEvent moveEvent) {
        Log.v(TAG, "onMoveEvent");
        // MoveEvent is posted by the poll and by setUpMarker for the selected device; the camera
        // animates there at the current zoom.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(moveEvent.getLat(), moveEvent.getLng())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayBackEvent(PlayBackEvent playBackEvent) {
        Log.i(TAG, "onPlayBack");
        // During playback the camera follows each point posted by the move listener in
        // preparePlayback.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(playBackEvent.getLat(), playBackEvent.getLng())));
    }

    /**
     * 加载最新设备列表
     */
    private void loadDevicesInfo(boolean needCenter) {
        Log.v(TAG, "loadDevicesInfo");
        // Passes null as the device list and lets setUpMarker fetch the devices itself.
        setUpMarker(null, needCenter);
    }

    /**
     * 数据整理
     */
    private List<LocationMarkerInfo> toMarkerDataInfo(DevicesInfo info) {
        // Walks the groups in order, stops at the last one, and reads the second-to-last through
        // getNoGroup instead of getDevice. With four groups, groups 0 and 1 give their devices,
        // group 2 gives its no-group devices and group 3 is skipped. A single group yields an
        // empty list.
        final int all = info.getData().size() - 1;
        final int wait = info.getData().size() - 2;
        int index = 0;
        boolean isAll = false;
        List<LocationMarkerInfo> markerInfo = new ArrayList<>();
        for (DevicesInfo.DataBean group : info.getData()) {
            isAll = wait == index;
            if (all == index) break;
            // Replaces the group's device list in place, so the passed-in info changes too.
            group.setDevice(isAll ? group.getNoGroup() : group.getDevice());
            for (DevicesInfo.DataBean.DeviceBean allChild : group.getDevice()) {
                LocationMarkerInfo childInfo = new LocationMarkerInfo();
                childInfo.setDno(allChild.getDno());
                childInfo.setLatitude(allChild.getLat());
                childInfo.setLongitude(allChild.getLng());
                childInfo.setName(allChild.getName());
                childInfo.setIcon(allChild.getIcon());
                childInfo.setOnline(allChild.getOnline());
                childInfo.setWarmed(allChild.getWarmed());
                markerInfo.add(childInfo);
            }
            index++;
        }
        return markerInfo;
    }

    private void setUpMarker(List<LocationMarkerInfo> devListInfo, boolean needCenter) {
        // One fetch of all devices that adds a marker for each one; for the selected device it
        // also posts MoveEvent and draws fences. DevListEvent(true) is sent only when needCenter
        // is set and some device is alarmed.
        final UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();

        String selDno = null;

        if (userRecordConfigInfo != null && userRecordConfigInfo.getDeviceInfo() != null) {
            selDno = userRecordConfigInfo.getDeviceInfo().getDno();
        }

        String finalSelDno = selDno;

        DISPOSABLES.add(APIEngine.getApiService(HomeApiServices.class).getAllDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AllDeviceInfo>() {
                    @Override
                    public void onNext(AllDeviceInfo devicesInfo) {
                        // The response may arrive before the map is ready; in that case it is
                        // dropped.
                        if (mGoogleMap == null) {
                            return;
                        }

                        if (devicesInfo != null) {
                            List<AllDeviceInfo.DataBean> data = devicesInfo.getData();

                            // Null data is only logged.
                            if (data == null) {
                                Log.w(TAG, "setUpMarker fail, retry");
                                Log.w(TAG, "setUpMarker fail, retry");
                            } else {
                                boolean needCheckAlarm = false;
                                for (AllDeviceInfo.DataBean info : data) {
                                    if (finalSelDno != null && finalSelDno.equals(info.getDno())) {
                                        EventBus.getDefault().post(new MoveEvent(info.getLat(), info.getLng()));
                                        drawFenceList(info.getListFence());
                                    }

                                    addMarkerToMap(info.getDno(), info);

                                    if (needCenter && "1".equals(info.getWarmed())) {
                                        needCheckAlarm = true;
                                    }
                                }

                                if (needCheckAlarm) {
                                    EventBus.getDefault().post(new DevListEvent(true));
                                }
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
     * Adds two markers per device, the icon and its label above it, and maps both marker IDs to
     * the device number so a tap on either opens the same detail window.
     */
    private void addMarkerToMap(String dno, AllDeviceInfo.DataBean info) {
        double lat = 0, lng = 0;
        try {
            lat = Double.parseDouble(info.getLat());
        } catch (Exception e) {
        }

        try {
            lng = Double.parseDouble(info.getLng());
        } catch (Exception e) {
        }

        int icon = 0, online = 0;

        try {
            icon = Integer.parseInt(info.getIcon());
        } catch (Exception e) {
        }

        try {
            online = Integer.parseInt(info.getOnline());
        } catch (Exception e1) {
        }

        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(getIconImage(icon, online, "1".equals(info.getWarmed()))));

        // The polling loop calls this only for a device with no marker yet, keeping one marker
        // entry per device.
        Marker marker = mGoogleMap.addMarker(options);
        mMarkDeviceInfo.put(dno, info);

        mMarkerInfoMap.put(marker.getId(), dno);
        this.mMarkerMap.put(dno, marker);

        drawInfoMarker(dno, info, "1".equals(info.getWarmed()));

    }

    /**
     * Builds the label marker from a rendered view and records it both by device number and by
     * marker ID.
     */
    @SuppressLint("StringFormatMatches")
    private void drawInfoMarker(String dno, AllDeviceInfo.DataBean info, boolean alarm) {
        double lat = 0;
        double lng = 0;

        try {
            lat = Double.parseDouble(info.getLat());
        } catch (Exception e) {
        }

        try {
            lng = Double.parseDouble(info.getLng());
        } catch (Exception e1) {
        }

        //设备速度和方向
        int speed = 0;

        try {
            speed = Integer.parseInt(info.getSpeed());
        } catch (Exception e) {
        }

        // Speed falls back to 0 when it does not parse, and the label then shows that value.
        View view = getInfoMarkerView(alarm, info.getName(), speed);

        MarkerOptions options = new MarkerOptions().anchor(0.5f, 1).position(new LatLng(lat, lng))
                .icon(fromView(view));
        Marker marker = mGoogleMap.addMarker(options);
        if (marker != null) {
            mMarkerMapTips.put(dno, marker);
            mMarkerInfoMap.put(marker.getId(), dno);
        }

    }

    private View getInfoMarkerView(boolean alarm, String name, int speed) {
        // A fresh view is inflated on each call because fromView turns it into a bitmap, and the
        // view is not kept.
        View tv = LayoutInflater.from(getContext()).inflate(R.layout.infowindow_marker, null);

        LinearLayout llBg = tv.findViewById(R.id.llBg);
        // An alarm switches the label to the alarm background and white text, so it stands out
        // from normal labels.
        llBg.setBackgroundResource(alarm ? R.drawable.bg_info_marker_alarm : R.drawable.bg_info_marker_normal);


        TextView tvName = tv.findViewById(R.id.tvName);
        tvName.setText(name);
        tvName.setTextColor(alarm ? 0xffffffff : getResources().getColor(R.color.colorPrimary));

        TextView tvDes = tv.findViewById(R.id.tvDes);
        // The format string receives the speed as an int.
        tvDes.setText(String.format(getString(R.string.format_speed_direction), speed));
        tvDes.setTextColor(alarm ? 0xffffffff : getResources().getColor(R.color.itemTextColor));

        return tv;
    }

    /**
     * 绘制轨迹
     */
    private void addPolylineInPlayGround(List<LatLng> list) {
        // The playback path is yellow, 10 px wide and not stored, so only a full map clear removes
        // it.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorYello));
        polylineOptions.addAll(list);
        polylineOptions.width(10);
        polylineOptions.geodesic(true);
        mGoogleMap.addPolyline(polylineOptions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.v(TAG, "onAttach");
        // The parent must be a LocationFragment, since the cast throws ClassCastException
        // otherwise; it receives this fragment as its playback control.
        LocationFragment locationFragment = (LocationFragment) getParentFragment();
        locationFragment.setOnPlayback(this);
    }

    @Override
    public void onCameraIdle() {
        // Only clears the flag after the first camera stop.
        if (mISFirst) {
            mISFirst = false;
        }
    }

    private float getMoveY() {
        // Vertical pixel distance between the two guide views; with vCenterPoint at y 800 and
        // vMovePoint at y 600 the camera scrolls by 200 px.
        return vCenterPoint.getY() - getMovePoint().y;
    }

    public void setOnPlaybackListener(OnPlaybackListener onPlaybackListener) {
        // Called by whoever drives the playback controls UI to receive progress; it may stay null.
        this.mOnPlaybackListener = onPlaybackListener;
    }

    @Override
    public boolean preparePlayback(long timeSeconds, DeviceTraceInfo trackInfo) {
        // Playback needs at least two points to form a segment; with fewer it warns and returns
        // false, leaving the live view running.
        if (trackInfo.getData() == null || trackInfo.getData().size() <= 1) {
            TopTipsUtil.warning(getString(R.string.trace_pos_not_enough));
            return false;
        }

        // Live polling stops so no new markers or track segments mix with the replayed path.
        stopMultiTrack();

        if (mGoogleMap != null) {
            // Clears every overlay, including device markers, labels and fences, so only the path
            // and the moving marker remain.
            mGoogleMap.clear();
        }

        mInfoWindowManager.hide(mMarkerDetail);
        markerDetailFragment = null;
        List<LatLng> latLngList = getLatLngs(trackInfo);

        addPolylineInPlayGround(latLngList);

        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }

        LatLngBounds latLngBounds = builder.build();

        // Fits the whole path in view with 300 px of padding on each side.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 300));

        mMoveMarker = new GoogleSmoothMoveMarker(mGoogleMap);
        // Each segment takes 1000 ms; the original value is kept so playSpeed always computes from
        // it.
        mMoveMarker.setEachDuration(1000);
        mMoveMarker.setOriginalEachDuration(1000);
        // The moving icon matches the cached device of the trace's first point; without cached
        // data it falls back to the car drawable.
        AllDeviceInfo.DataBean deviceInfo = mMarkDeviceInfo.get(trackInfo.getData().get(0).getDno());
        if (deviceInfo != null) {
            int icon = 0;
            try {
                icon = Integer.parseInt(deviceInfo.getIcon());
            } catch (Exception e) {
            }

            int online = 0;
            try {
                online = Integer.parseInt(deviceInfo.getOnline());
            } catch (Exception e1) {
            }

            mMoveMarker.setBitmapDescriptor(BitmapDescriptorFactory.fromResource(getIconImage(icon, online, "1".equals(deviceInfo.getWarmed()))));
        } else {
            mMoveMarker.setBitmapDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));
        }
        mMoveMarker.setPoints(latLngList);
        mMoveMarker.prepareSmoothMove();
        mMoveMarker.setMoveListener(new MoveListener() {


            @Override
            public void move(double v, long index) {
                if (mOnPlaybackListener != null) {
                    mOnPlaybackListener.onPlayProgress((int) index, mMoveMarker.getEachDuration());
                }
                // The camera follows every point except the last; onComplete then returns it to
                // the start.
                if (index < latLngList.size() - 1) {
                    EventBus.getDefault().post(new PlayBackEvent(latLngList.get((int) index).latitude, latLngList.get((int) index).longitude));
                }
            }

            @Override
            public void onComplete() {
                if (mOnPlaybackListener != null) {
                    mOnPlaybackListener.onPlayComplete();
                }
                EventBus.getDefault().post(new PlayBackEvent(latLngList.get(0).latitude, latLngList.get(0).longitude));

            }

        });
        if (mOnPlaybackListener != null) {
            // The count reported is of segments, one fewer than points: a 50-point trace reports
            // 49.
            mOnPlaybackListener.onPlayReady(latLngList.size() - 1, mMoveMarker.getDuration());
        }
        // The camera starts at the first point so playback begins in view.
        EventBus.getDefault().post(new PlayBackEvent(latLngList.get(0).latitude, latLngList.get(0).longitude));

        return true;
    }

    private List<LatLng> getLatLngs(DeviceTraceInfo trackInfo) {
        // One LatLng per trace point, in the order the trace gives.
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < trackInfo.getData().size(); i++) {
            latLngList.add(new LatLng(trackInfo.getData().get(i).getLat(), trackInfo.getData().get(i).getLng()));
        }
        return latLngList;
    }

    @Override
    public void startPlayback() {
        if (mOnPlaybackListener != null) {
            mOnPlaybackListener.onPlayStart();
        }
        // Depends on preparePlayback having created mMoveMarker.
        mMoveMarker.startSmoothMove();
    }

    @Override
    public void pausePlayback() {
        if (mOnPlaybackListener != null) {
            mOnPlaybackListener.onPlayPause();
        }
        mMoveMarker.pauseSmoothMove();
    }

    @Override
    public void seekTo(int index) {
        // index is passed straight to the smooth-move marker without a range check here.
        mMoveMarker.seekTo(index);
    }

    @Override
    public void playSpeed(int speed) {
        // Each speed step takes 100 ms off the original 1000 ms segment time, with a floor of 300:
        // speed 3 gives 700 ms, and speed 8 would give 200, which is raised to 300.
        int value = mMoveMarker.getOriginalEachDuration() - (speed * 100);
        Log.i(TAG, "playSpeed: " + value);
        if (value < 300) {
            value = 300;
        }
        mMoveMarker.setEachDuration(value);
        if (mOnPlaybackListener != null) {
            // Reports the new total duration through onPlayStop.
            mOnPlaybackListener.onPlayStop(mMoveMarker.getDuration());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running playback animation before the view goes away.
        if (mMoveMarker != null) {
            mMoveMarker.onDestroy();
        }

        if (this.unbinder != null) {
            unbinder.unbind();
        }
        // Subscriptions are cleared before EventBus unregisters, and the zoom is saved while
        // mGoogleMap still points at the map.
        this.DISPOSABLES.clear();
        saveMapConfig();
        EventBus.getDefault().unregister(this);
        stopMultiTrack();
    }

    @Override
    public void detach() {
        // Leaves playback: stops the moving marker and, if the map is ready, rebuilds the live
        // view.
        Log.v(TAG, "detach");

        if (mMoveMarker != null) {
            mMoveMarker.onDestroy();
        }

        if (this.mGoogleMap != null) {
            recoverMap();
        }
    }

    /**
     * Clears the map and all four lookup maps together, so no lookup keeps a marker that is gone
     * from the map.
     */
    private void clearMapOverlays() {
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }

        //清除mark与dno的关联
        if (mMarkerMap != null) {
            mMarkerMap.clear();
        }

        if (mMarkerMapTips != null) {
            mMarkerMapTips.clear();
        }

        if (mMarkerInfoMap != null) {
            mMarkerInfoMap.clear();
        }

        if (mMarkDeviceInfo != null) {
            mMarkDeviceInfo.clear();
        }
    }

    private void recoverMap() {
        // Clearing comes first so that polling, finding no markers, adds a fresh marker for each
        // device.
        clearMapOverlays();
        //恢复地图显示
        loadMapConfig();

        // Stopping first is what lets startMultiPos begin a new run with an empty track.
        stopMultiTrack();
        startMultiPos(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // These clicks come from the detail window's fragment, which gets this fragment as its
        // click listener in onMarkerClick.
        switch (v.getId()) {
            case R.id.ivClose:
                mInfoWindowManager.hide(mMarkerDetail);
                markerDetailFragment = null;
                break;
            case R.id.mapNav: {
                Log.v(TAG, "nav button click");
                // Navigation opens the first installed app in the order Google Maps, Gaode, Baidu,
                // aiming at the coordinates saved by the last marker tap; if none is installed it
                // shows a toast.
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
            }
            break;

            case R.id.tvHandleAlarm: {
                // Clears the alarm of the device shown in the detail window; on status 0 the
                // window closes and an immediate poll redraws its icon and label without alarm
                // colours.
                DISPOSABLES.add(APIEngine.getApiService(HomeApiServices.class)
                        .updateDevWarnStatus(mCurrentSelectDno)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                if (baseResponse != null) {
                                    TopTipsUtil.show(R.color.colorPrimary, baseResponse.getResmsg());

                                    if (baseResponse.getStatus() == 0) {
                                        mInfoWindowManager.hide(mMarkerDetail);
                                        markerDetailFragment = null;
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
            }
            break;
            //回放
            case R.id.tvPlayback:
                // A day-range dialog collects start and end times, then setupTracePlay asks the
                // parent to load that trace.
                SelectDayDialog selectDayDialog = SelectDayDialog.newInstance();
                selectDayDialog.show(getChildFragmentManager(), TAG);
                selectDayDialog.setOnParamCallback(new SelectDayDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String startTime, String endTime) {
                        setupTracePlay(startTime, endTime);
                    }
                });
                break;

        }
    }

    private void setupTracePlay(String startTime, String endTime) {
        // The parent loads trace data for the device last opened in the detail window.
        LocationFragment locationFragment = (LocationFragment) getParentFragment();
        locationFragment.loadTrackData(mCurrentSelectDno, startTime, endTime);
    }

    //////////////////////////////////////////////////////////////
    @Override
    public void onOnceLocation() {
        // Callbacks from MainActivity's location-type selection only show a toast.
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

    ////////////////////////   InfoWindow  /////////////////////////////////
    @Override
    public boolean onMarkerClick(Marker marker) {

        // 已经打开的 infowindow ，再次点击，关闭
        if (markerDetailFragment != null) {
            // A tap while a detail window is open only closes it, whichever marker was tapped.
            mInfoWindowManager.hide(mMarkerDetail);
            markerDetailFragment = null;
            // Returning true consumes the tap, so the map skips its default camera move and
            // built-in info window.
            return true;
        }


        // Icon and label markers both map to the device number, while track dots and playback
        // markers have no entry and are ignored.
        String dno = mMarkerInfoMap.get(marker.getId());

        if (dno == null) {
            // 点击的不是 MarkerDetail
            Log.v(TAG, "showInfoWindow info null");
            return true;
        }

        AllDeviceInfo.DataBean dataBean = mMarkDeviceInfo.get(dno);

        // A device number without cached data shows an error toast instead of an empty window.
        if (dataBean == null) {
            Log.v(TAG, "showInfoWindow info2 null");
            ToastUtil.show(getString(R.string.data_is_exception));
            return true;
        }

        Log.v(TAG, "showInfoWindow");
        mCurrentSelectDno = dno;

        try {
            // Unparseable coordinates fall back to 0 for both navigation and the address lookup.
            infoLat = Double.parseDouble(dataBean.getLat());
        } catch (Exception e) {
            infoLat = 0d;
        }

        try {
            infoLng = Double.parseDouble(dataBean.getLng());
        } catch (Exception e1) {
            infoLng = 0d;
        }

        // The window is offset 10 px horizontally and 20 dp vertically from the marker.
        int yOffset = (int) ScreenUtil.dp2px(20);

        InfoWindow.MarkerSpecification markerSpec = new InfoWindow.MarkerSpecification(10, yOffset);


        // A new detail fragment is built on every open and receives this fragment as its click
        // listener.
        markerDetailFragment = GoogleMapMarkerDetailFragment.newInstance();
        markerDetailFragment.setOnclickListener(this);
        mMarkerDetail = new InfoWindow(marker, markerSpec, markerDetailFragment);

        mInfoWindowManager.toggle(mMarkerDetail, true);
        markerDetailFragment.setDataInfo(dataBean);

        // The camera centres on the marker at once; 100 ms later it scrolls by getMoveY so the
        // marker ends up at vMovePoint's height.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

        // 延迟后再按偏移量滚动地图
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGoogleMap.animateCamera(CameraUpdateFactory.scrollBy(0, getMoveY()));
            }
        }, 100);

        // The address comes back asynchronously and is passed on through AdressEvent to
        // recvAddressEvent.
        MapUtil.GeoCallBack callBack = new MapUtil.GeoCallBack() {
            @Override
            public void geoResult(String address) {
                EventBus.getDefault().post(new AdressEvent(address));
            }
        };

        // Coordinates outside China go to the geocoder unchanged.
        if (GPSUtil.outOfChina(infoLat, infoLng)) {
            DISPOSABLES.add(MapUtil.getGeneralGeoAddressDisposable(infoLat, infoLng, callBack));
        } else {
            // 国内坐标由 GCJ-02 转为 WGS-84
            double[] latlng = GPSUtil.gcj02_To_Gps84(infoLat, infoLng);
            DISPOSABLES.add(MapUtil.getGeneralGeoAddressDisposable(latlng[0], latlng[1], callBack));
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvAddressEvent(AdressEvent addressEvent) {
        // An address that arrives after the window closed has no target and is dropped.
        if (this.markerDetailFragment != null) {
            this.markerDetailFragment.setAddress(addressEvent.getAddress());
        }
    }

    //////////////////////   GoogleMap init /////////////////////////

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.v(TAG, "onMapReady");
        mGoogleMap = googleMap;

        // The map type follows the stored satellite switch.
        if (ShareManager.isSwitchSalt) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

        mGoogleMap.setOnMarkerClickListener(this);

        mGoogleMap.setOnCameraIdleListener(LocationGoogleMapFragment.this);

        // The 50 dp bottom padding keeps camera centring and map controls clear of the bottom
        // strip.
        mGoogleMap.setPadding(0, 0, 0, ScreenUtil.dip2px(50));

        // The camera is placed before the first poll, which then runs immediately.
        loadMapConfig();
        startMultiPos(true);
    }

    private void loadMapConfig() {
        // A saved zoom is used only with a cached selected device, and the camera centres on that
        // device's cached coordinates. Otherwise the device's own location is used at zoom 14 when
        // it is non-zero, else the last stored fix or the default fields.
        UserRecordConfigInfo recordConfigInfo = ShareManager.getUserRecordConfigInfo();
        DeviceForShowInfo selectDeviceCache = recordConfigInfo.getDeviceInfo();

        if (selectDeviceCache != null && recordConfigInfo.getGoogleZoom() != 0f) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition((new com.google.android.gms.maps.model.CameraPosition.Builder())
                    .zoom(recordConfigInfo.getGoogleZoom())
                    .target(new com.google.android.gms.maps.model.LatLng(selectDeviceCache.getLat(), selectDeviceCache.getLng())).build()));
        } else {
            final Location location = LocationUtil.getLocation(getContext());

            if (location != null && location.getLatitude() != 0d && location.getLongitude() != 0d) {
                // The fix is stored in the fields, so later fallbacks reuse the last known
                // position.
                locationLat = location.getLatitude();
                locationLng = location.getLongitude();
            }

            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition((new com.google.android.gms.maps.model.CameraPosition.Builder())
                    .zoom(14.0f)
                    .target(new com.google.android.gms.maps.model.LatLng(locationLat, locationLng)).build()));
        }
    }

    /**
     * Renders an inflated view into a marker bitmap; null input gives null.
     */
    private BitmapDescriptor fromView(View view) {

        if (view == null) {
            return null;
        }

        // UNSPECIFIED lets the view take its natural size, since it is never attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The layout pass must follow measure, or the drawing cache would be empty.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        Bitmap resultBitmap = view.getDrawingCache();

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(resultBitmap == null ? null : resultBitmap.copy(resultBitmap.getConfig(), false));

        // The drawing cache bitmap is recycled right after conversion; the descriptor holds a copy.
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        view.destroyDrawingCache();

        return bitmap;
    }

    /**
     * 切换到卫星地图
     */
    public void switchHybrid() {
        // Switches to satellite with labels; the stored switch is not changed here.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    /**
     * icon selects a drawable family from 0 to 7, and any other value uses the default family.
     * Within a family alarm takes precedence, then online 0 picks the offline image; for example
     * icon 5, online 1 and no alarm gives ic_car.
     */
    private int getIconImage(int icon, int online, boolean alarm) {

        switch (icon) {
            case 0:
                return alarm ? R.drawable.ic_default_warn : online == 0 ? R.drawable.ic_default_offline : R.drawable.ic_default;

            case 1:
                return alarm ? R.drawable.ic_figure_warn : online == 0 ? R.drawable.ic_figure_offline : R.drawable.ic_figure;

            case 2:
                return alarm ? R.drawable.ic_dog_warn : online == 0 ? R.drawable.ic_dog_offline : R.drawable.ic_dog;

            case 3:
                return alarm ? R.drawable.ic_bike_warn : online == 0 ? R.drawable.ic_bike_offline : R.drawable.ic_bike;

            case 4:
                return alarm ? R.drawable.ic_moto_warn : online == 0 ? R.drawable.ic_moto_offline : R.drawable.ic_moto;

            case 5:
                return alarm ? R.drawable.ic_car_warn : online == 0 ? R.drawable.ic_car_offline : R.drawable.ic_car;
            case 6:
                return alarm ? R.drawable.ic_trucks_warn : online == 0 ? R.drawable.ic_trucks_offline : R.drawable.ic_trucks;

            case 7:
                return alarm ? R.drawable.ic_trunk_warn : online == 0 ? R.drawable.ic_trunk_offline : R.drawable.ic_trunk;

            default:
                return alarm ? R.drawable.ic_default_warn : online == 0 ? R.drawable.ic_default_offline : R.drawable.ic_default;

        }

    }

}
