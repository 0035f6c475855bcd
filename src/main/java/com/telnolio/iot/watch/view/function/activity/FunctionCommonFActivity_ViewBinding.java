/*
 * Binds FunctionCommonFActivity's toolbar, switch, list and save button into its fields. Clicks on
 * the switch, btnSave and ivTopBarLeft all go to onViewClicked, which must tell them apart by the
 * view passed in. ivTopBarLeft is only listened on and not stored on the activity. The binding
 * holds all three clicked views so unbind can detach them after nulling the activity's four
 * fields.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionCommonFActivity_ViewBinding implements Unbinder {
  private FunctionCommonFActivity target;

  /**
   * The same view as target.switchView, kept so its listener can be removed after that field is
   * nulled.
   */
  private View switchViewView;

  private View btnSaveView;

  private View ivTopBarLeftView;

  @UiThread
  public FunctionCommonFActivity_ViewBinding(FunctionCommonFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCommonFActivity_ViewBinding(final FunctionCommonFActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // The switch gets an OnClickListener rather than a checked-change listener. A tap toggles the
    // Switch before the listener runs, so a debounced tap still changes its state and only the
    // call to onViewClicked is skipped.
    view = Utils.findRequiredView(source, R.id.switchView, "field 'switchView' and method 'onViewClicked'");
    target.switchView = Utils.castView(view, R.id.switchView, "field 'switchView'", Switch.class);
    switchViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcSwitchedOn = Utils.findRequiredViewAsType(source, R.id.rcSwitchedOn, "field 'rcSwitchedOn'", RecyclerView.class);
    // btnSave shares onViewClicked and the debounce with the switch, so tapping the switch and
    // then btnSave quickly may drop the save click.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here. No activity field refers to this view, so ivTopBarLeftView
    // is the only handle on it.
    view = Utils.findRequiredView(source, R.id.ivTopBarLeft, "method 'onViewClicked'");
    ivTopBarLeftView = view;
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
    FunctionCommonFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These four nullings cover the activity fields. ivTopBarLeft has no field, so it appears only
    // in the listener removal below.
    target.toolBar = null;
    target.switchView = null;
    target.rcSwitchedOn = null;
    target.btnSave = null;

    switchViewView.setOnClickListener(null);
    switchViewView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
  }
}
