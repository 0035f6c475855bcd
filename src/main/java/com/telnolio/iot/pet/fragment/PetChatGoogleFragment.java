/*
 * Shows the user's chosen pet and other nearby pets as markers on a Google map, and opens a friend
 * dialog when a nearby pet's marker is tapped. Two asynchronous inputs must meet: the map
 * (onMapReady) and the pet data (fragment arguments, or an all-devices request answered in
 * onSuccess). Each side checks the other through mapReady, currentPet and nearbyPets, so markers
 * are drawn by whichever arrives last. Choosing a pet starts a nearby search, and its
 * PetNearbyBean response fills nearbyPets. markerBeans links each drawn marker back to its bean
 * for click handling.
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

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetNearbyBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.pet.widget.PetChatViewFriendDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetChatGoogleFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>>
    implements BaseMvpView<BaseResponse>, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
  /**
   * Set only in onMapReady; every drawing path checks it, so data that arrives before the map is
   * kept and drawn later by onMapReady.
   */
  private boolean mapReady = false;

  private GoogleMap map;

  /**
   * 当前选中的宠物图片标记
   */
  private Marker petMarker = null;

  /**
   * 聊天好友的info-bean
   */
  private Map markerBeans;

  /**
   * Raw list holding PetNearbyBean.PetBean entries; refilled on each nearby response and drawn
   * once the map exists.
   */
  private List nearbyPets = new ArrayList<>();
  /**
   * Shown in onViewCreated and set to null after dismissal, so later responses skip it.
   */
  private PetLoadingDialog loadingDialog;

  /**
   * Taken from the stored user info; pets count as the user's own when their admin id equals this
   * value.
   */
  private int userId;

  private PetAllDeviceBean.DataBean.PetBean.Pet currentPet = null;

  /**
   * Inflated once with no parent and never attached; each marker icon is a bitmap snapshot of one
   * of these views, so the same view is re-rendered for every marker.
   */
  private View headMarkerView;
  private View friendMarkerView;

  @NonNull @Override public PetPresenter<BaseMvpView> createPresenter() {
    return new PetPresenter<>();
  }

  @Override
  protected int getRootLayoutId() {
    return R.layout.fragment_google_map;
  }

  /**
   * 处理检索列表，设置默认宠物
   */
  private void selectDefaultPet(PetAllDeviceBean.DataBean petALLDeviceBean) {
    // Picks the first pet with isDefault == 1 whose admin is this user, then stops; null data or a
    // null pet list leaves currentPet unchanged. The marker is drawn now only if the map is ready,
    // otherwise onMapReady draws it.
    if (petALLDeviceBean != null) {
      List<PetAllDeviceBean.DataBean.PetBean> pets = petALLDeviceBean.getAllPet();
      if (pets != null) {
        for (PetAllDeviceBean.DataBean.PetBean petBean : pets) {
          PetAllDeviceBean.DataBean.PetBean.Pet pet = petBean.getPet();
          if (petBean.getIsDefault() == 1
              && pet != null
              && pet.getAdmin_Id() == this.userId) {
            currentPet = pet;
            if (mapReady) {
              showPetMarker();
            }
            // The answer arrives in onSuccess as a PetNearbyBean.
            getPresenter().searchNearPets(currentPet.getId(), 100000);
            break;
          }
        }
      }
    }
  }

  /**
   * Builds the marker views and starts the map load before handling data, because selectDefaultPet
   * may need the map and checks mapReady.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle save) {
    super.onViewCreated(view, save);

    markerBeans = new HashMap();

    headMarkerView = LayoutInflater.from(getActivity()).inflate(R.layout.pet_head_marker_layout, null);

    friendMarkerView = LayoutInflater.from(getActivity()).
        inflate(R.layout.pet_friend_marker_layout, null);

    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().
        findFragmentById(R.id.googleMap);
    // onMapReady runs later, possibly after a pet has already been chosen below.
    mapFragment.getMapAsync(this);

    loadingDialog = new PetLoadingDialog(getActivity());

    loadingDialog.show();


    userId = ShareManager.getUserInfo().getData().getUid();

    // Key written by newInstance; the value may be null.
    PetAllDeviceBean.DataBean petALLDeviceBean = (PetAllDeviceBean.DataBean)getArguments().getSerializable("all_device_bean");

    // Safe to call with null: it then does nothing, and the branch below fetches the data instead.
    selectDefaultPet(petALLDeviceBean);

    // With no data, the device list is fetched and the dialog waits for onSuccess or onError. With
    // data but no default pet there is nothing to load, so the dialog closes now. Otherwise it
    // stays open until the nearby search answers.
    if (petALLDeviceBean == null) {
      PetPresenter presenter = getPresenter();
      presenter.getAllDevice(userId, null);
    } else if (currentPet == null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * Passing null makes the fragment fetch all devices itself in onViewCreated.
   */
  public static PetChatGoogleFragment newInstance(PetAllDeviceBean.DataBean data) {
    PetChatGoogleFragment fragment = new PetChatGoogleFragment();
    Bundle args = new Bundle();

    args.putSerializable("all_device_bean", data);

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Any failed request closes the loading dialog; nothing is retried.
   */
  @Override
  public void onError(int errorCode) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
  }

  /**
   * Each pet gets a marker with the default portrait first, so it appears at once. Its photo, if
   * any, replaces the icon later. The anchor (0.5, 0.85) puts the point horizontally centred, 85%
   * down the icon.
   */
  private void addNearbyMarkers() {
    if (!nearbyPets.isEmpty()) {
      for (Object petObj : nearbyPets) {
        PetNearbyBean.PetBean pet = (PetNearbyBean.PetBean) petObj;
        CircleImageView friendView = friendMarkerView.findViewById(R.id.ivPortrait);
        friendView.setImageResource(R.drawable.pet_defalt);
        MarkerOptions options = new MarkerOptions().position(new LatLng(pet.getLat_y(), pet.getLng_x())).anchor(0.5f, 0.85f).icon(
            BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(friendMarkerView)));

        // The marker is final so the asynchronous image callback below can update the marker it
        // belongs to.
        final Marker marker = map.addMarker(options);

        // Lets onMarkerClick find the pet behind a tapped marker.
        markerBeans.put(marker, pet);

        //用异步方式加载
        if (pet.getPhoto() != null) {
          // The photo is decoded at 100×100 and drawn into the shared view. That view is then
          // snapshotted straight away, in the same callback, to become this marker's icon.
          Glide.with(this).asBitmap().load(pet.getPhoto())
              .apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100))
              .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                  CircleImageView iv = friendMarkerView.findViewById(R.id.ivPortrait);
                  iv.setImageBitmap(resource);
                  marker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(friendMarkerView)));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
              });
        }
      }
    }
  }

  /**
   * Draws the chosen pet at its device location and centres the camera on it at zoom 17.
   */
  private void showPetMarker() {
    if (currentPet == null) {
      return;
    }
    // With no device or location, the marker sits at latitude 0, longitude 0.
    double lat = 0;
    double lng = 0;
    if (currentPet.getDevice() != null && currentPet.getDevice().getLocation() != null) {
      lat = currentPet.getDevice().getLocation().getLat();
      lng = currentPet.getDevice().getLocation().getLng();
    }
    LatLng latLng = new LatLng(lat, lng);
    MarkerOptions options = new MarkerOptions()
        .position(latLng)
        .anchor(0.5f, 0.85f)
        .icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));
    petMarker = map.addMarker(options);

    CameraPosition position = CameraPosition.builder().zoom(17f).target(latLng).build();
    map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    // The icon above was already snapshotted, so this background level first shows when the photo
    // callback re-renders the view. Level 1 is used when the stored login info reports the device
    // online, level 0 otherwise.
    ImageView ivPortraitBg = headMarkerView.findViewById(R.id.ivPortraitBg);
    if (ShareManager.getPetLoginInfo().isDeviceOnline()) {
      ivPortraitBg.setImageLevel(1);
    } else {
      ivPortraitBg.setImageLevel(0);
    }
    if (currentPet.getPhoto() != null) {
      Glide.with(this).asBitmap().load(currentPet.getPhoto())
          .apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100))
          .into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              CircleImageView iv = headMarkerView.findViewById(R.id.ivPortrait);
              iv.setImageBitmap(resource);
              petMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(headMarkerView)));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
          });
    }
  }

  /**
   * The map type follows the stored satellite preference: hybrid if set, normal otherwise. Any pet
   * or nearby data that arrived earlier is drawn here.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    mapReady = true;
    map = googleMap;
    map.setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
    if (currentPet != null) {
      showPetMarker();
    }
    if (!nearbyPets.isEmpty()) {
      addNearbyMarkers();
    }
    map.setOnMarkerClickListener(this);
  }

  /**
   * Returning true consumes the tap, so the map's default marker behaviour does not run. The
   * user's own pet marker opens nothing.
   */
  @Override public boolean onMarkerClick(Marker marker) {
    //排除当前宠物
    if (marker.getId().equals(petMarker.getId())) {
      return true;
    }

    PetNearbyBean.PetBean bean = (PetNearbyBean.PetBean) markerBeans.get(marker);
    PetChatViewFriendDialog dialog = PetChatViewFriendDialog.newInstance(bean);
    dialog.show(getActivity().getSupportFragmentManager(), PetChatGoogleFragment.class.getSimpleName());
    return true;
  }

  /**
   * Responses are told apart by type: the device list chooses the pet, and the nearby list fills
   * the friend markers.
   */
  @Override
  public void onSuccess(BaseResponse o) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }

    loadingDialog = null;
    if (o instanceof PetAllDeviceBean) {
      // Status 0 is the only status handled; after selectDefaultPet, the loop below picks any pet
      // the user administers only when no default pet was chosen.
      if (o.getStatus() == 0) {
        PetAllDeviceBean all = (PetAllDeviceBean) o;
        PetAllDeviceBean.DataBean petALLDeviceBean = all.getData();
        selectDefaultPet(petALLDeviceBean);
        // Falls back to the first pet the user administers when no default pet matched.
        if (petALLDeviceBean != null && currentPet == null) {
          List<PetAllDeviceBean.DataBean.PetBean> pets = petALLDeviceBean.getAllPet();
          if (pets != null) {
            for (PetAllDeviceBean.DataBean.PetBean petBean : pets) {
              PetAllDeviceBean.DataBean.PetBean.Pet pet = petBean.getPet();
              if (pet != null && pet.getAdmin_Id() == this.userId) {
                currentPet = pet;
                if (mapReady) {
                  showPetMarker();
                }
                getPresenter().searchNearPets(currentPet.getId(), 100000);
                break;
              }
            }
          }
        }
      }
    } else if (o instanceof PetNearbyBean) {
      // A non-null list replaces the old entries. Pets whose admin equals the chosen pet's admin
      // are dropped, so the user's own pets are not shown as friends. If no pet is chosen, the
      // list stays empty.
      PetNearbyBean bean = (PetNearbyBean) o;
      if (bean.getData() != null) {
        nearbyPets.clear();
        List<PetNearbyBean.PetBean> list = bean.getData();
        if (currentPet != null) {
          for (PetNearbyBean.PetBean petBean : list) {
            if (petBean.getAdmin_Id() != currentPet.getAdmin_Id()) {

              nearbyPets.add(petBean);
            }
          }
        }
        if (mapReady) {
          addNearbyMarkers();
        }
      }
    }
  }
}
