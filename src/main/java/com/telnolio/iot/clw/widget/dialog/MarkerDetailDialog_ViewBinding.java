package com.telnolio.iot.clw.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

/**
 * Binds nine text fields and two clickable views, playback and close, which both call
 * onViewClicked with the clicked view.
 */
public class MarkerDetailDialog_ViewBinding implements Unbinder {
  private MarkerDetailDialog target;

  private View tvPlaybackView;

  private View ivCloseView;

  @UiThread
  public MarkerDetailDialog_ViewBinding(MarkerDetailDialog target, View source) {
    this.target = target;

    // Every text view is required; a missing id or non-TextView throws at bind time, naming the
    // field.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvElevation = Utils.findRequiredViewAsType(source, R.id.tvElevation, "field 'tvElevation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tvAlarm, "field 'tvAlarm'", TextView.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tvElectricQuantity, "field 'tvElectricQuantity'", TextView.class);
    target.tvAddrs = Utils.findRequiredViewAsType(source, R.id.tvAddrs, "field 'tvAddrs'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvPlayback, "method 'onViewClicked'");
    tvPlaybackView = view;
    // Playback and close share one handler, so it must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvSpeed = null;
    target.tvElevation = null;
    target.tvTime = null;
    target.tvMileage = null;
    target.tvStatus = null;
    target.tvAlarm = null;
    target.tvElectricQuantity = null;
    target.tvAddrs = null;

    // Listeners are removed before dropping references so the views no longer keep the dialog
    // reachable.
    tvPlaybackView.setOnClickListener(null);
    tvPlaybackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
