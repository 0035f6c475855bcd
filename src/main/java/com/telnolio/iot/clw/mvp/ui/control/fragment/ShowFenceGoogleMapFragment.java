/*
 * Displays and edits one geofence on a Google map: a circle given by a centre and radius (shape
 * codes "1" and "3"), a polygon ("0"), or a rectangle given by two opposite corners ("2"). When
 * the map is ready, it reads a fence request from the hosting activity's intent, draws the current
 * device's markers and the stored fence, and keeps the editable vertex markers in vertexMarkers.
 * Dragging a vertex goes through updateFenceFromMarker, which stores the new position and redraws
 * the shape. Map, POI and marker clicks move a circle's centre. When a drag ends, the fence is
 * written back in the same comma-separated form it was read from and passed to the listener given
 * to newInstance.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.listener.AreaChangeListener;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseGoogleMapFragment;
import com.telnolio.iot.clw.utils.GPSUtil;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.pet.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
   电子围栏地图
 */
public class ShowFenceGoogleMapFragment extends BaseGoogleMapFragment implements GoogleMap.OnMarkerDragListener, GoogleMap.OnMapClickListener, GoogleMap.OnPoiClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * The radius label view. refreshFence writes the radius into it and snapshots it as the centre
     * marker's icon.
     */
    private View infoWindowView;
    private LatLng centerPoint;//圆心点
    /**
     * Radius in metres: CircleOptions.radius takes metres, and drags set it from
     * Location.distanceBetween, which returns metres. It is truncated to an int on every update.
     */
    private int radius = 1000;//默认中心半径
    private Circle radiusCircle = null;//半径圆
    private Marker centerMarker = null;//圆心点标记
    private Polygon fencePolygon = null;//多边形
    /**
     * Insertion order is the polygon's vertex order, the rectangle's first and second corners, and
     * the order written out on drag end. Circle shapes hold a single entry, the radius handle.
     */
    private final Map<Marker, LatLng> vertexMarkers = new LinkedHashMap<>();//多边形顶点标记
    /**
     * Codes "1" and "3" are both handled as circles, "0" as a polygon and "2" as a rectangle. The
     * default is the circle code when no request is loaded.
     */
    private String shape = "1";//当前选择的电子围栏标识
    /**
     * When this is null, drag end builds and sends nothing.
     */
    private AreaChangeListener areaChangeListener = null;


    /**
     * 移动到矩形
     * @param latLngList
     */
    private void moveCameraToBounds(List<LatLng> latLngList) {
        // The list must not be empty, because LatLngBounds.Builder.build throws
        // IllegalStateException when no point was included. Callers pass either three or more
        // polygon vertices or four rectangle corners.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latLng = latLngList.get(i);
            latLngBoundsBuilder.include(latLng);
        }
        LatLngBounds latLngBounds = latLngBoundsBuilder.build();
        LatLng southwestLatLng = latLngBounds.southwest;
        LatLng center = latLngBounds.getCenter();
        // Half of the bounds' diagonal is passed to GPSUtil.getZoomLevel in place of a radius, the
        // same way refreshFence zooms on a circle.
        int distance = (int) MapUtil.calculateLineDistance(center, southwestLatLng);//中心到西南角的距离
        getGoogleMap().moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(GPSUtil.getZoomLevel(distance, 1)).target(center).build()));
    }

    /**
     * 刷新圆围栏size  半径、圆心、描边、填充和中心点marker
     * @param moveCamera 是否移动到中心
     * @param resetVertex 是否重新创建半径拖动标记
     */
    private void refreshFence(boolean moveCamera, boolean resetVertex) {
        // The text must be set before the view is turned into a bitmap below, or the centre marker
        // would show the previous radius.
        TextView tvName = (TextView) infoWindowView.findViewById(R.id.tvName);
        tvName.setText(String.format(getString(R.string.pet_radius), radius));
        LatLng radiusLatLng = new LatLng(centerPoint.latitude, centerPoint.longitude);
        // The circle and the centre marker are created on the first call and only moved
        // afterwards, so repeated refreshes reuse one overlay of each instead of stacking new
        // ones.
        if (radiusCircle == null) {
            radiusCircle = getGoogleMap().addCircle(new CircleOptions().strokeWidth(1).strokeColor(  getResources().getColor(R.color.color_eb404c)).fillColor(getResources().getColor(R.color.color_4deb404c)).center(radiusLatLng).radius(radius));
        } else {
            radiusCircle.setCenter(radiusLatLng);
            radiusCircle.setRadius(radius);
        }
        if (centerMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions().position(radiusLatLng).anchor(0.5F, 0.65F).icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(infoWindowView)));
            centerMarker = getGoogleMap().addMarker(markerOptions);
        } else {
            centerMarker.setPosition(radiusLatLng);
            centerMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(infoWindowView)));
        }

        // In circle mode the map holds only the radius handle, so removing the first entry's
        // marker clears it. Callers iterating vertexMarkers pass false, because clearing here
        // during their loop would throw ConcurrentModificationException.
        if (resetVertex && vertexMarkers.size() > 0) {
            Marker marker = vertexMarkers.entrySet().iterator().next().getKey();
            marker.remove();
            vertexMarkers.clear();
        }
        // A new handle goes due east of the centre at the current radius: radius / 6378245 is an
        // angle in radians, converted to degrees and divided by cos(latitude) to widen the
        // longitude step away from the equator. Example: radius 1000 at latitude 0 gives an offset
        // of about 0.00898 degrees; at latitude 60 (cos 0.5) it gives about 0.01797 degrees.
        if (vertexMarkers.isEmpty()) {
            //圆心向东偏移半径距离的点
            LatLng vertex = new LatLng(centerPoint.latitude, centerPoint.longitude + Math.toDegrees(radius / 6378245D) / Math.cos(Math.toRadians(centerPoint.latitude)));
            Marker endMarker = getGoogleMap().addMarker(new MarkerOptions().position(vertex).anchor(0.5F, 0.5F).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.fangxing)));
            vertexMarkers.put(endMarker, vertex);
        }
        if (moveCamera) {
            // Only the initial load passes true, so clicks and drags leave the user's view where
            // it is.
            getGoogleMap().moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(GPSUtil.getZoomLevel(radius, 1)).target(radiusLatLng).build()));
        }
    }

    /**
     * 刷新电子围栏
     * @param endMarker 终止的标记
     */
    private void updateFenceFromMarker(Marker endMarker) {
        // Only the entry whose key equals the dragged marker is processed; every other entry is
        // skipped.
        for (Map.Entry<Marker, LatLng> entry : vertexMarkers.entrySet()) {
            Marker marker = entry.getKey();
            LatLng vertex = entry.getValue();
            if (!endMarker.equals(marker)) {
                //对不上标记就不处理
            }else {
                String shape = this.shape;
                // 65535 is a char value no case below matches, so an unknown shape code reaches
                // default and changes nothing. Switching on hashCode works because a one-character
                // string hashes to its character code, e.g. "0" hashes to 48; equals then rules
                // out other strings with the same hash.
                char c = 65535;
                switch (shape.hashCode()) {
                    case 48://多边形
                        if (shape.equals("0")) {

                            c = 0;
                        }
                        break;
                    case 49://圆形
                        if (shape.equals("1")) {
                            c = 1;
                        }
                        break;
                    case 50://矩形
                        if (shape.equals("2")) {
                            c = 2;
                        }
                        break;
                    case 51://跑道
                        if (shape.equals("3")) {
                            c = 3;
                        }
                        break;
                }
                switch (c) {
                    case 0://多边形围栏
                        // Replacing the value of an existing key is not a structural change, so
                        // the enclosing loop keeps iterating and the vertex keeps its place in the
                        // order. Passing null redraws without moving the camera.
                        vertexMarkers.put(marker, marker.getPosition());//更新vertextMarkers的position
                        drawPolygonFence(null);//刷新地图多边形
                        continue;
                    case 1://圆形
                    case 3://圆形和跑道
                        float[] results = new float[1];
                        Location.distanceBetween(centerPoint.latitude, centerPoint.longitude, marker.getPosition().latitude, marker.getPosition().longitude, results);
                        // The distance from the centre to the handle becomes the new radius,
                        // truncated to whole metres. Example: a handle dropped 1523.7 m away sets
                        // radius to 1523. Drags of 65535 m or more leave the radius and the stored
                        // position unchanged.
                        if (results[0] < 65535F) {
                            radius = (int) results[0];
                            vertexMarkers.put(marker, marker.getPosition());
                            // resetVertex is false, so the handle stays where it was dropped and
                            // vertexMarkers is not cleared mid-iteration.
                            refreshFence(false, false);
                        }
                        continue;
                    case 2://矩形
                        // Storing the moved corner lets drawRectangleFence rebuild all four
                        // corners from both stored diagonal points.
                        vertexMarkers.put(marker, marker.getPosition());
                        drawRectangleFence(null);//刷新地图矩形
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * 绘制多边形并且添加标记
     * @param s
     */
    private void drawPolygonFence(String[] s) {
        // s holds flat latitude,longitude pairs: each even index sets the pending latitude and the
        // next odd index completes a point, so a trailing unpaired value is ignored. Example:
        // {"22.5","114.0","22.6","114.1","22.5","114.2"} gives three points. A non-numeric entry
        // throws NumberFormatException to the caller.
        if (s != null) {
            List<LatLng> points = new ArrayList<>();
            double lat = 0;
            for (int i = 0; i < s.length; i++) {
                if (i % 2 == 0) {
                    lat = Double.parseDouble(s[i]);//纬度
                } else {
                    points.add(new LatLng(lat, Double.parseDouble(s[i])));//经度
                }
            }
            // Handles are created only for three or more points and only when none exist yet, so
            // loading data again adds no duplicates.
            if (points.size() > 2 && vertexMarkers.isEmpty()) {
                for (LatLng point : points) {
                    Marker endMarker = getGoogleMap().addMarker(new MarkerOptions().position(point).anchor(0.5F, 0.5F).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.fangxing)));
                    vertexMarkers.put(endMarker, point);
                }
            }
        }
        // The polygon is drawn from the stored positions in map order, both after new data and
        // after a drag. The previous polygon is removed first so only one remains. With two or
        // fewer vertices nothing is drawn.
        if (vertexMarkers.size() > 2) {
            List<LatLng> positions = new ArrayList<>();
            for (Map.Entry<Marker, LatLng> entry : vertexMarkers.entrySet()) {
                positions.add(entry.getValue());
            }
            if (fencePolygon != null) {
                fencePolygon.remove();
            }
            PolygonOptions options = new PolygonOptions().addAll(positions).strokeWidth(1).strokeColor(getResources().getColor(R.color.color_eb404c)).fillColor(getResources().getColor(R.color.color_4deb404c));
            fencePolygon = getGoogleMap().addPolygon(options);
            if (s != null) {
                moveCameraToBounds(positions);
            }
        }
    }

    /**
     * 画矩形围栏
     * @param s
     */
    private void drawRectangleFence(String[] s) {
        // Uses the same flat pair format as drawPolygonFence, but accepts exactly two points, the
        // opposite corners.
        if (s != null) {
            List<LatLng> points = new ArrayList<>();
            double lat = 0;
            for (int i = 0; i < s.length; i++) {
                if (i % 2 == 0) {
                    lat = Double.parseDouble(s[i]);
                } else {
                    points.add(new LatLng(lat, Double.parseDouble(s[i])));
                }
            }
            //矩形围栏由两个对角点确定
            if (points.size() == 2 && vertexMarkers.isEmpty()) {
                for (LatLng point : points) {
                    vertexMarkers.put(getGoogleMap().addMarker(new MarkerOptions().position(point).anchor(0.5F, 0.5F).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.fangxing))), point);
                }
            }
        }
        // Any other vertex count, such as one or three parsed points, draws nothing.
        if (vertexMarkers.size() == 2) {
            List<LatLng> vertexs = new ArrayList<>(4);
            Iterator<Map.Entry<Marker, LatLng>> iterator = vertexMarkers.entrySet().iterator();
            LatLng firstCorner = iterator.next().getValue();//第一个对角点
            LatLng secondCorner = iterator.next().getValue();//第二个对角点
            vertexs.add(firstCorner);
            // The other two corners swap the diagonal's coordinates, so the four points run around
            // the edge in order. Example: corners (22.5, 114.0) and (22.6, 114.1) give (22.5,
            // 114.0), (22.5, 114.1), (22.6, 114.1), (22.6, 114.0).
            vertexs.add(new LatLng(firstCorner.latitude, secondCorner.longitude));
            vertexs.add(secondCorner);
            vertexs.add(new LatLng(secondCorner.latitude, firstCorner.longitude));
            if (fencePolygon != null) {
                fencePolygon.remove();
            }
            PolygonOptions options = new PolygonOptions().addAll(vertexs).strokeWidth(1).strokeColor(getResources().getColor(R.color.color_eb404c)).fillColor(getResources().getColor(R.color.color_4deb404c));
            fencePolygon = getGoogleMap().addPolygon(options);//刷新矩形属性
            if (s != null) {
                moveCameraToBounds(vertexs);//移动到矩形中心
            }
        }
    }

    /**
     * view 转 BitmapDescriptor
     * @param targetView
     * @return
     */
        private BitmapDescriptor viewToBitmapDescriptor(View targetView) {
            if (targetView == null) {
                return null;
            }
            // makeMeasureSpec(0, 0) has mode UNSPECIFIED, so the detached view measures to its own
            // preferred size and is then laid out at that size before it is drawn into the cache.
            targetView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
            targetView.buildDrawingCache();
            Bitmap bitmap = targetView.getDrawingCache();
            // The factory is given a copy, a separate bitmap from the cache bitmap that is
            // recycled right after.
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            if (bitmap != null) {
                bitmap.recycle();
            }
            targetView.destroyDrawingCache();
            return descriptor;
        }

    /**
     * 创建设备显示
     * @param isAlarm
     * @param name
     * @param speed
     * @return
     */
        private View createDeviceMarkerView(boolean isAlarm, String name, int speed) {
            String deviceName;
            // A null or empty device name falls back to the no_name string resource.
            if (name == null || name.length() == 0) {
                deviceName = getString(R.string.no_name);
            } else {
                deviceName = name;
            }
            // Inflated without a parent; the view is used only as an image source for a marker
            // icon.
            View deviceMarkerView = LayoutInflater.from(getContext()).inflate(R.layout.infowindow_marker, null);
            LinearLayout llBg = (LinearLayout) deviceMarkerView.findViewById(R.id.llBg);
            llBg.setBackgroundResource(isAlarm ? R.mipmap.device_marker_bg_alarm : R.mipmap.device_marker_bg);//是否切换背景颜色
            TextView tvName = (TextView) deviceMarkerView.findViewById(R.id.tvName);
            tvName.setText(deviceName);
            return deviceMarkerView;
        }

    /**
     * 区域改变
     * @param listener
     */
        private void setAreaChangeListener(AreaChangeListener listener) {
            areaChangeListener = listener;
        }

    /**
     * 获得实例对象
     * @return
     */
        public static ShowFenceGoogleMapFragment newInstance(AreaChangeListener areaChangeListener) {
            // This is the only place the listener gets set, since setAreaChangeListener is
            // private.
            ShowFenceGoogleMapFragment fragment = new ShowFenceGoogleMapFragment();
            fragment.setAreaChangeListener(areaChangeListener);
            return fragment;
        }

    /**
     * 点击地图函数
     * @param latLng
     */
        @Override
        public void onMapClick(LatLng latLng) {
            // Only circle shapes react: the click sets a new centre, and resetVertex=true
            // recreates the radius handle due east at the unchanged radius. The listener hears
            // about this only on the next drag end.
            if (shape.equals("1") || shape.equals("3")) {//圆形和跑道
                centerPoint = latLng;
                refreshFence(false, true);
            }
        }

    /**
     * on地图Ready
     */
        @Override
        protected void onMapReady() {
            // The map type follows the stored satellite preference: hybrid when it is set, normal
            // otherwise.
            getGoogleMap().setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
            getGoogleMap().setOnMapClickListener(this);
            getGoogleMap().setOnPoiClickListener(this);
            getGoogleMap().setOnMarkerClickListener(this);
            getGoogleMap().setOnMarkerDragListener(this);
            try {
                // Without a request under "data", nothing is drawn and centerPoint stays null
                // until a click on the map, a POI or a marker supplies one.
                AddFenceRequest fenceRequest = (AddFenceRequest) getActivity().getIntent().getSerializableExtra("data");
                if (fenceRequest != null) {
                    ShareManager.getUserRecordConfigInfo();
                    DeviceInfo curDeviceInfo = ShareManager.getCurDeviceInfo();
                    if (curDeviceInfo != null) {
                        LatLng position = new LatLng(curDeviceInfo.getLat(), curDeviceInfo.getLng());
                        // Two markers share the device position: a label view anchored at its
                        // bottom centre, so it sits above the point, and the device icon centred
                        // on it.
                        View deviceMarkerView = createDeviceMarkerView(curDeviceInfo.getDevStatus() == com.telnolio.iot.clw.utils.Utils.STATE_ALARM, curDeviceInfo.getName(), (int) curDeviceInfo.getSpeed());
                        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5F, 1.0F).position(position).icon(viewToBitmapDescriptor(deviceMarkerView));
                        getGoogleMap().addMarker(markerOptions);
                        MarkerOptions options = new MarkerOptions().anchor(0.5F, 0.5F).position(position).icon(BitmapDescriptorFactory.fromResource(com.telnolio.iot.clw.utils.Utils.getIconImage(curDeviceInfo.getIcon(), 0)));
                        getGoogleMap().addMarker(options);
                    }
                    // Same text format onMarkerDragEnd produces: latitude,longitude,radius for
                    // circles, or flat latitude,longitude pairs for polygons and rectangles.
                    String[] data = fenceRequest.getData().split(",");
                    shape = fenceRequest.getShape();
                    char shapeChar = 65535;
                    // The char case labels equal the hash of the matching one-character string.
                    // "2" (rectangle) is remapped to 3 and "3" (runway) to 2, so runway takes the
                    // circle branch. Unknown codes keep 65535 and draw nothing.
                    switch(shape.hashCode()) {
                        case '0'://多边形
                            if (shape.equals("0")) {
                                shapeChar = 0;
                            }
                            break;
                        case '1'://圆形
                            if (shape.equals("1")) {
                                shapeChar = 1;
                            }
                            break;
                        case '2'://矩形
                            if (shape.equals("2")) {
                                shapeChar = 3;
                            }
                            break;
                        case '3'://跑道
                            if (shape.equals("3")) {
                                shapeChar = 2;
                            }
                            break;
                    }
                    switch (shapeChar) {
                        case 0:
                            drawPolygonFence(data);//多边形
                            break;
                        case 1://圆形
                        case 2://跑道
                            // Circle data needs exactly three values; any other count draws no
                            // fence. The radius is truncated, e.g. "1500.8" becomes 1500.
                            if (data.length == 3) {//纬度，经度，半径
                                centerPoint = new LatLng(Double.parseDouble(data[0]), Double.parseDouble(data[1]));
                                radius = (int) Double.parseDouble(data[2]);
                                refreshFence(true, true);//圆形和跑道特性
                            }
                            break;
                        case 3:
                            drawRectangleFence(data);//矩形
                            break;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a non-numeric value, a null data string or a null activity,
                // is only printed. Whatever was drawn before the failure stays on the map.
                e.printStackTrace();
            }
        }

    /**
     * 标记点击监听
     * @param marker
     * @return
     */
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            // Any marker click, including on the device markers or the radius handle, recentres a
            // circle fence on that marker and recreates the handle.
            if (shape.equals("1") || shape.equals("3")) {//圆形和跑道
                centerPoint = marker.getPosition();
                refreshFence(false, true);
            }
            return true;//消费点击事件，不触发地图默认行为
        }

    /**
     * 标志被拖住监听
     * @param marker
     */
        @Override
        public void onMarkerDrag(@NonNull Marker marker) {
            // Called repeatedly during a drag, so the fence redraws as the marker moves.
            updateFenceFromMarker(marker);//刷新电子围栏
        }

    /**
     * 标记被拖住结束触发
     * @param marker
     */
        @Override
        public void onMarkerDragEnd(@NonNull Marker marker) {
            if (areaChangeListener != null) {
                StringBuilder dataBuilder = new StringBuilder();
                // Example: centre (22.5, 114.0) with radius 1200 gives "22.5,114.0,1200", which
                // onMapReady can parse back.
                if (shape.equals("1") || shape.equals("3")) {//圆形和跑道
                    dataBuilder.append(centerPoint.latitude);
                    dataBuilder.append(",");
                    dataBuilder.append(centerPoint.longitude);
                    dataBuilder.append(",");
                    dataBuilder.append(radius);
                } else {//多边形和矩形围栏
                    // Vertices are written in map order as comma-joined lat,lng pairs, with no
                    // leading comma before the first pair; a rectangle's two corners give four
                    // values.
                    for (Map.Entry<Marker, LatLng> entry : vertexMarkers.entrySet()) {
                        if (dataBuilder.length() == 0) {
                            dataBuilder.append(entry.getValue().latitude);
                            dataBuilder.append(",");
                            dataBuilder.append(entry.getValue().longitude);
                        } else {
                            dataBuilder.append(",");
                            dataBuilder.append(entry.getValue().latitude);
                            dataBuilder.append(",");
                            dataBuilder.append(entry.getValue().longitude);
                        }
                    }
                }
                // The whole fence is sent on every drag end, not just the moved vertex.
                areaChangeListener.areaChange(dataBuilder.toString());
            }
        }

    /**
     * 开启标识拖动监听
     * @param marker
     */
        @Override
        public void onMarkerDragStart(@NonNull Marker marker) {
            // Running the same update at drag start brings the fence in line with the marker as
            // soon as it is picked up.
            updateFenceFromMarker(marker);//刷新电子围栏
        }

    /**
     * 获得兴趣地址点击监听
     * @param pointOfInterest
     */
        @Override
        public void onPoiClick(@NonNull PointOfInterest pointOfInterest) {
            // Handled like a map click: circle shapes recentre on the point of interest's
            // position.
            if (shape.equals("1") || shape.equals("3")) {//圆形和跑道
                centerPoint = pointOfInterest.latLng;
                refreshFence(false, true);
            }
        }

    /**
     * view创建
     * @param view
     * @param savedInstanceState
     */
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Inflated once from the same layout as the device marker and reused for every refresh
            // of the radius label. refreshFence reads it, so it must exist before any circle is
            // drawn.
            infoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.infowindow_marker, null);
        }

}
