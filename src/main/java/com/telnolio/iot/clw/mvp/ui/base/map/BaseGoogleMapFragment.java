/*
 * Fragment that inflates a layout holding a nested SupportMapFragment, requests its map
 * asynchronously, and stores the delivered GoogleMap before calling the subclass hook.
 * getGoogleMap returns null until that callback has run.
 */
package com.telnolio.iot.clw.mvp.ui.base.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * 用于管理GoogleMap的Fragment.
 * 子类实现{@link #onMapReady()}，然后使用{@link #getGoogleMap()}
 */
public abstract class BaseGoogleMapFragment extends Fragment implements OnMapReadyCallback {

    private GoogleMap googleMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_map, container, false);
        // The map fragment is declared inside fragment_google_map, so it is found through the
        // child fragment manager right after inflation.
        SupportMapFragment sp = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
        sp.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // The field is set first so subclass code in onMapReady() can already use getGoogleMap().
        onMapReady();
    }

    protected abstract void onMapReady();

    public GoogleMap getGoogleMap(){
        return googleMap;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
