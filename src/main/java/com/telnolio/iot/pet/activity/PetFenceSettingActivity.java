/*
 * Shows a map screen where the user sets a circular fence for the logged-in pet device and sends
 * it to the device. The stored fence string seeds the center and radius, and a tap on the map or a
 * point of interest moves the center. Dragging the edge marker or typing in the radius box changes
 * the radius. Each change flows through the shared centerLat, centerLng and radius fields into
 * updateFenceOverlays, which draws only once onMapReady has set mapReady and map. Confirm packs
 * the same three fields into a command for the presenter, whose onSuccess or onError reports the
 * result.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.GPSUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.events.FenceChangeEvent;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子围栏设置
 */
public class PetFenceSettingActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, OnMapReadyCallback, TextWatcher {
    private ToolBar toolBar;
    private TextView rightText;
    private TextView title;
    private View centerPoint;
    private TextView centerText;
    private EditText radiusInput;
    private GoogleMap map;
    /**
     * Set only in onMapReady and cleared in onDestroy; updateFenceOverlays touches map and the
     * overlays only while it is true.
     */
    private boolean mapReady = false;
    /**
     * Layouts inflated once and rasterized with Utils.getBitmapFromView each time a marker icon
     * has to reflect new text or images.
     */
    private View headMarkerView, fenceMarkerView;
    private Marker headMarker = null;
    private Circle fenceCircle = null;
    /**
     * centerMarker carries the radius label at the fence center; radiusMarker is the draggable
     * handle whose distance from the center sets the radius.
     */
    private Marker centerMarker = null, radiusMarker = null;
    private PetLoginInfo loginInfo;
    /**
     * Fence state shared by every handler; it is in degrees for the center and in whole meters for
     * the radius, matching the "lat,lng,radius" string that is parsed and sent.
     */
    private double centerLat = 0, centerLng = 0;
    private int radius = 0;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetFenceSettingActivity.class);
        context.startActivity(intent);
    }

    private void bindViews(View parent) {
        toolBar = parent.findViewById(R.id.toolBar);
        rightText = parent.findViewById(R.id.tvTopBarRight);
        centerPoint = parent.findViewById(R.id.vCenterPoint);
        centerText = parent.findViewById(R.id.tvCenter);
        radiusInput = parent.findViewById(R.id.tvRadius);
        title = parent.findViewById(R.id.tvTopBarTitle);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_petfence_setting;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are looked up from the decor view, so the layout must already be set when the base
        // initCreate returns.
        bindViews(getWindow().getDecorView());
        loginInfo = ShareManager.getPetLoginInfo();
        // The stored fence data is expected as "lat,lng,radius", for example "31.2,121.5,200",
        // giving center 31.2/121.5 and radius 200.
        String fenceStr = loginInfo.getFence() != null ? loginInfo.getFence().getData() : null;
        if (fenceStr != null) {
            String[] fence = fenceStr.split(",");
            if (fence.length == 3) {
                try {
                    centerLat = Double.parseDouble(fence[0]);
                    centerLng = Double.parseDouble(fence[1]);
                    radius = Integer.parseInt(fence[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With no fence, a malformed one or a radius of 0, the fence defaults to 100 m centered on
        // the pet's last known position.
        if (radius == 0) {
            radius = 100;
            centerLat = loginInfo.getLat();
            centerLng = loginInfo.getLng();
        }

        toolBar.setBackgroundColor(getResources().getColor(R.color.pet_toolbar_bg));
        title.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextColor(getResources().getColor(R.color.pet_green));
        toolBar.setTitle(getString(R.string.electronic_fence_title))
                .setLefticon(R.drawable.bn_back_white).showLeftImage(true)
                .setOnLeftImageListener(this::finish)
                .showRightText(true)
                .setRightText(getString(R.string.confirm))
                .showRightImage(false)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        //发送指令
                        PetCommonIssueBean bean = new PetCommonIssueBean();
                        bean.setCmd(152);
                        bean.setType("0x98");
                        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
                        // Sent in the same "lat,lng,radius" order that initCreate parses, so the
                        // fence saved here can be read back next time.
                        body.setData(centerLat + "," + centerLng + "," + radius);
                        body.setWarmType(0);
                        // The existing fence's id is included only when a fence is already stored;
                        // a first fence is sent without one.
                        if (loginInfo.getFence() != null)
                            body.setId(loginInfo.getFence().getId());
                        bean.setBody(body);
                        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), loginInfo.getImei(), bean);
                    }
                });
        headMarkerView = LayoutInflater.from(this).inflate(R.layout.pet_head_marker_layout, null);
        fenceMarkerView = LayoutInflater.from(this).inflate(R.layout.pet_fence_marker_layout, null);
        initMap();
        // The text is filled before the watcher is added, so this initial value does not trigger
        // afterTextChanged; the cursor is then moved to the end.
        radiusInput.setText(String.valueOf(radius));
        Editable editable = radiusInput.getText();
        Selection.setSelection(editable, editable.length());
        radiusInput.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        mapReady = false;
        super.onDestroy();
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.map);
        // onMapReady is called back later, so no map work can happen before then;
        // updateFenceOverlays guards with mapReady for this reason.
        mapFragment.getMapAsync(this);
    }

    private void requestAddress(double lat, double lng) {
        // The address arrives through the callback and only updates the center label text.
        PetPresenter.GeoCallBack callBack = (address) -> showAddress(address);
        getPresenter().getGeneralGeoAddressDisposable(lat, lng, callBack);
    }

    private void loadHeadPortrait() {
        String head = loginInfo.getHead();
        if (head != null) {
            // CustomTarget is used raw here, so the overridden Object variant casts and forwards
            // to the Bitmap overload below.
            Glide.with(this).asBitmap().load(head).apply(new RequestOptions().error(R.drawable.pet_defalt).override(100, 100).placeholder(R.drawable.pet_defalt)).into(new CustomTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    onResourceReady((Bitmap) resource, transition);
                }

                public void onResourceReady(Bitmap resource, Transition transition) {
                    // Type "0" is not an alert code, so the background level follows only the
                    // online state.
                    updatePortrait(resource, "0");
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
        // Runs even when there is no portrait URL, so the center address and fence overlays still
        // appear.
        requestAddress(centerLat, centerLng);
        if (radius > 0) {
            updateFenceOverlays(false, true);
        }
    }

    /**
     * type is a comma-separated list of codes; any of 1, 2, 4, 5 or 6 counts as an alert, so "3,5"
     * returns true and "0" or an empty or null string returns false.
     */
    private boolean isAlertType(String type) {
        if (type != null && type.length() > 0) {
            String[] type_array = type.split(",");
            for (String s : type_array) {
                if (s != null)
                    if (s.equals("1") || s.equals("2") || s.equals("4")
                            || s.equals("5") || s.equals("6")) {
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * Background image level 2 marks an alert, 1 an online device and 0 an offline one.
     */
    private void updatePortrait(Bitmap bitmap, String type) {
        if (isAlertType(type)) {
            //报警状态
            ((ImageView) headMarkerView.findViewById(R.id.ivPortraitBg)).setImageLevel(2);
        } else {
            if (loginInfo.isDeviceOnline()) {
                //在线
                ((ImageView) headMarkerView.findViewById(R.id.ivPortraitBg)).setImageLevel(1);
            } else {
                ((ImageView) headMarkerView.findViewById(R.id.ivPortraitBg)).setImageLevel(0);
            }
        }
        if (bitmap != null) {
            ((CircleImageView) headMarkerView.findViewById(R.id.ivPortrait)).setImageBitmap(bitmap);
            // The marker icon is a snapshot of the view, so it must be re-rendered after the
            // portrait changes; before onMapReady adds the marker, only the view is updated.
            if (headMarker != null) {
                headMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));
            }
        }
    }

    private void showAddress(String address) {
        centerText.setText(String.format(getString(R.string.pet_fence_center), address));
    }

    /**
     * updateRadiusMakerPosition is false while the handle is being dragged, so the marker under
     * the user's finger is not moved back; updateCamera zooms to fit the current radius.
     */
    private void updateFenceOverlays(boolean updateCamera, boolean updateRadiusMakerPosition) {
        ((TextView) fenceMarkerView.findViewById(R.id.tvRadius)).setText(String.format(getString(R.string.pet_radius), radius));
        if (mapReady) {
            if (fenceCircle == null) {
                fenceCircle = map.addCircle(new CircleOptions().center(new LatLng(centerLat, centerLng))
                        .strokeWidth(1).strokeColor(getResources().getColor(R.color.pet_green)).radius(radius).fillColor(getResources().getColor(R.color.pet_green10))
                        .clickable(false));
            } else {
                fenceCircle.setRadius(radius);
                fenceCircle.setCenter(new LatLng(centerLat, centerLng));
            }
            if (centerMarker == null) {
                centerMarker = map.addMarker(new MarkerOptions().position(new LatLng(centerLat, centerLng)).anchor(0.5f, 0.85f)
                        .icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(fenceMarkerView))));
            } else {
                centerMarker.setPosition(new LatLng(centerLat, centerLng));
                // The icon is rebuilt on every call because the radius label inside
                // fenceMarkerView may have changed.
                centerMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(fenceMarkerView)));
            }
            if (radiusMarker == null) {
                // The handle is placed due east of the center: radius/6378245.0 is converted to
                // degrees and divided by cos(latitude) to widen the longitude step. For 100 m this
                // is about 0.000898° at the equator and about 0.0018° at latitude 60.
                radiusMarker = map.addMarker(new MarkerOptions().position(new LatLng(centerLat, centerLng + Math.toDegrees(radius / 6378245.0) / Math.cos(Math.toRadians(centerLat))))
                        .anchor(0.5f, 0.5f).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.pet_fence_set)));
            } else {
                if (updateRadiusMakerPosition)
                    radiusMarker.setPosition(new LatLng(centerLat, centerLng + Math.toDegrees(radius / 6378245.0) / Math.cos(Math.toRadians(centerLat))));
            }
            if (updateCamera) {
                float zoom = GPSUtil.getZoomLevel(radius, 1);
                CameraPosition camera = CameraPosition.builder().zoom(zoom).target(new LatLng(centerLat, centerLng))
                        .build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvFenceEvent(FenceChangeEvent event) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mapReady and map are set first because loadHeadPortrait below calls updateFenceOverlays,
        // which draws nothing until both are in place.
        mapReady = true;
        map = googleMap;
        googleMap.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        // The head marker and the first camera target use the pet's position, not the fence
        // center, which may differ when a fence is stored.
        LatLng latlng = new LatLng(loginInfo.getLat(), loginInfo.getLng());
        MarkerOptions options = new MarkerOptions().position(latlng).anchor(0.5f, 0.85f)
                .icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));

        // The marker must exist before loadHeadPortrait starts, so the Glide callback can swap in
        // the loaded portrait.
        headMarker = map.addMarker(options);
        // The zoom is derived from the current radius, so a larger fence starts further out.
        float zoom = GPSUtil.getZoomLevel(radius, 1);
        loadHeadPortrait();
        CameraPosition camera = CameraPosition.builder().zoom(zoom).target(latlng)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
        map.animateCamera(CameraUpdateFactory.newLatLng(latlng));
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap only moves the center; the radius stays and the handle is moved to keep
                // the same distance from the new center.
                centerLat = latLng.latitude;
                centerLng = latLng.longitude;
                requestAddress(centerLat, centerLng);
                updateFenceOverlays(false, true);
            }
        });
        map.setOnPoiClickListener(new GoogleMap.OnPoiClickListener() {
            @Override
            public void onPoiClick(PointOfInterest pointOfInterest) {
                centerLat = pointOfInterest.latLng.latitude;
                centerLng = pointOfInterest.latLng.longitude;
                requestAddress(centerLat, centerLng);
                updateFenceOverlays(false, true);
            }
        });
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // Only the radius handle is draggable, but the check keeps other markers from
                // changing the radius.
                if (marker.equals(radiusMarker)) {
                    float[] distance = new float[1];
                    Location.distanceBetween(centerLat, centerLng, radiusMarker.getPosition().latitude, radiusMarker.getPosition().longitude, distance);
                    // Distances of 65535 m or more are ignored, so the radius keeps its last value
                    // while the handle is past that range.
                    if (distance[0] < 65535.0f) {
                        radius = (int) distance[0];
                        fenceCircle.setRadius(radius);
                        // The watcher is removed while the box is updated; otherwise
                        // afterTextChanged would run updateFenceOverlays(true, true), moving the
                        // camera and snapping the handle during the drag.
                        radiusInput.removeTextChangedListener(PetFenceSettingActivity.this);
                        radiusInput.setText(String.valueOf(radius));
                        Editable editable = radiusInput.getText();
                        Selection.setSelection(editable, editable.length());
                        radiusInput.addTextChangedListener(PetFenceSettingActivity.this);
                        updateFenceOverlays(false, false);
                    }
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // After the drag the handle is realigned due east of the center and the camera
                // zooms to fit the new radius.
                updateFenceOverlays(true, true);
            }
        });
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }


    @Override
    public void onSuccess(BaseResponse data) {
        // Status 0 counts as success and closes the screen; any other status keeps the screen open
        // so the user can try again.
        if (data.getStatus() == 0) {
            ToastUtil.show(getString(R.string.operate_successfully));
            finish();
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onError(int error) {
        // Code 602 shows the device-offline message and 29 the timeout message; any other code
        // shows the general failure text.
        if (error == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (error == 29) {
            ToastUtil.show(getString(R.string.operation_timeout));
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The local variable shadows the field, so the field changes only when the parsed value is
        // positive.
        int radius = 0;
        try {
            radius = Integer.parseInt(editable.toString().trim());
        } catch (Exception e) {
            // Empty or non-numeric text leaves the local at 0, so the fence keeps its previous
            // radius while the user edits.
            e.printStackTrace();
        }
        if (radius > 0) {
            this.radius = radius;
            // Typing a valid radius moves the handle and re-zooms the camera to fit, unlike a
            // drag, which keeps the handle under the finger.
            updateFenceOverlays(true, true);
        }
    }
}
