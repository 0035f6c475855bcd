/*
 * Binds the fragment's three package-private view fields from the inflated layout by id, and
 * clears them again on unbind.
 */
package com.telnolio.iot.clw.mvp.ui.base.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.baidu.mapapi.map.TextureMapView;

public class BaseBaiduMapFragment_ViewBinding implements Unbinder {
    private BaseBaiduMapFragment target;

    @UiThread
    public BaseBaiduMapFragment_ViewBinding(BaseBaiduMapFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id; the quoted text names the field in that
        // error.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
        target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
        target.vMovePoint = Utils.findRequiredView(source, R.id.vMovePoint, "field 'vMovePoint'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseBaiduMapFragment target = this.target;
        // A second unbind throws instead of silently running again, because target was already
        // cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.vCenterPoint = null;
        target.vMovePoint = null;
    }
}
