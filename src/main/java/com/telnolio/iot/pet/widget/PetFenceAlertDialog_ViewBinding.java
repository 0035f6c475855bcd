/*
 * Connects a PetFenceAlertDialog to its inflated layout. The constructor finds the hint text, the
 * map view and the title by id and stores them on the dialog. It also sends taps on btView and
 * tvLater to the dialog's one onViewClicked handler, which must tell them apart by the clicked
 * view. The two tapped views are kept here so unbind can detach their listeners.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.google.android.gms.maps.MapView;

public class PetFenceAlertDialog_ViewBinding implements Unbinder {
  private PetFenceAlertDialog target;

  private View btViewWidget;

  private View tvLaterWidget;

  @UiThread
  public PetFenceAlertDialog_ViewBinding(PetFenceAlertDialog target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException if the id is missing or the view has another
    // type. Fields assigned before such a failure stay set on the dialog.
    target.tvFenceHint = Utils.findRequiredViewAsType(source, R.id.tvFenceHint, "field 'tvFenceHint'", TextView.class);
    target.gMapView = Utils.findRequiredViewAsType(source, R.id.gMapView, "field 'gMapView'", MapView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btView, "method 'onViewClicked'");
    btViewWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLater, "method 'onViewClicked'");
    tvLaterWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetFenceAlertDialog target = this.target;
    // A second unbind lands here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFenceHint = null;
    target.gMapView = null;
    target.tvTitle = null;

    btViewWidget.setOnClickListener(null);
    btViewWidget = null;
    tvLaterWidget.setOnClickListener(null);
    tvLaterWidget = null;
  }
}
