/*
 * Shows a stored fence on the map once its data arrives through onMoveFenceLoadDone. The
 * comma-separated data is split, the shape code picks a drawer, and coordinates are paired into
 * LatLng values. After BaiduMapDrawManager draws them, the camera fits the shape, or zooms to 14
 * around a circle's centre. Drawing is posted to a handler, delayed one second if the map has not
 * reported loading, and posts still pending are removed in onDestroyView.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.os.Handler;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseBaiduMapFragment;
import com.telnolio.iot.clw.mvp.ui.control.OnMoveFenceLoadDoneCallback;
import com.telnolio.iot.clw.utils.BaiduMapDrawManager;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备围栏报警- 百度地图
 */

public class MoveAlarmBaiduMapFragment extends BaseBaiduMapFragment implements OnMoveFenceLoadDoneCallback {

    public static MoveAlarmBaiduMapFragment newInstance() {
        return new MoveAlarmBaiduMapFragment();
    }

    /**
     * Set by onMapLoaded, which the base class registers on the map.
     */
    private boolean mMapIsLoaded = false;
    /** Posts the fence drawing; what is still pending when the view goes is dropped. */
    private final Handler handler = new Handler();

    @Override
    public void onMapLoaded() {
        mMapIsLoaded = true;
    }

    @Override
    public void onMoveFenceLoadDone(final FenceInfo.DataBean moveFence) {
        // Delay is 0 ms once the map is loaded, else 1000 ms; there is no second check, so drawing
        // runs after that second whether or not the map has loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setup(moveFence);
                } catch (Throwable throwable) {
                    TopTipsUtil.warning(getString(R.string.data_is_exception));
                    throwable.printStackTrace();
                }
            }
        }, mMapIsLoaded ? 0 : 1000);
    }

    @Override
    public void onDestroyView() {
        // Removed before super runs, because super nulls the map and a late draw would then call
        // into a null BaiduMap.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 按围栏形状绘制到地图上
     */
    private void setup(FenceInfo.DataBean moveFence) throws Throwable {
        if (moveFence == null) {
            return;
        }
        String[] points = moveFence.getData().split(",");
        int shape = moveFence.getShape();
        // Codes match FenceBaiduMapFragment.onCommit: 0 polygon, 1 circle, 2 rectangle, 3 circuit;
        // any other value draws nothing.
        switch (shape) {
            case 0: drawPolygon(points); break;
            case 1: drawCircle(points); break;
            case 2: drawRectangle(points); break;
            case 3: drawCircuit(points); break;
        }
    }

    /**
     * 百度地图画线路
     */
    private void drawCircuit(String[] points) throws Throwable {
        List<LatLng> list = new ArrayList<>();
        double lat = 0;
        for (int i = 0; i < points.length; i++) {
            // Even indices hold latitudes and each odd index closes a pair, e.g.
            // "30.1,120.2,30.3,120.4" gives (30.1,120.2) and (30.3,120.4); a final unpaired
            // latitude is dropped.
            if (i == 0 || i % 2 == 0) {
                lat = Double.parseDouble(points[i]);
            } else {
                double lon = Double.parseDouble(points[i]);
                list.add(new LatLng(lat, lon));
            }
        }
        BaiduMapDrawManager.getInstance().drawCircuit(getBaiduMap(), list, getResources().getColor(R.color.black_40));
        animateCamera(list);
    }

    /**
     * 百度地图画长方形
     */
    private void drawRectangle(String[] points) throws Throwable {
        List<LatLng> list = new ArrayList<>();
        double lat = 0;
        for (int i = 0; i < points.length; i++) {
            if (i == 0 || i % 2 == 0) {
                lat = Double.parseDouble(points[i]);
            } else {
                double lon = Double.parseDouble(points[i]);
                list.add(new LatLng(lat, lon));
            }
        }
        BaiduMapDrawManager.getInstance().drawRectangle(getBaiduMap(), list, getResources().getColor(R.color.black_40));
        animateCamera(list);
    }

    /**
     * 百度地图画圆
     */
    private void drawCircle(String[] points) throws Throwable {
        LatLng latLng = new LatLng(Double.parseDouble(points[0]), Double.parseDouble(points[1]));
        // The third field is the radius, parsed as a double and truncated, e.g. "500.7" becomes
        // 500.
        int radius = (int) Double.parseDouble(points[2]);
        BaiduMapDrawManager.getInstance().drawCircle(getBaiduMap(), latLng, radius, getResources().getColor(R.color.black_40));
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 14f));
    }

    /**
     * 百度地图画多边形
     */
    private void drawPolygon(String[] points) throws Throwable {
        List<LatLng> list = new ArrayList<>();
        double lat = 0;
        for (int i = 0; i < points.length; i++) {
            if (i == 0 || i % 2 == 0) {
                lat = Double.parseDouble(points[i]);
            } else {
                double lon = Double.parseDouble(points[i]);
                list.add(new LatLng(lat, lon));
            }
        }
        BaiduMapDrawManager.getInstance().drawPolygon(getBaiduMap(), list, getResources().getColor(R.color.black_40));
        animateCamera(list);
    }

    /**
     * 百度地图将地图拉到目标位置多有的可视范围
     */
    private void animateCamera(List<LatLng> list) throws Throwable {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }
        LatLngBounds bounds = builder.build();
        // Screen width and height in pixels are given as the size of the area the bounds must fit.
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, ScreenUtil.getScreenSize(getActivity()).x, ScreenUtil.getScreenSize(getActivity()).y));
    }
}
