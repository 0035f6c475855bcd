/*
 * Binds a MarkerDetailDialog to its layout. Nine text views for the device name, speed, elevation,
 * time, mileage, status, alarm, electric quantity and address are stored on the dialog. The
 * playback and close views are kept by this binder only, each with a debounced listener calling
 * onViewClicked. unbind runs once, nulling the nine fields and detaching both listeners.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class MarkerDetailDialog_ViewBinding implements Unbinder {
  private MarkerDetailDialog target;

  private View tvPlaybackView;

  private View ivCloseView;

  @UiThread
  public MarkerDetailDialog_ViewBinding(MarkerDetailDialog target, View source) {
    this.target = target;

    // All nine text views are required, and construction throws at the first one missing or not a
    // TextView, so the layout must provide every id.
    target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'deviceNameText'", TextView.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'speedText'", TextView.class);
    target.elevationText = Utils.findRequiredViewAsType(source, R.id.tvElevation, "field 'elevationText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'timeText'", TextView.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'mileageText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'statusText'", TextView.class);
    target.alarmText = Utils.findRequiredViewAsType(source, R.id.tvAlarm, "field 'alarmText'", TextView.class);
    target.electricQuantityText = Utils.findRequiredViewAsType(source, R.id.tvElectricQuantity, "field 'electricQuantityText'", TextView.class);
    target.addrsText = Utils.findRequiredViewAsType(source, R.id.tvAddrs, "field 'addrsText'", TextView.class);
    View view;
    // Playback and close are plain View lookups because only their clicks are used; neither is
    // assigned to a dialog field.
    view = Utils.findRequiredView(source, R.id.tvPlayback, "method 'onViewClicked'");
    tvPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Playback and close share this handler, so onViewClicked chooses its action from the id
        // of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDetailDialog target = this.target;
    // The guard makes repeat calls fail, because target is nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameText = null;
    target.speedText = null;
    target.elevationText = null;
    target.timeText = null;
    target.mileageText = null;
    target.statusText = null;
    target.alarmText = null;
    target.electricQuantityText = null;
    target.addrsText = null;

    // Each click view is released only after its listener is removed, which also breaks the
    // listener's link back to the dialog.
    tvPlaybackView.setOnClickListener(null);
    tvPlaybackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
