/*
 * Lets the user tap points on the map to sketch a fence of the type chosen in AddFenceActivity,
 * then stores the result in that activity's intent. The activity drives the fragment through the
 * listener interfaces registered in onAttach: onSelect changes type, onDone draws the finished
 * shape and locks tapping, onRevocation and onReset undo, and onCommit validates and encodes. Taps
 * add entries to mLatLngs, which every later step reads. The encoded data is "lat,lng,..." with
 * the radius appended for a circle, plus a shape code that MoveAlarmBaiduMapFragment decodes with
 * the same mapping.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.enums.FenceType;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseBaiduMapFragment;
import com.telnolio.iot.clw.mvp.ui.control.activity.AddFenceActivity;
import com.telnolio.iot.clw.utils.BaiduMapDrawManager;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.ToastUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏百度地图Fragment
 */
public class FenceBaiduMapFragment extends BaseBaiduMapFragment implements
        BaiduMap.OnMapLoadedCallback,
        AddFenceActivity.OnSelectFenceTypeListener,
        BaiduMap.OnMapClickListener,
        AddFenceActivity.OnFenceEditClickListener {

    private static final String TAG = "FenceBaiduMapFragment";
    /**
     * Replaced on every tap by the activity's current selection, not only by onSelect.
     */
    private FenceType mFenceType = FenceType.CIRCLE;
    /**
     * Tapped points in tap order; a circle uses index 0 as its centre.
     */
    private List<LatLng> mLatLngs = new ArrayList<>();
    /**
     * Metres typed in the radius dialog; stays 0 until the dialog is confirmed, and onCommit
     * refuses a circle while it is 0.
     */
    private int mRadius;
    /**
     * Set to false by onDone so taps stop adding points; onReset, onRevocation and a change of
     * fence type set it back to true.
     */
    private boolean canDraw = true;
    /**
     * Read once in onAttach and used as the fill for every drawn shape.
     */
    private int shapeFillColor;

    public static FenceBaiduMapFragment newInstance() {
        return new FenceBaiduMapFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaiduMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Keeps 50dp at the bottom of the map clear of map content.
        getBaiduMap().setViewPadding(0, 0, 0, ScreenUtil.dip2px(50));
        getMapView().showScaleControl(false);
        getMapView().showZoomControls(false);
        getBaiduMap().setOnMapClickListener(this);
        getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        // The host must be an AddFenceActivity; any other host makes these casts throw.
        super.onAttach(context);
        ((AddFenceActivity) getActivity()).setOnSelectFenceTypeListener(this);
        ((AddFenceActivity) getActivity()).setOnFenceEditClickListener(this);

        shapeFillColor = getResources().getColor(R.color.black_40);
    }


    @Override
    public void onMapLoaded() {
        // Fires through the load callback registered by the base class, so the camera moves only
        // once the map can animate.
        loadMapConfig();
    }

    /**
     * 加载用户配置相关
     */
    private void loadMapConfig() {
        UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
        DeviceForShowInfo deviceInfo = userRecordConfigInfo.getDeviceInfo();
        // 第一次打开地图，地图坐标应该在当前设备上面
        if (userRecordConfigInfo.getBaiduZoom() != 0 && deviceInfo != null) {
            getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(MapUtil.changePointByGoogleToBaidu(deviceInfo.getLat(), deviceInfo.getLng()))
                            .zoom(userRecordConfigInfo.getBaiduZoom())
                            .build()
            ));
        } else if (deviceInfo != null) {
            getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(new LatLng(deviceInfo.getLat(), deviceInfo.getLng()))
                            .zoom(15f)
                            .build()
            ));
        }
    }


    @Override
    public void onSelect(FenceType fenceType) {
        // Choosing the type already in use keeps the points; a different type wipes overlays and
        // points and re-enables tapping.
        if (mFenceType != fenceType) {
            getBaiduMap().clear();
            mLatLngs.clear();
            mFenceType = fenceType;
            canDraw = true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (!canDraw) {
            return;
        }
        // Reading the type here sets mFenceType without clearing points, so points from an earlier
        // type stay in the list.
        mFenceType = ((AddFenceActivity) getActivity()).getSelectFenceType();
        switch (mFenceType) {
            case CIRCLE:
                // A circle takes one point and a rectangle two (a third tap is refused); polygon
                // and circuit accept any number.
                if (mLatLngs.size() > 0) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_max), "1"));
                } else {
                    mLatLngs.add(latLng);
                    drawPoint(latLng);
                }
                break;
            case RECTANGLE:
                if (mLatLngs.size() > 1) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_max), "2"));
                } else {
                    mLatLngs.add(latLng);
                    drawPoint(latLng);
                }
                break;
            case POLYGON:
                mLatLngs.add(latLng);
                drawPoint(latLng);
                break;
            case CIRCUIT:
                mLatLngs.add(latLng);
                drawPoint(latLng);
                break;
        }
    }

    private void drawPoint(LatLng latLng) {
        // The 0.5/0.5 anchor centres the icon on the tapped coordinate.
        BitmapDescriptor point = BitmapDescriptorFactory.fromResource(R.drawable.ic_point);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(point);
        getBaiduMap().addOverlay(markerOptions);
    }

    /**
     * 绘制多边形
     */
    private void drawPolygon() throws Throwable {
        // Repeats the minimum that onDone already checks, so the toast also shows if this is
        // reached another way.
        if (mLatLngs.size() < 3) {
            ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "3"));
            return;
        }
        BaiduMapDrawManager.getInstance().drawPolygon(getBaiduMap(), mLatLngs, shapeFillColor);
    }

    /**
     * 绘制矩形
     */
    private void drawRect() throws Throwable {
        if (mLatLngs.size() < 2) {
            ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "2"));
            return;
        }

        BaiduMapDrawManager.getInstance().drawRectangle(getBaiduMap(), mLatLngs, shapeFillColor);
    }

    /**
     * 绘制线路
     */
    private void drawCircuit() throws Throwable {
        // No minimum count is checked here or in onDone, so a circuit is drawn with whatever
        // points exist.
        BaiduMapDrawManager.getInstance().drawCircuit(getBaiduMap(), mLatLngs, shapeFillColor);
    }

    /**
     * 绘制圆形
     */
    private void drawCircle() throws Throwable {
        if (mLatLngs.size() < 1) {
            ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "1"));
            return;
        }

        inputRadius();
    }

    /**
     * 输入半径
     */
    private void inputRadius() {
        // Cleared first so that a dialog closed without confirming leaves 0, which onCommit
        // refuses for a circle.
        mRadius = 0;
        SettingParamDialog settingParamDialog = SettingParamDialog.newInstance(getString(R.string.hint),
                getString(R.string.please_input_radius), 2, 0);
        settingParamDialog.show(getChildFragmentManager(), "FenceBaiduMapFragment");
        settingParamDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {

            @Override
            public void onConfirmParam(String data) {
                LatLng latLng = mLatLngs.get(0);
                // Integer.parseInt throws NumberFormatException if the typed text is not a whole
                // number.
                mRadius = Integer.parseInt(data);
                Log.i(TAG, "onConfirmParam: " + mRadius);
                // The circle is centred on the single tapped point and uses the radius just typed.
                BaiduMapDrawManager.getInstance().drawCircle(getBaiduMap(), latLng, mRadius, shapeFillColor);
            }
        });
    }


    /**
     * 完成绘制
     */
    @Override
    public boolean onDone() throws Throwable {
        // Returns false with tapping still enabled when too few points exist; for a circle it
        // returns true before the radius is entered, because the dialog answers later.
        switch (mFenceType) {
            case CIRCLE:
                if (mLatLngs.size() < 1) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "1"));
                    return false;
                }
                drawCircle();
                break;
            case RECTANGLE:
                if (mLatLngs.size() < 2) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "2"));
                    return false;
                }
                drawRect();
                break;
            case POLYGON:
                if (mLatLngs.size() < 3) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "3"));
                    return false;
                }
                drawPolygon();
                break;
            case CIRCUIT:
                drawCircuit();
                break;
        }

        this.canDraw = false;
        return true;
    }

    /**
     * 撤销
     */
    @Override
    public boolean onRevocation() {
        // Clears every overlay, drops the last point and redraws the rest as plain markers, so any
        // finished shape disappears. Returns true only when no points remain, after onReset has
        // run.
        getBaiduMap().clear();
        this.canDraw = true;
        if (mLatLngs.size() > 0) {
            mLatLngs.remove(mLatLngs.size() - 1);
        }
        for (LatLng latLng : mLatLngs) {
            drawPoint(latLng);
        }

        // 清空之后重置
        if (mLatLngs.size() <= 0) {
            onReset();
            return true;
        }
        return false;
    }

    /**
     * 重置
     */
    @Override
    public void onReset() {
        mLatLngs.clear();
        getBaiduMap().clear();
        this.canDraw = true;
        mRadius = 0;
    }

    /**
     * 提交绘制数据
     */
    @Override
    public boolean onCommit() {
        StringBuffer dataBuffer = new StringBuffer();
        // The request comes from the activity intent extra "data" and is written back under the
        // same key below.
        AddFenceRequest addFenceRequest = (AddFenceRequest) getActivity().getIntent().getSerializableExtra("data");
        List<LatLng> list = new ArrayList<>();
        // Codes: polygon "0", circle "1", rectangle "2", circuit "3", matching the switch in
        // MoveAlarmBaiduMapFragment.setup.
        String shape = "";
        switch (mFenceType) {
            case CIRCLE:
                if (mLatLngs.size() < 1) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "1"));
                    return false;
                }
                if (mRadius <= 0) {
                    ToastUtil.show(getString(R.string.please_input_radius));
                    return false;
                }
                list.addAll(mLatLngs);
                shape = "1";
                break;
            case RECTANGLE:
                if (mLatLngs.size() < 2) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "2"));
                    return false;
                }
                list.addAll(mLatLngs);
                shape = "2";
                break;
            case POLYGON:
                if (mLatLngs.size() < 3) {
                    ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), "3"));
                    return false;
                }
                list.addAll(mLatLngs);
                shape = "0";
                break;
            case CIRCUIT:
                list.addAll(mLatLngs);
                shape = "3";
                break;
            default:
                return false;
        }

        // Example: rectangle points (30.1,120.2) and (30.3,120.4) give "30.1,120.2,30.3,120.4,"
        // before the last comma is trimmed.
        for (LatLng latLng : list) {
            dataBuffer.append(latLng.latitude);
            dataBuffer.append(",");
            dataBuffer.append(latLng.longitude);
            dataBuffer.append(",");
        }
        // For a circle the trailing comma is kept as the separator before the radius, e.g. one
        // point and 500 give "30.1,120.2,500".
        if (mFenceType == FenceType.CIRCLE) {
            dataBuffer.append(mRadius);
        } else if (dataBuffer.length() > 0) {
            dataBuffer.deleteCharAt(dataBuffer.length() - 1);
        }
        addFenceRequest.setData(dataBuffer.toString());
        addFenceRequest.setShape(shape);
        getActivity().getIntent().putExtra("data", addFenceRequest);
        return true;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return true;
    }
}
