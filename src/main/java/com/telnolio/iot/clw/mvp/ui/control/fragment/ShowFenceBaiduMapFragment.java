/*
 * Draws one stored geofence on a Baidu map and moves the camera onto it. Once the map reports it
 * has loaded, onMapLoaded runs initData, which reads a FenceInfo.DataBean from the hosting
 * activity's intent, splits its comma-separated coordinate string and picks a drawing method by
 * shape code. Polygon, rectangle and line pair the numbers into LatLng points the same way, draw
 * them, and fit the camera to those points through animateCamera. The circle centres on one point
 * and takes its zoom from its radius. Any parse or index failure along this path ends in a single
 * warning tip.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseBaiduMapFragment;
import com.telnolio.iot.clw.utils.BaiduMapDrawManager;
import com.telnolio.iot.clw.utils.GPSUtil;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 *@描述 百度地图电子围栏展示
 */
public class ShowFenceBaiduMapFragment extends BaseBaiduMapFragment {

    public static ShowFenceBaiduMapFragment newInstance() {
        return new ShowFenceBaiduMapFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Insets the map's usable area by 5dp on the left and 55dp at the bottom, converted to
        // pixels for this screen.
        getBaiduMap().setViewPadding(ScreenUtil.dip2px(5),0,0,ScreenUtil.dip2px(55));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The fence arrives as a Serializable extra under the key "data"; with no such extra
        // nothing is drawn.
        FenceInfo.DataBean item = (FenceInfo.DataBean) getActivity().getIntent().getSerializableExtra("data");
        if (item != null) {
            String[] split = item.getData().split(",");
            int shape = item.getShape();
            // Shape codes 0 to 3 map to polygon, circle, rectangle and line; any other value draws
            // nothing and leaves the camera where it is.
            switch (shape) {
                case 0:
                    drawPolygon(split);//画区
                    break;
                case 1:
                    drawCircle(split);//画圆
                    break;
                case 2:
                    drawRectangle(split);//画矩形
                    break;
                case 3:
                    drawCircuit(split);//画线
                    break;
            }
        }
    }

    /**
     * 画线
     * @param split
     */
    private void drawCircuit(String[] split) {
        double x = 0;
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            // Even indices hold the first coordinate and odd indices complete a point, so
            // "30.1,120.2,30.3,120.4" yields (30.1,120.2) and (30.3,120.4); a trailing unpaired
            // number is parsed but never added.
            if (i==0||i%2==0){
                x = Double.parseDouble(split[i]);
            }else{
                double y = Double.parseDouble(split[i]);
                LatLng latLng = new LatLng(x, y);
                list.add(latLng);
            }
        }
        BaiduMapDrawManager.getInstance().drawCircuit(getBaiduMap(),list,getResources().getColor(R.color.black_40));
        animateCamera(list);
    }

    /**
     * 画矩形
     * @param split
     */
    private void drawRectangle(String[] split) {
        double x = 0;
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            // Uses the same pairing as the line case; how many points form the rectangle is left
            // to BaiduMapDrawManager.drawRectangle.
            if (i==0||i%2==0){
                x = Double.parseDouble(split[i]);
            }else{
                double y = Double.parseDouble(split[i]);
                LatLng latLng = new LatLng(x, y);
                list.add(latLng);
            }
        }
        BaiduMapDrawManager.getInstance().drawRectangle(getBaiduMap(),list,getResources().getColor(R.color.black_40));
        animateCamera(list);
    }

    /**
     * 画圆
     * @param split
     */
    private void drawCircle(String[] split) {
        // Expects at least three numbers (centre first coordinate, centre second coordinate,
        // radius); fewer throws ArrayIndexOutOfBoundsException, which onMapLoaded catches.
        double x = Double.parseDouble(split[0]);
        double y = Double.parseDouble(split[1]);
        LatLng latLng = new LatLng(x, y);
        // The radius is truncated toward zero, so "500.7" draws a 500 meter circle.
        int meters = (int)Double.parseDouble(split[2]);
        BaiduMapDrawManager.getInstance().drawCircle(getBaiduMap(),latLng,meters,getResources().getColor(R.color.black_40));
        // A circle has only its centre as a point, so the zoom comes from the radius instead of
        // from bounds.
        int zoomLevel = GPSUtil.getZoomLevel(meters, 0);
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng,zoomLevel));
    }

    /**
     * 画区
     * @param split
     */
    private void drawPolygon(String[] split) {
        double x = 0;
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            if (i==0||i%2==0){
                x = Double.parseDouble(split[i]);
            }else{
                double y = Double.parseDouble(split[i]);
                LatLng latLng = new LatLng(x, y);
                list.add(latLng);
            }
        }
        BaiduMapDrawManager.getInstance().drawPolygon(getBaiduMap(),list,getResources().getColor(R.color.black_40));
        animateCamera(list);
    }

    /**
     * 地图居中显示
     * @param list
     */
    private void animateCamera(List<LatLng> list){
        // The bounds grow to contain every point, so the whole fence is framed, not just its first
        // vertex.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }

        LatLngBounds build = builder.build();
        // Passes the full screen width and height in pixels as the area the bounds should fit.
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(build,
                ScreenUtil.getScreenSize(getActivity()).x, ScreenUtil.getScreenSize(getActivity()).y));
    }

    @Override
    public void onMapLoaded() {
        try {
            // Runs only after the map has loaded. Any exception, such as a NumberFormatException
            // from a bad coordinate, becomes a generic data warning instead of a crash.
            initData();
        } catch (Exception e) {
        TopTipsUtil.warning(getString(R.string.data_is_exception));
            e.printStackTrace();
        }
    }
}
