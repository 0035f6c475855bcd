/*
 * Sets the fragment's mapView field to the view with id mapView inside the given root and fails if
 * that view is missing or has another type.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.baidu.mapapi.map.TextureMapView;

public class PetChatBaiduFragment_ViewBinding implements Unbinder {
  private PetChatBaiduFragment target;

  @UiThread
  public PetChatBaiduFragment_ViewBinding(PetChatBaiduFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetChatBaiduFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
