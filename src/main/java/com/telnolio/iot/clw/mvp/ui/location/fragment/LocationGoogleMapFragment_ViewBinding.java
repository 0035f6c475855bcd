/*
 * Attaches the two marker views of LocationGoogleMapFragment, found under the given root view, to
 * its fields and clears them again on unbind.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class LocationGoogleMapFragment_ViewBinding implements Unbinder {
  private LocationGoogleMapFragment target;

  @UiThread
  public LocationGoogleMapFragment_ViewBinding(LocationGoogleMapFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the id is absent from the layout.
    target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
    target.vMovePoint = Utils.findRequiredView(source, R.id.vMovePoint, "field 'vMovePoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationGoogleMapFragment target = this.target;
    // Unbinding is one-shot; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCenterPoint = null;
    target.vMovePoint = null;
  }
}
