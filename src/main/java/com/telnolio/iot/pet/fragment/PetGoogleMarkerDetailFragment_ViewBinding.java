/*
 * Binds the map marker detail panel's position, time, connection, battery, fence and sleep-mode
 * views into PetGoogleMarkerDetailFragment. Two views, rlFence and ivSleepHint, get debounced
 * clicks routed to onViewClicked. The constructor records those two views, so that unbind can
 * detach their listeners after clearing the nine fragment fields. unbind must run at most once.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetGoogleMarkerDetailFragment_ViewBinding implements Unbinder {
  private PetGoogleMarkerDetailFragment target;

  private View viewRlFence;

  private View viewIvSleepHint;

  @UiThread
  public PetGoogleMarkerDetailFragment_ViewBinding(final PetGoogleMarkerDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a mismatched view class throws here instead of
    // leaving the field null.
    target.ivPos = Utils.findRequiredViewAsType(source, R.id.ivPos, "field 'ivPos'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'", TextView.class);
    target.ivBat = Utils.findRequiredViewAsType(source, R.id.ivBat, "field 'ivBat'", ImageView.class);
    target.tvBat = Utils.findRequiredViewAsType(source, R.id.tvBat, "field 'tvBat'", TextView.class);
    // The two checkboxes are bound as plain fields with no checked-change listener, so their state
    // reaches the fragment only through its own reads or listeners.
    target.cbFence = Utils.findRequiredViewAsType(source, R.id.cbFence, "field 'cbFence'", CheckBox.class);
    target.rlSleepmode = Utils.findRequiredViewAsType(source, R.id.rlSleepmode, "field 'rlSleepmode'", RelativeLayout.class);
    target.cbSleepmode = Utils.findRequiredViewAsType(source, R.id.cbSleepmode, "field 'cbSleepmode'", CheckBox.class);
    // rlFence is clicked but not stored on the fragment; viewRlFence is its only reference, kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rlFence, "method 'onViewClicked'");
    viewRlFence = view;
    // The debouncing listener lets one click through per pending cycle, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSleepHint, "method 'onViewClicked'");
    viewIvSleepHint = view;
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
    PetGoogleMarkerDetailFragment target = this.target;
    // The first unbind nulls target; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPos = null;
    target.tvPosition = null;
    target.tvTime = null;
    target.tvConnectStatus = null;
    target.ivBat = null;
    target.tvBat = null;
    target.cbFence = null;
    target.rlSleepmode = null;
    target.cbSleepmode = null;

    // Listeners are removed so the views stop calling a fragment whose bound fields are now null.
    viewRlFence.setOnClickListener(null);
    viewRlFence = null;
    viewIvSleepHint.setOnClickListener(null);
    viewIvSleepHint = null;
  }
}
