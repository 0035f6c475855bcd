/*
 * Shows a single fence alarm from a serialized message bean: the fence string is parsed into a
 * centre and radius, the text views are filled, and a reverse-geocoded address for the alarm point
 * is requested. The Google map is obtained asynchronously, and once onMapReady stores it, the
 * camera is centred on the alarm point with a pet-head marker, and the fence circle is drawn with
 * a radius marker at its centre. The parsing in initCreate must run before the marker views are
 * inflated and before initializeMapView, because both read radius and the alarm coordinates. The
 * search button starts turn-by-turn navigation to the alarm point in the first installed map app.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.GPSUtil;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetFenceWarnActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, OnMapReadyCallback {

    private TextView centerText;

    private TextView radiusText;

    private TextView fenceHintText;

    private View searchButton;

    private ToolBar toolBar;

    private TextView topBarTitle;

    /**
     * Null until onMapReady delivers the map, so updateMapMarkers checks it before drawing.
     */
    private GoogleMap map;

    /**
     * Inflated off-screen views that are turned into bitmaps for marker icons; they are never
     * attached to the layout.
     */
    private View fenceMarkerView;

    private View headMarkerView;

    private int radius;

    /**
     * Position where the alarm fired; the camera, the head marker, the address lookup and
     * navigation all use it, not the fence centre.
     */
    private double alarmLat;
    private double alarmLng;

    /**
     * Fence centre and radius parsed from the fence string; they stay 0 when the string is
     * malformed.
     */
    private double fenceLat;
    private double fenceLng;


    private MessageBean.DataBean fenceData = null;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        centerText = view.findViewById(R.id.tvCenter);
        radiusText = view.findViewById(R.id.tvRadius);
        fenceHintText = view.findViewById(R.id.tvFenceHint);
        searchButton = view.findViewById(R.id.ivSearch);
        topBarTitle = view.findViewById(R.id.tvTopBarTitle);
        searchButton.setOnClickListener(v -> onSearchClick(v));
    }

    private void onSearchClick(View view) {
        openNavigation(view);
    }

    private void showCenterAddress(String address) {
        centerText.setText(String.format(getString(R.string.pet_fence_center), address));
    }

    /**
     * The circle and its marker sit on the fence centre, while the camera sits on the alarm point,
     * so both can be on screen at once. CircleOptions takes the radius in metres, and anchor (0.5,
     * 0.85) puts the icon's horizontal middle, 85% of the way down, on the coordinate.
     */
    private void drawFenceCircle(int radius) {
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(fenceLat, fenceLng))
                .strokeWidth(1)
                .strokeColor(0xFFF8563B)
                .radius(radius)
                .fillColor(0x1AF8563B)
                .clickable(false);

        map.addCircle(circleOptions);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(fenceLat, fenceLng));
        markerOptions.anchor(0.5f, 0.85f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(fenceMarkerView)));
        map.addMarker(markerOptions);
    }

    /**
     * Apps are tried in a fixed order, Google first, then Gaode, then Baidu, and a toast appears
     * only when none is installed.
     */
    private void openNavigation(View view) {
        if (view.getId() == R.id.ivSearch) {
            Log.v("PetChatActivity", "nav button click");
            double lat = alarmLat;
            double lng = alarmLng;
            if (MapUtil.isGoogleMapInstalled()) {
                Log.v("PetChatActivity", "start google navi");
                MapUtil.openGoogleNavi(this, lat, lng);
            } else if (MapUtil.isGaodeMapInstalled()) {
                Log.v("PetChatActivity", "start gaode navi");
                MapUtil.openGaodeNavi(this, lat, lng);
            } else if (MapUtil.isBaiduMapInstalled()) {
                Log.v("PetChatActivity", "start baidu navi");
                MapUtil.openBaiDuNavi(this, lat, lng);
            } else {
                ToastUtil.show(getString(R.string.no_navi_map));
            }
        }

    }

    /**
     * The bean travels as a Serializable extra under "fence_data", the same key initCreate reads
     * back.
     */
    public static void startAction(Context context, MessageBean.DataBean fenceData) {
        Intent intent = new Intent(context, PetFenceWarnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fence_data", fenceData);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());

        toolBar.setBackgroundColor(getResources().getColor(R.color.pet_toolbar_bg));
        topBarTitle.setTextColor(getResources().getColor(R.color.white));
        toolBar.setTitle(getString(R.string.pet_fence_warn))
                .setLefticon(R.drawable.bn_back_white).showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        PetFenceWarnActivity.this.finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);
        //读取围栏数据
        fenceData = (MessageBean.DataBean) getIntent().getSerializableExtra("fence_data");

        // 解析围栏数据：纬度,经度,半径
        if (fenceData != null) {
            // The fence string is expected as "lat,lng,radius"; a different number of fields
            // leaves the fence at 0,0 with radius 0.
            alarmLat     = fenceData.getAlarmLat();
            alarmLng     = fenceData.getAlarmLng();
            String[] params = fenceData.getFenDate().split(",");
            if (params.length == 3) {
                try {
                    fenceLat = Double.parseDouble(params[0]);
                    fenceLng = Double.parseDouble(params[1]);
                    radius = Integer.parseInt(params[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    fenceLat = 0;
                    fenceLng = 0;
                    radius = 0;
                }
            }
        }
        // map marker views
        headMarkerView = LayoutInflater.from(this).inflate(R.layout.pet_head_marker_layout, null);
        ImageView imageView = headMarkerView.findViewById(R.id.ivPortraitBg);
        // Selects level 2 of the portrait background drawable; what that level shows is defined by
        // the resource.
        imageView.setImageLevel(2);

        fenceMarkerView = LayoutInflater.from(this).inflate(R.layout.pet_fence_marker_layout, null);
        TextView view = fenceMarkerView.findViewById(R.id.tvRadius);
        // The radius is written into the marker view here, once, so it must already be parsed.
        view.setText(String.format(getString(R.string.pet_radius), radius));

        initializeMapView();
    }

    /**
     * The result arrives through the presenter's GeoCallBack rather than onSuccess, and it
     * replaces the blank centre text set in initializeMapView.
     */
    private void requestAddress(double lat, double lng) {
        PetPresenter.GeoCallBack callBack = new PetPresenter.GeoCallBack() {
            @Override
            public void geoResult(String street) {
                showCenterAddress(street);
            }
        };
        getPresenter().getGeneralGeoAddressDisposable(lat, lng, callBack);
    }

    public void initializeMapView() {
        // A blank address is shown until the geocode callback fills it in.
        centerText.setText(String.format(getString(R.string.pet_fence_center), " "));
        radiusText.setText(String.valueOf(radius));

        // 提醒语发生改变
        if (fenceData != null && fenceData.getPetName() != null) {
            // 出栏报警
            if (fenceData.getFenceAlarmType() == 1)
                fenceHintText.setText(String.format(getString(R.string.pet_exit_fence), fenceData.getPetName()));
            else {
                // 进栏报警
                fenceHintText.setText(String.format(getString(R.string.pet_entry_fence), fenceData.getPetName()));
            }
        }

        // The geocode lookup starts before the map is requested, so the address can appear
        // independently of map loading.
        requestAddress(alarmLat, alarmLng);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // This activity is registered as the callback, so onMapReady runs once the fragment's map
        // is available.
        mapFragment.getMapAsync(PetFenceWarnActivity.this);
    }

    /**
     * The zoom is derived from the fence radius by GPSUtil; a radius of 0 (missing or unparsable)
     * falls back to a fixed zoom of 16.
     */
    private void updateMapMarkers() {
        float zoomLevel;
        if (radius > 0) {
            zoomLevel = GPSUtil.getZoomLevel(radius, 1);
        } else {
            zoomLevel = 16.0f;
        }
        if (map != null) {
            LatLng latLng = new LatLng(alarmLat, alarmLng);
            // 摄像机
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
            map.moveCamera(center);
            // 标记
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.anchor(0.5f, 0.85f);
            // The first icon uses the head view without a photo; the real portrait replaces it
            // once Glide finishes loading.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));
            final Marker centerMarker = map.addMarker(markerOptions);

            String uri = fenceData.getPetHead();
            if (uri != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.pet_defalt)
                        .override(100, 100);
                Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .apply(requestOptions)
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }


                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                CircleImageView portrait = headMarkerView.findViewById(R.id.ivPortrait);
                                portrait.setImageBitmap(resource);
                                if (centerMarker != null) {
                                    // A marker icon is a fixed bitmap, so after the portrait
                                    // changes, the view has to be rendered again and set as the
                                    // icon for the change to show.
                                    centerMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));
                                }
                            }
                        });
            }
        }
    }


    private void drawFence() {
        drawFenceCircle(radius);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        this.map = map;
        // The map type follows the stored satellite preference: hybrid when it is on, normal
        // otherwise.
        map.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);

        map.setOnMapClickListener(null);
        map.setOnMarkerClickListener(null);
        map.getUiSettings().setMapToolbarEnabled(false);
        // The markers go on first, then the fence, so the camera is already positioned before the
        // circle is added.
        if (this.map != null) {
            updateMapMarkers();
            drawFence();
        }
    }


    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_fence_warn;
    }

    /**
     * Left empty; this screen's address lookup reports back through GeoCallBack.
     */
    @Override
    public void onSuccess(BaseResponse baseBean) {

    }

    @Override
    public void onError(int res) {

    }
}
