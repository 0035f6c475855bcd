/*
 * Collects taps on a Google map to outline a new round, rectangle or polygon fence, then turns
 * them into an AddFenceRequest. AddFenceActivity drives it: onAttach registers this fragment as
 * that activity's type-select and edit listener, onMapClick adds a point within the selected
 * type's limit, and onNext checks the minimum, draws the shape and commits. points and canDraw are
 * the shared drawing state, and onReset clears both along with the map. A circle commits only
 * after the radius dialog returns a value.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.content.Context;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.enums.FenceType;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseGoogleMapFragment;
import com.telnolio.iot.clw.mvp.ui.control.activity.AddFenceActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.FenceDetailActivity;
import com.telnolio.iot.clw.utils.GoogleMapDrawManager;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏谷歌地图Fragment: draws a new round, rectangle or polygon fence for AddFenceActivity, then
 * hands it to FenceDetailActivity (name, device, times, save).
 */
public class FenceGoogleMapFragment extends BaseGoogleMapFragment implements
        GoogleMap.OnMapClickListener,
        AddFenceActivity.OnSelectFenceTypeListener,
        AddFenceActivity.OnFenceEditClickListener {

    /**
     * Starts as a circle and is read again from the activity on each tap.
     */
    private FenceType fenceType = FenceType.CIRCLE;
    /** Tapped points in tap order: a circle's centre, a rectangle's two corners, a polygon's vertices. */
    private final List<LatLng> points = new ArrayList<>();
    /** False once the shape is drawn, until a reset or a new fence type. */
    private boolean canDraw = true;
    /**
     * Read once in onAttach and used to fill every drawn shape.
     */
    private int shapeFillColor;

    public static FenceGoogleMapFragment newInstance() {
        return new FenceGoogleMapFragment();
    }

    @Override
    public void onAttach(Context context) {
        // The host must be an AddFenceActivity, or these casts throw ClassCastException.
        super.onAttach(context);
        ((AddFenceActivity) getActivity()).setOnSelectFenceTypeListener(this);
        ((AddFenceActivity) getActivity()).setOnFenceEditClickListener(this);
        shapeFillColor = getResources().getColor(R.color.black_40);
    }

    @Override
    protected void onMapReady() {
        // The stored satellite setting picks the hybrid map, otherwise the normal map.
        getGoogleMap().setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        getGoogleMap().setOnMapClickListener(this);
        // The map opens on the current device.
        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (deviceInfo != null) {
            // Centres on the current device at zoom 15. With no device the map keeps its default
            // camera.
            getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(deviceInfo.getLat(), deviceInfo.getLng()), 15f));
        }
    }

    @Override
    public void onSelect(FenceType type) {
        // Changing the type wipes the points, so rectangle corners never become a circle's centre.
        // Choosing the same type keeps them.
        if (fenceType != type) {
            fenceType = type;
            onReset();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (!canDraw) {
            return;
        }
        fenceType = ((AddFenceActivity) getActivity()).getSelectFenceType();
        // A circle takes one centre and a rectangle two corners; a polygon any number of points.
        int max = fenceType == FenceType.CIRCLE ? 1 : fenceType == FenceType.RECTANGLE ? 2 : Integer.MAX_VALUE;
        // Example: for a rectangle max is 2, so a third tap shows the toast with "2" and adds
        // nothing.
        if (points.size() >= max) {
            ToastUtil.show(String.format(getString(R.string.format_draw_condition_max), String.valueOf(max)));
            return;
        }
        points.add(latLng);
        getGoogleMap().addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point)));
    }

    @Override
    public boolean onReset() {
        points.clear();
        canDraw = true;
        // Before the map is ready getGoogleMap can be null; the points are still cleared.
        if (getGoogleMap() != null) {
            getGoogleMap().clear();
        }
        return true;
    }

    /**
     * Draws the shape from the tapped points and opens the fence detail; a circle first asks for
     * its radius in metres.
     */
    @Override
    public boolean onNext() {
        int min = fenceType == FenceType.CIRCLE ? 1 : fenceType == FenceType.RECTANGLE ? 2 : 3;
        if (points.size() < min) {
            ToastUtil.show(String.format(getString(R.string.format_draw_condition_min), String.valueOf(min)));
            return false;
        }
        // Cleared before drawing so that later taps cannot add points to a shape already drawn.
        // Only onReset turns drawing back on.
        canDraw = false;
        switch (fenceType) {
            case CIRCLE:
                inputRadius();
                break;
            case RECTANGLE:
                GoogleMapDrawManager.getInstance().drawRectangle(getGoogleMap(), points, shapeFillColor);
                commit("2", null);
                break;
            default:
                GoogleMapDrawManager.getInstance().drawPolygon(getGoogleMap(), points, shapeFillColor);
                commit("0", null);
                break;
        }
        return true;
    }

    private void inputRadius() {
        SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.hint),
                getString(R.string.please_input_radius), null, 2, 5);
        dialog.setOnParamCallback(param -> {
            // The dialog's text is parsed as a whole-number radius and used for both the drawn
            // circle and the request.
            int radius = Integer.parseInt(param);
            GoogleMapDrawManager.getInstance().drawCircle(getGoogleMap(), points.get(0), radius, shapeFillColor);
            commit("1", radius);
        });
        dialog.show(getChildFragmentManager(), "FenceGoogleMapFragment");
    }

    /**
     * Shape codes: polygon 0, circle 1, rectangle 2. Data is "lat,lng,..." pairs; a circle's is
     * "lat,lng,radius", as ShowFenceGoogleMapFragment reads them.
     */
    private void commit(String shape, Integer radius) {
        // Starts from the request the activity was launched with, if any, so fields set earlier
        // carry over; otherwise it starts from an empty request.
        AddFenceRequest request = (AddFenceRequest) getActivity().getIntent().getSerializableExtra("data");
        if (request == null) {
            request = new AddFenceRequest();
        }
        StringBuilder data = new StringBuilder();
        // Example: points (22.5, 114.0) and (22.6, 114.1) give "22.5,114.0,22.6,114.1".
        for (LatLng latLng : points) {
            if (data.length() > 0) {
                data.append(",");
            }
            data.append(latLng.latitude).append(",").append(latLng.longitude);
        }
        // For a circle, the centre alone goes into centerPoint and the radius is appended to data.
        // Example: centre 22.5,114.0 with radius 300 gives "22.5,114.0,300".
        if (radius != null) {
            request.setCenterPoint(data.toString());
            request.setRadius(String.valueOf(radius));
            data.append(",").append(radius);
        }
        request.setData(data.toString());
        request.setShape(shape);
        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        // The current device fills in the device number and name only when the request has no
        // device yet.
        if (request.getDno() == null && deviceInfo != null) {
            request.setDno(deviceInfo.getDno());
            request.setDeviceName(deviceInfo.getName());
        }
        FenceDetailActivity.startAction(getActivity(), request, false);
        // Finishes the drawing screen, so going back from the detail screen skips it.
        getActivity().finish();
    }
}
