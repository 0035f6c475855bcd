/*
 * Singleton helper that adds circle, rectangle, polygon and polyline overlays to a Baidu map and
 * returns each created overlay so the caller can later change or remove it. Every shape falls back
 * to the same fixed default color when its color argument is 0. A rectangle is built by turning
 * two diagonal corners into a four-point polygon and drawing it with drawPolygon.
 */
package com.telnolio.iot.clw.utils;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * description：百度地图绘图相关
 */

public class BaiduMapDrawManager {
    private BaiduMapDrawManager() {
    }

    /**
     * Holder idiom: the JVM initialises this class lazily and thread-safely on the first
     * getInstance call, so no locking is needed.
     */
    static final class Single {
        private static final BaiduMapDrawManager BAIDU_MAP_DRAW_MANAGER = new BaiduMapDrawManager();
    }

    public static BaiduMapDrawManager getInstance() {
        return Single.BAIDU_MAP_DRAW_MANAGER;
    }

    /**
     * 画圆
     *
     * @param baiduMap    地图对象
     * @param center      中心点
     * @param radius      半径
     * @param fillColarId 填充颜色，为0时使用默认颜色
     * @return 绘制出来的图层
     */
    public Circle drawCircle(@NonNull BaiduMap baiduMap,
                             @NonNull LatLng center, @NonNull int radius, int fillColarId) {
        // fillColarId is a color value, not a resource id; 0 selects the default, so a color whose
        // value is 0 cannot be requested.
        return (Circle) baiduMap
                .addOverlay(
                        new CircleOptions()
                                .fillColor(fillColarId == 0 ? Color.parseColor("#50000000") : fillColarId)
                                .center(center)
                                .radius(radius)
                );
    }

    /**
     * 画矩形
     *
     * @param baiduMap    地图对象
     * @param bounds      位置，不足4个点时取前两个点作为对角
     * @param fillColarId 填充颜色，为0时使用默认颜色
     * @return 绘制出来的图层
     */
    public Polygon drawRectangle(@NonNull BaiduMap baiduMap,
                                 @NonNull List<LatLng> bounds, int fillColarId
    ) {

        // Any size other than 4 uses the first two points as opposite corners, so fewer than two
        // points throws IndexOutOfBoundsException and any points after the second are ignored.
        if (bounds.size() != 4) {

            List<LatLng> temPoints = new ArrayList<>(4);

            LatLng latLng1 = bounds.get(0);
            LatLng latLng2 = bounds.get(1);

            // The missing corners mix the coordinates of the given ones: corners (30,120) and
            // (31,121) add (30,121) and (31,120). They are ordered 1,3,2,4 so the ring goes around
            // the rectangle without crossing itself.
            LatLng latLng3 = new LatLng(latLng1.latitude, latLng2.longitude);
            LatLng latLng4 = new LatLng(latLng2.latitude, latLng1.longitude);
            temPoints.add(latLng1);
            temPoints.add(latLng3);
            temPoints.add(latLng2);
            temPoints.add(latLng4);
            bounds = temPoints;

            return drawPolygon(baiduMap, bounds, fillColarId);


        }

        return drawPolygon(baiduMap, bounds, fillColarId);
    }

    /**
     * 画多边形
     *
     * @param baiduMap    地图对象
     * @param lanLngs     要绘制的点
     * @param fillColorId 填充颜色，为0时使用默认颜色
     * @return 绘制出来的图层
     */
    public Polygon drawPolygon(@NonNull BaiduMap baiduMap, @NonNull List<LatLng> lanLngs,
                               int fillColorId) {
        return (Polygon) baiduMap.addOverlay(new PolygonOptions().points(lanLngs)
                .fillColor(fillColorId == 0 ? Color.parseColor("#50000000") : fillColorId));
    }

    /**
     * 画线
     *
     * @param baiduMap 地图对象
     * @param lanLngs  要画的点集合
     * @param colorId  画线的颜色，为0时使用默认颜色
     * @return 绘制出来的图层
     */
    public Polyline drawCircuit(@NonNull BaiduMap baiduMap, @NonNull List<LatLng> lanLngs,
                                int colorId) {
        return (Polyline) baiduMap
                .addOverlay(
                        new PolylineOptions()
                                .color(colorId == 0 ? Color.parseColor("#50000000") : colorId)
                                .width(5)
                                .points(lanLngs)
                );
    }

}
