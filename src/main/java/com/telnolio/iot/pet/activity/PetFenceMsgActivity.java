/*
 * Shows the fence alarm messages for the logged-in pet device. Each row has a small Google map
 * that cannot be moved, centered on the alarm position, with a marker drawn from the pet's
 * portrait. initCreate sets up the toolbar, a shared marker layout and the adapter, then asks the
 * presenter for the messages; onSuccess refills the list in reverse order. A row's message reaches
 * its map through the MapView tag, so whichever of convert or onMapReady runs second draws the
 * marker. Every bound MapView is kept so onDestroy can release it, and tapping a row opens
 * PetFenceWarnActivity.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The activity is both the presenter's view callback (onSuccess/onError) and the adapter's row
 * click listener.
 */
public class PetFenceMsgActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener {

    private ToolBar toolBar;
    private TextView titleView;
    private PetLoadingDialog loadingDialog;
    private RecyclerView msgList;

    private BaseQuickAdapter adapter;
    /**
     * The adapter holds this same list, so updates must change it in place rather than replace it.
     */
    private ArrayList<MessageBean.DataBean> messages = new ArrayList<>();
    /**
     * A set, because a recycled holder's MapView is added again on every bind but must be released
     * only once.
     */
    private final Set<MapView> rowMapViews = new HashSet<>();

    /**
     * Starts the screen with no extras; the activity loads its own data.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, PetFenceMsgActivity.class);
        mContext.startActivity(intent);
    }

    private void initViews(View v) {
        toolBar = v.findViewById(R.id.toolBar);
        msgList = v.findViewById(R.id.rvMsglist);
        titleView = v.findViewById(R.id.tvTopBarTitle);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter_general_list;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    protected void onDestroy() {
        // Each map is paused and then destroyed, following the lifecycle order. The set is then
        // emptied so no reference outlives the activity.
        for (MapView rowMapView : rowMapViews) {
            rowMapView.onPause();
            rowMapView.onDestroy();
        }
        rowMapViews.clear();
        super.onDestroy();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());

        Window w = getWindow();
        // The OR keeps the existing flags and only adds the light status bar flag, so the icons
        // stay readable on the white bar set next.
        w.getDecorView().setSystemUiVisibility(w.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        w.setStatusBarColor(0xffffffff);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_fence_msg))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);


        // Inflated once and stored in a static field shared by every row; addPetMarker renders it
        // to a bitmap for each marker.
        headMarkerView = LayoutInflater.from(this).inflate(R.layout.pet_head_marker_layout, null);
        ImageView portraitBg = headMarkerView.findViewById(R.id.ivPortraitBg);
        portraitBg.setImageLevel(2);

        msgList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MessageBean.DataBean, PetFenceViewHolder>(R.layout.pet_item_fence_msg, messages) {

            @Override
            protected void convert(PetFenceViewHolder helper, MessageBean.DataBean item) {
                // The tag is set before the map check. If the map is not ready yet, onMapReady
                // reads the tag later and draws the marker itself.
                helper.mapView.setTag(item);
                rowMapViews.add(helper.mapView);
                if (helper.googleMap != null) {
                    // If the map is ready, the marker is drawn now; addPetMarker clears the map
                    // first, so a recycled row drops its old marker.
                    addPetMarker(PetFenceMsgActivity.this, helper.googleMap, item);
                }
                // The time is shown in the timezone of the pet login, in the pattern given here.
                helper.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(ShareManager.getPetLoginInfo().getTimezone(), "yyyy/MM/dd HH:mm:ss", item.getAddTime()));
                helper.setText(R.id.tvTitle, getString(R.string.pet_fence_warn));
                // An alarm type of 2 uses the entry text; any other value uses the exit text.
                if (item.getFenceAlarmType() == 2) {
                    helper.setText(R.id.tvHint, String.format(getString(R.string.pet_entry_fence), item.getPetName()));
                } else {
                    helper.setText(R.id.tvHint, String.format(getString(R.string.pet_exit_fence), item.getPetName()));
                }
            }
        };
        adapter.setOnItemClickListener(this);
        msgList.setAdapter(adapter);


        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        // Requests message type 7 for the current user id and device IMEI. The loading dialog
        // stays up until onSuccess or onError runs.
        getPresenter().getMessageByMessType(7, ShareManager.getUserInfo().getData().getUid(), ShareManager.getPetLoginInfo().getImei());

    }

    /**
     * Shared by every row, so each addPetMarker call first resets its portrait to the default
     * before taking a snapshot.
     */
    private static View headMarkerView;

    /**
     * Clears the map, centers it at zoom 16 on the alarm point and adds a marker from the default
     * portrait. If a pet head URL is present, Glide loads it at 100x100. Only a successful load
     * swaps the image into the shared view and updates the marker; otherwise the default icon
     * stays.
     */
    private static void addPetMarker(final Context mContext, final GoogleMap googleMap, final MessageBean.DataBean mCurrPetInfo) {
        if (googleMap != null) {
            googleMap.clear();
            final LatLng latLng = new LatLng(mCurrPetInfo.getAlarmLat(), mCurrPetInfo.getAlarmLng());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            ImageView defaultPortrait = headMarkerView.findViewById(R.id.ivPortrait);
            defaultPortrait.setImageResource(R.drawable.pet_defalt);
            // An anchor of (0.5, 0.85) puts the horizontal center, 85% of the way down the image,
            // on the coordinate.
            final Marker petMarker = googleMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.85f).icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView))));
            if (mCurrPetInfo.getPetHead() != null) {
                Glide.with(mContext).asBitmap().load(mCurrPetInfo.getPetHead()).apply(new RequestOptions().error(R.drawable.pet_defalt).override(100, 100)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded bitmap stays in the shared view until the next addPetMarker
                        // call resets it.
                        ImageView img = headMarkerView.findViewById(R.id.ivPortrait);
                        img.setImageBitmap(resource);
                        if (petMarker != null) {
                            petMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(int code) {
        // The dialog is dismissed and set to null so a later callback does nothing. The error code
        // is ignored.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onSuccess(BaseResponse o) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // The list is replaced only when the response is a MessageBean with status 0 and non-null
        // data; otherwise the rows already shown stay.
        if (o instanceof MessageBean && o.getStatus() == 0) {
            MessageBean response = (MessageBean) o;
            if (response.getData() != null) {
                messages.clear();
                messages.addAll(response.getData());
                // Reverses the server order; for example [a, b, c] is shown as c, b, a.
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes the same list the adapter shows.
        PetFenceWarnActivity.startAction(PetFenceMsgActivity.this, messages.get(position));
    }

    /**
     * Each holder owns its own MapView. It is created and resumed in the constructor, and the
     * activity pauses and destroys it when the activity is destroyed.
     */
    public static class PetFenceViewHolder extends BaseViewHolder implements OnMapReadyCallback {
        private GoogleMap googleMap;
        private MapView mapView;

        public PetFenceViewHolder(View view) {
            super(view);
            mapView = view.findViewById(R.id.gMap);
            initializeMapView();
        }

        /**
         * onCreate gets no saved state, and onResume is called at once rather than following the
         * activity. getMapAsync later delivers the map to onMapReady.
         */
        public void initializeMapView() {
            if (mapView != null) {
                mapView.setVisibility(View.VISIBLE);
                // Initialise the MapView
                mapView.onCreate(null);
                mapView.onResume();
                // Set the map ready callback to receive the GoogleMap object
                mapView.getMapAsync(this);
            }
        }

        @Override
        public void onMapReady(GoogleMap map) {
            // Initializes Maps before addPetMarker uses BitmapDescriptorFactory.
            MapsInitializer.initialize(mapView.getContext());
            googleMap = map;
            // The satellite preference selects the hybrid map type; otherwise the normal type is
            // used.
            googleMap.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setOnMapClickListener(null);
            googleMap.setOnMarkerClickListener(null);
            UiSettings uiSettings = googleMap.getUiSettings();
            // All gestures and the map toolbar are turned off so the map acts as a fixed preview.
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setMapToolbarEnabled(false);
            // The tag is set by convert; it is null when the holder has not been bound yet, and
            // then convert draws the marker instead.
            MessageBean.DataBean petInfo = (MessageBean.DataBean) mapView.getTag();
            if (petInfo != null) {
                addPetMarker(mapView.getContext(), googleMap, petInfo);
            }
        }
    }
}
