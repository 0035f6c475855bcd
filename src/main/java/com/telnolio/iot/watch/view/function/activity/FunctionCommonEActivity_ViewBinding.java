/*
 * Binds FunctionCommonEActivity's toolbar and shutdown switch, and both looks up and listens on
 * tvNo, tvOff, btnConfirm and btnCancel, sending each to a separate handler. The binding keeps its
 * own copies of those four views because unbind nulls the activity's fields first and still needs
 * the views to remove the listeners. unbind works once, and a second call throws.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Binds FunctionCommonEActivity's views. The two text views and two buttons are both fields and
 * click sources, each calling its own handler.
 */
public class FunctionCommonEActivity_ViewBinding implements Unbinder {
  private FunctionCommonEActivity target;

  /**
   * The same view as target.openTimeView, held here so unbind can still reach it after that field
   * is nulled.
   */
  private View tvNoView;

  private View tvOffView;

  private View btnConfirmView;

  private View btnCancelView;

  @UiThread
  public FunctionCommonEActivity_ViewBinding(FunctionCommonEActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonEActivity_ViewBinding(final FunctionCommonEActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.shutdownSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'shutdownSwitch'", Switch.class);
    // The field name openTimeView differs from the id tvNo, so the layout id and the activity
    // field do not match by name.
    view = Utils.findRequiredView(source, R.id.tvNo, "field 'openTimeView' and method 'onOpenTimeClick'");
    // castView throws IllegalStateException naming openTimeView if the view at tvNo is not a
    // TextView.
    target.openTimeView = Utils.castView(view, R.id.tvNo, "field 'openTimeView'", TextView.class);
    tvNoView = view;
    // All four clicks share the debounce, so a fast second tap on another of them can be dropped.
    // Each handler passes v on to the activity's handleClick, which branches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenTimeClick(v);
      }
    });
    // tvOff is handled the same way as tvNo: one lookup, a cast into closeTimeView, a stored copy,
    // and a listener calling onCloseTimeClick.
    view = Utils.findRequiredView(source, R.id.tvOff, "field 'closeTimeView' and method 'onCloseTimeClick'");
    target.closeTimeView = Utils.castView(view, R.id.tvOff, "field 'closeTimeView'", TextView.class);
    tvOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTimeClick(v);
      }
    });
    // The confirm and cancel buttons are fetched and cast like the two text views, and their
    // handlers receive the Button itself as v.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.btnConfirm, "field 'confirmButton'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.btnCancel, "field 'cancelButton'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the field nulling makes a repeated unbind throw instead of nulling
    // the fields again.
    FunctionCommonEActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.shutdownSwitch = null;
    // Nulling openTimeView and closeTimeView does not remove their listeners. That happens below
    // through tvNoView and tvOffView.
    target.openTimeView = null;
    target.closeTimeView = null;
    target.confirmButton = null;
    target.cancelButton = null;

    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvOffView.setOnClickListener(null);
    tvOffView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
