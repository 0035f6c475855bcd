/*
 * Hosts a Baidu TextureMapView inside a fragment and gives subclasses access to it and to two
 * marker views. onCreateView inflates the layout, binds the views with ButterKnife, takes the
 * BaiduMap from the map view and registers the fragment as its load callback. Pause and resume are
 * forwarded to the map view. onDestroyView destroys the map and then unbinds the views, so
 * getBaiduMap and getMapView are usable only between those two calls.
 */
package com.telnolio.iot.clw.mvp.ui.base.map;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnolio.iot.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;

/**
 * 基础百度地图Fragment
 */
public abstract class BaseBaiduMapFragment extends Fragment implements BaiduMap.OnMapLoadedCallback {

    private static final String TAG = "BaseBaiduMapFragment";
    Unbinder unbinder;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.vCenterPoint)
    View vCenterPoint;
    @BindView(R.id.vMovePoint)
    View vMovePoint;

    private BaiduMap mBaiduMap;

    public TextureMapView getMapView() {
        return mapView;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View inflate = inflater.inflate(R.layout.fragment_baidu_map, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        // The binding above must run first, because mapView is filled in by ButterKnife and is
        // still null before it.
        mBaiduMap = mapView.getMap();
        // Subclasses receive onMapLoaded through this registration, so they must not replace the
        // callback on the map without calling it themselves.
        mBaiduMap.setOnMapLoadedCallback(this);
        return inflate;
    }

    protected Point getMovePoint() {
        Point point = new Point();
        // getX/getY are relative to the view's parent and are truncated to whole pixels, e.g.
        // 120.7 becomes 120.
        point.set((int) vMovePoint.getX(), (int) vMovePoint.getY());
        return point;
    }

    protected Point getCenterPoint() {
        Point point = new Point();
        point.set((int) vCenterPoint.getX(), (int) vCenterPoint.getY());
        return point;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
        // The map is destroyed before unbind runs, because unbind sets mapView to null; mBaiduMap
        // is nulled so getBaiduMap returns null from here on.
        if (mapView != null) {
            mapView.onDestroy();
            mBaiduMap.clear();
            mBaiduMap = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
