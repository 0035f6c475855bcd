/*
 * Shows a pop-up for a pet alarm push: a low-battery notice or a fence entry or exit alert, with a
 * fixed map preview of the alarm position. newInstance packs the push body into the arguments.
 * onViewCreated reads it back, parses the coordinates, fills the texts, inflates an off-screen
 * marker view and starts the MapView. The map's onMapReady callback locks the map and calls
 * drawFenceMarker. The confirm button opens the matching detail screen from the same push data,
 * and onDestroyView tears the map down and clears the static instance.
 */
package com.telnolio.iot.pet.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.pet.activity.PetBatMsgActivity;
import com.telnolio.iot.pet.activity.PetFenceWarnActivity;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.push.PushMsgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetFenceAlertDialog extends BaseDialogFragment implements OnMapReadyCallback {


    /**
     * Last dialog built by newInstance; it is dismissed before another is built and set back to
     * null in onDestroyView.
     */
    private static PetFenceAlertDialog instance = null;
    private TextView hintView;
    private MapView mapView;
    private TextView titleView;
    private View confirmButton;
    private View laterButton;
    /**
     * Alarm position parsed from the push text in onViewCreated; both are 0 when parsing fails.
     * They feed the map camera, the marker and the fence detail screen.
     */
    private double latitude;
    private double longitude;
    /**
     * Read back from the arguments. When it is null the texts keep their layout values and confirm
     * only dismisses.
     */
    private PushMsgBean.Body.Text pushText = null;
    private GoogleMap googleMap;
    /**
     * Inflated without a parent and never shown; it is drawn into a bitmap each time the marker
     * icon is set.
     */
    private View markerView;

    /**
     * view初始化
     * @param v
     */
    private void initViews(View v) {
        hintView = v.findViewById(R.id.tvFenceHint);
        mapView = v.findViewById(R.id.gMapView);
        titleView = v.findViewById(R.id.tvTitle);
        confirmButton = v.findViewById(R.id.btView);
        laterButton = v.findViewById(R.id.tvLater);
        // Both buttons route to onViewClicked, which tells them apart by view id.
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        laterButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }


    /**
     * 显示地图
     */
    private void showMap() {
                // MapView needs its lifecycle forwarded by hand: onCreate and onResume run before
                // getMapAsync, which later calls onMapReady on this dialog. No saved state is
                // passed in.
                if (mapView != null) {
                    mapView.setVisibility(View.VISIBLE);
                    mapView.onCreate(null);
                    mapView.onResume();
                    mapView.getMapAsync(PetFenceAlertDialog.this);
                }

    }

    /**
     * 初始化入口
     *
     * @return
     */
    public static PetFenceAlertDialog newInstance(PushMsgBean.Body.Text pushText) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new PetFenceAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_bean", pushText);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    protected int getResoureId() {
                return R.layout.pet_fence_alert_layout;
    }

    /**
     * 进入详情
     */
    private void onViewClicked(View v) {

        switch (v.getId()) {
            //进入详情
            case R.id.btView:
                if (pushText != null) {
                    // Warm type 3 is the low-battery case (onViewCreated shows the battery title
                    // for it) and opens the battery screen for the device IMEI; any other type is
                    // handled as a fence alarm.
                    if(pushText.getWarmType() == 3) {
                        PetBatMsgActivity.startAction(getActivity(), pushText.getImei());
                    }else{
                        // The bean carries the parsed alarm position, the fence data ("0,0,0" when
                        // the push has none), the alarm type, and the pet's name and photo to the
                        // fence warning screen.
                        MessageBean.DataBean dataBean = new MessageBean.DataBean();
                        dataBean.setAlarmLat(latitude);
                        dataBean.setAlarmLng(longitude);
                        if(pushText.getFenceData() != null) {
                            dataBean.setFenDate(pushText.getFenceData());
                        }else{
                            dataBean.setFenDate("0,0,0");
                        }
                        dataBean.setFenceAlarmType(pushText.getWarmType());
                        dataBean.setPetName(pushText.getPetName());
                        dataBean.setPetHead(pushText.getPetPhoto());
                        PetFenceWarnActivity.startAction(getActivity(), dataBean);
                    }
                }
                // Runs even when pushText is null, so this button always closes the dialog.
                dismiss();
                break;
            case R.id.tvLater:
                dismiss();
                break;
        }
    }


    /**
     * 地图源标记初始化
     */
    private void drawFenceMarker(GoogleMap googleMap) {
        if (googleMap == null) return;

        LatLng latLng = new LatLng(latitude, longitude);
        // Centers the camera on the alarm point at zoom 16 without animation; after a failed parse
        // this is (0, 0).
        CameraUpdate factory = CameraUpdateFactory.newLatLngZoom(latLng, 16);

        googleMap.moveCamera(factory);
        MarkerOptions opt = new MarkerOptions();
        opt.position(latLng);
        // Anchor is given in fractions of the icon: horizontally centered and 85% down, so that
        // point of the head marker sits on the coordinate.
        opt.anchor(0.5f, 0.85f);
        // The first icon is drawn before the photo arrives; the Glide callback below draws it
        // again.
        opt.icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(markerView)));
        Marker fenceMarker = googleMap.addMarker(opt);
        if(pushText != null && pushText.getPetPhoto() != null) {
            // The photo is scaled to 100 by 100 pixels. Only onResourceReady updates the marker,
            // so after a failed load the first icon stays.
            Glide.with(this).asBitmap().load(pushText.getPetPhoto()).apply(new RequestOptions().error(R.drawable.pet_defalt).override(100, 100)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Puts the photo into the off-screen view, then renders the view again and
                    // swaps the icon, because a marker keeps only the bitmap it was given.
                    CircleImageView headView = markerView.findViewById(R.id.ivPortrait);
                    headView.setImageBitmap(resource);
                    if(fenceMarker != null) {
                        fenceMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(markerView)));
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        // Pause then destroy matches the onCreate and onResume calls in showMap, releasing the map
        // before the view goes.
        if (mapView != null) {
            mapView.onPause();
            mapView.onDestroy();
        }
        super.onDestroyView();
        instance = null;

    }
    
    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(mapView.getContext());
        this.googleMap = googleMap;
        // Hybrid map when the saved satellite setting is on, normal otherwise; click listeners are
        // removed.
        googleMap.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setOnMapClickListener(null);
        googleMap.setOnMarkerClickListener(null);

        // Gestures and the map toolbar are turned off, so the map acts as a fixed preview.
        final UiSettings uiSettings = googleMap.getUiSettings();
        // 屏蔽所有手势
        uiSettings.setAllGesturesEnabled(false);
        /* 屏蔽缩放手势 */
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setMapToolbarEnabled(false);

        // The camera and marker need a ready GoogleMap, so drawing waits for this callback.
        drawFenceMarker(googleMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the dialog animation style on every resume.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //控件初始化
        initViews(view);
        // initViews has already bound the views the texts below write into; the push comes back
        // from the arguments set by newInstance.
        if(getArguments() != null) {
            this.pushText = (PushMsgBean.Body.Text) getArguments().getSerializable("push_bean");
        }
        if(this.pushText != null) {
            // Any parse failure, including a missing value, resets both coordinates to 0 together,
            // so a half-parsed pair is not kept.
            try {
                latitude = Double.parseDouble(pushText.getLat());
                longitude = Double.parseDouble(pushText.getLng());
            }catch (Exception e){
                latitude = 0;
                longitude = 0;
            }
            // Type 3 switches title and hint to the battery texts. Type 2 uses the fence entry
            // text and any other type uses the exit text, both formatted with the pet name.
            if(pushText.getWarmType() == 3) {
                titleView.setText(getString(R.string.pet_low_battery));
                hintView.setText(getString(R.string.pet_lowbat_hint));
            }else if(pushText.getWarmType() == 2){
                hintView.setText(String.format(getString(R.string.pet_entry_fence), pushText.getPetName()));
            }else{
                hintView.setText(String.format(getString(R.string.pet_exit_fence), pushText.getPetName()));
            }
        }
        // The marker view must exist before showMap, since onMapReady draws it into the marker
        // icon.
        markerView = LayoutInflater.from(getContext()).inflate(R.layout.pet_head_marker_layout, null);
        ImageView bgView = markerView.findViewById(R.id.ivPortraitBg);
        // Image level 2 is set on the portrait background before the view is first rendered into a
        // bitmap.
        bgView.setImageLevel(2);
        showMap();
    }
}
