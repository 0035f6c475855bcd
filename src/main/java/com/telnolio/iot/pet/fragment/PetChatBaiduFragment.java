/*
 * Shows the signed-in user's pet and the pets of other owners near it as markers on a Baidu map.
 * When the view is created, the fragment asks the presenter for all devices. onSuccess picks the
 * pet whose admin id matches the user id, then requests pets near it and keeps only those with a
 * different admin. The map can finish loading before or after the network replies, so results are
 * stored in myPet and nearbyPetList. They are drawn right away if mapLoaded is set, or later by
 * onMapLoaded. Marker icons are bitmaps rendered from two inflated layouts and re-rendered when
 * Glide delivers each photo; tapping a friend marker opens a dialog for that pet.
 */
package com.telnolio.iot.pet.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetNearbyBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetChatViewFriendDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetChatBaiduFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener {

    private static final String TAG = "PetChatBaiduFragment";

    @BindView(R.id.mapView)
    TextureMapView mapView;

    /**
     * Holds the map controller taken from mapView, not a view.
     */
    private BaiduMap mMapView;
    /**
     * Set only by onMapLoaded; until then, drawing is deferred to that callback.
     */
    private boolean mapLoaded = false;
    /**
     * Layout that is rendered into the own-pet marker icon; it is rendered again once the photo
     * arrives.
     */
    private View mHomeMakerView;
    /**
     * One layout shared by every friend marker; each marker keeps its own bitmap snapshot of it,
     * so its image must be set before each snapshot.
     */
    private View mFriendMarkerView;
    /**
     * Own-pet marker; onMarkerClick compares its id to tell it apart from friend markers.
     */
    private Marker baiduMarker = null;
    private PetLoadingDialog loadingDialog;
    private int mUid;

    /**
     * Maps each friend marker object to its pet, so a tapped marker can be resolved.
     */
    private Map<Marker,PetNearbyBean.PetBean> mMarkerPet;
    private List<PetNearbyBean.PetBean> nearbyPetList = new ArrayList<>();
    private PetAllDeviceBean.DataBean.PetBean.Pet myPet = null;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_baidu_map;
    }

    public static PetChatBaiduFragment newInstance() {
        return new PetChatBaiduFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMarkerPet = new HashMap<>();
        // Inflated without a parent because these views are only rendered into bitmaps and never
        // attached to the screen.
        mHomeMakerView = LayoutInflater.from(getActivity()).inflate(R.layout.pet_head_marker_layout, null);
        mFriendMarkerView = LayoutInflater.from(getActivity()).inflate(R.layout.pet_friend_marker_layout, null);
        mMapView = mapView.getMap();
        mMapView.setOnMapLoadedCallback(this);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        //禁用俯仰角
        mMapView.getUiSettings().setOverlookingGesturesEnabled(false);
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        // The uid selects the user's own pet in onSuccess.
        mUid = ShareManager.getUserInfo().getData().getUid();
        getPresenter().getAllDevice(mUid, null);
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        if (myPet != null) {
            updateMyPet();
        }

        if (!nearbyPetList.isEmpty()) {
            updateFriends();
        }
        mMapView.setOnMarkerClickListener(this);
    }

    private void updateMyPet(){
        if (myPet == null) {
            return;
        }
        // Without a device location, the marker falls back to latitude 0 and longitude 0.
        double lat=0, lng=0;
        if (myPet.getDevice() != null && myPet.getDevice().getLocation() != null) {
            lat = myPet.getDevice().getLocation().getLat();
            lng = myPet.getDevice().getLocation().getLng();
        }
        final LatLng latLng = new LatLng(lat, lng);

        // Anchor (0.5, 0.85) puts the map position at the icon's horizontal center, 85% of the way
        // down.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.85f)
                .icon(BitmapDescriptorFactory.fromView(mHomeMakerView));
        baiduMarker = (Marker) mMapView.addOverlay(markerOptions);
        // Keeps the own-pet marker drawn above friend markers.
        baiduMarker.setToTop();
        mMapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .zoom(19)
                .build()));

        ImageView ivPortrait = mHomeMakerView.findViewById(R.id.ivPortraitBg);
        // Resets the background drawable's level to 0 before the view is rendered.
        ivPortrait.setImageLevel(0);
        if (myPet.getPhoto() != null) {
            // fromView captured the view only once, so after the photo loads the view is updated
            // and the marker icon is rendered again; the override limits the bitmap to 100x100 px.
            Glide.with(this).asBitmap().load(myPet.getPhoto()).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    CircleImageView ivPortrait = mHomeMakerView.findViewById(R.id.ivPortrait);
                    ivPortrait.setImageBitmap(resource);
                    baiduMarker.setIcon(BitmapDescriptorFactory.fromView(mHomeMakerView));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Splits a comma-separated code list and returns true at the first token exactly equal to 1,
     * 2, 4, 5 or 6. For example, "3,5" gives true, while "3", "", null or " 5" (with a space) give
     * false.
     */
    private boolean hasAlarm(String alarm) {
        if (alarm != null && alarm.length() > 0) {
            String[] alarmArray = alarm.split(",");
            for (String ala : alarmArray) {
                if (ala != null && (ala.equals("1") || ala.equals("2") || ala.equals("4") || ala.equals("5") || ala.equals("6"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateFriends() {
        if (!nearbyPetList.isEmpty()) {
            for (PetNearbyBean.PetBean pet:nearbyPetList) {
                // Resets the shared view to the default image so this marker is not rendered with
                // the previous pet's photo.
                CircleImageView ivPortrait = mFriendMarkerView.findViewById(R.id.ivPortrait);
                ivPortrait.setImageResource(R.drawable.pet_defalt);
                final Marker marker = (Marker) mMapView.addOverlay(new MarkerOptions()
                        .position(new LatLng(pet.getLat_y(), pet.getLng_x()))
                        .anchor(0.5f, 0.85f)
                        .icon(BitmapDescriptorFactory.fromView(mFriendMarkerView)));
                // Keyed by the marker object that addOverlay returned, which is the object
                // onMarkerClick receives.
                mMarkerPet.put(marker,pet);

                if (pet.getPhoto() != null) {
                    Glide.with(this).asBitmap().load(pet.getPhoto()).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            CircleImageView ivPortrait = mFriendMarkerView.findViewById(R.id.ivPortrait);
                            ivPortrait.setImageBitmap(resource);
                            marker.setIcon(BitmapDescriptorFactory.fromView(mFriendMarkerView));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle to the map view so it can resume and pause its
        // rendering.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the map view while its view hierarchy still exists.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Nulling the dialog makes the dismissal happen only once, on the first reply.
        loadingDialog = null;

        if (response instanceof PetAllDeviceBean) {
            // Status 0 counts as success; any other status leaves myPet unset and skips the nearby
            // search.
            if (response.getStatus() == 0){
                PetAllDeviceBean allDeviceBean = (PetAllDeviceBean) response;
                PetAllDeviceBean.DataBean dataBean = allDeviceBean.getData();
                if (dataBean != null){
                    List<PetAllDeviceBean.DataBean.PetBean> lst = dataBean.getAllPet();
                    if (lst != null){
                        for (PetAllDeviceBean.DataBean.PetBean bean:lst){
                            PetAllDeviceBean.DataBean.PetBean.Pet pet = bean.getPet();
                            if (pet == null)
                                continue;
                            // Only the first pet whose admin id equals the user id is taken; break
                            // stops the search there.
                            if (pet.getAdmin_Id() == mUid) {
                                myPet = pet;
                                if (mapLoaded) {
                                    updateMyPet();
                                }
                                // The nearby search is started only here because it needs the own
                                // pet's id; 100000 is passed as the search range.
                                getPresenter().searchNearPets(myPet.getId(),100000);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (response instanceof PetNearbyBean){
            PetNearbyBean nearbyBean = (PetNearbyBean) response;
            if (nearbyBean.getData() != null) {
                // The list is cleared even when myPet is null, which leaves it empty.
                nearbyPetList.clear();
                if (myPet != null) {
                    for (PetNearbyBean.PetBean pet:nearbyBean.getData()) {
                        // Drops pets with the same admin as myPet, so the user's own pets never
                        // appear as friends.
                        if (pet.getAdmin_Id()!= myPet.getAdmin_Id())
                            nearbyPetList.add(pet);
                    }
                }
                if (mapLoaded) {
                    updateFriends();
                }
            }
        }
    }

    @Override
    public void onError(int error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A tap on any marker other than the own-pet one opens the friend dialog for its mapped
        // pet; returning true consumes every marker tap.
        if (!marker.getId().equals(baiduMarker.getId())) {
                PetNearbyBean.PetBean pet = mMarkerPet.get(marker);
                PetChatViewFriendDialog.newInstance(pet).show(getActivity().getSupportFragmentManager(),PetChatBaiduFragment.TAG);
        }
        return true;
    }
}
