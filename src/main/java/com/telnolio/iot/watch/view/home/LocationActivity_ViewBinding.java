/*
 * Wires LocationActivity's layout: thirteen plain view fields, four views that are both fields and
 * click targets, and one untyped View field for the center marker. All four click targets share
 * onViewClicked(View), which receives the clicked view and must branch on it. Each clickable view
 * is stored twice, once cast into the activity's field and once raw in this binding, so unbind can
 * detach the listener even after the activity's field has been nulled. When only the activity is
 * given, lookups run against the decor view, so binding must follow setContentView.
 */
package com.telnolio.iot.watch.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Raw references that only unbind uses, to remove the click listeners.
   */
  private View navigationView;

  private View blowUpButton;

  private View zoomOutButton;

  private View refreshView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvHighPrecision = Utils.findRequiredViewAsType(source, R.id.tvHighPrecision, "field 'tvHighPrecision'", TextView.class);
    target.tvAddrs = Utils.findRequiredViewAsType(source, R.id.tvAddrs, "field 'tvAddrs'", TextView.class);
    // The view under ivPortrait must be a CircleImageView or a subclass, or the type check throws
    // IllegalStateException.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvStepUnm = Utils.findRequiredViewAsType(source, R.id.tvStepUnm, "field 'tvStepUnm'", TextView.class);
    target.llBottomBlock = Utils.findRequiredViewAsType(source, R.id.llBottomBlock, "field 'llBottomBlock'", LinearLayout.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so a missing-view error reports every
    // use that depends on ivNavigation.
    view = Utils.findRequiredView(source, R.id.ivNavigation, "field 'ivNavigation' and method 'onViewClicked'");
    // castView checks the view already found against ImageView and throws IllegalStateException on
    // a mismatch. The lookup and the cast are separate steps so the same view object can also
    // receive the listener.
    target.ivNavigation = Utils.castView(view, R.id.ivNavigation, "field 'ivNavigation'", ImageView.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlowUp, "field 'btnBlowUp' and method 'onViewClicked'");
    target.btnBlowUp = Utils.castView(view, R.id.btnBlowUp, "field 'btnBlowUp'", Button.class);
    blowUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoomOut, "field 'btnZoomOut' and method 'onViewClicked'");
    target.btnZoomOut = Utils.castView(view, R.id.btnZoomOut, "field 'btnZoomOut'", Button.class);
    zoomOutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // vCenterPoint is stored as a plain View, so any widget type under this id is accepted.
    target.vCenterPoint = Utils.findRequiredView(source, R.id.vCenterPoint, "field 'vCenterPoint'");
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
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
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above instead of clearing
    // everything again.
    this.target = null;

    target.toolBar = null;
    target.tvTime = null;
    target.tvHighPrecision = null;
    target.tvAddrs = null;
    target.ivPortrait = null;
    target.tvStatus = null;
    target.tvStepUnm = null;
    target.llBottomBlock = null;
    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.tvTitle = null;
    target.ivNavigation = null;
    target.btnBlowUp = null;
    target.btnZoomOut = null;
    target.vCenterPoint = null;
    target.ivRefresh = null;

    // Listener removal uses this binding's own references, which is why it still works after the
    // activity fields above were set to null.
    navigationView.setOnClickListener(null);
    navigationView = null;
    blowUpButton.setOnClickListener(null);
    blowUpButton = null;
    zoomOutButton.setOnClickListener(null);
    zoomOutButton = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
