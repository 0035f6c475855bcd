// Stand-in for InteractiveInfoWindowAndroid's com.appolica.interactiveinfowindow.fragment.MapInfoWindowFragment:
// the stand-in Google map with an InfoWindowManager whose windows lie over it.
package com.appolica.interactiveinfowindow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MapInfoWindowFragment extends SupportMapFragment {
    private InfoWindowManager infoWindowManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mapView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout overlay = new FrameLayout(inflater.getContext());
        mapView.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        infoWindowManager().onParentViewCreated(overlay);
        return mapView;
    }

    public InfoWindowManager infoWindowManager() {
        if (infoWindowManager == null) {
            infoWindowManager = new InfoWindowManager(getChildFragmentManager());
        }
        return infoWindowManager;
    }

    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        super.getMapAsync(googleMap -> {
            infoWindowManager().onMapReady(googleMap);
            callback.onMapReady(googleMap);
        });
    }
}
