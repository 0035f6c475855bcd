/*
 * Connects FunctionCCBActivity's layout to its fields and click handling. The constructor looks up
 * eight views by id into the activity's fields. It attaches debounced listeners to the save button
 * and six rows, and each listener forwards the clicked view to handleClick. The binding keeps its
 * own references to those seven clicked views, so unbind can remove the listeners after it nulls
 * the activity's fields. Construction has to come after the activity's content is set, and unbind
 * may run only once.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Binds the views of FunctionCCBActivity by id and sends seven clicks to its single handleClick.
 * unbind reverses both the fields and the listeners.
 */
public class FunctionCCBActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written here. unbind sets it to null, and a later unbind uses
   * that null to detect a repeat call.
   */
  private FunctionCCBActivity target;

  /**
   * Kept next to target.btnSaves because unbind nulls that field before it removes the listener
   * through this reference.
   */
  private View btnSavesView;

  /**
   * This field and the five row fields after it hold the same View objects that handleClick
   * receives as v when a row is tapped.
   */
  private View llNameView;

  private View llAmStartTimeView;

  private View llAmEndTimeView;

  private View llPmStartTimeView;

  private View llPmEndTimeView;

  private View llWeekView;

  @UiThread
  public FunctionCCBActivity_ViewBinding(FunctionCCBActivity target) {
    // Searches from the window's decor view, so it must run after setContentView. Before that the
    // ids are not found and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionCCBActivity_ViewBinding(final FunctionCCBActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is missing from source or the view has a different type. A layout change that drops or
    // retypes a view therefore fails here instead of leaving a null behind.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.notTime = Utils.findRequiredViewAsType(source, R.id.tvNotTime, "field 'notTime'", TextView.class);
    target.tvAmStartTime = Utils.findRequiredViewAsType(source, R.id.tvAmStartTime, "field 'tvAmStartTime'", TextView.class);
    target.tvAmEndTime = Utils.findRequiredViewAsType(source, R.id.tvAmEndTime, "field 'tvAmEndTime'", TextView.class);
    target.tvPmStartTime = Utils.findRequiredViewAsType(source, R.id.tvPmStartTime, "field 'tvPmStartTime'", TextView.class);
    target.tvPmEndTime = Utils.findRequiredViewAsType(source, R.id.tvPmEndTime, "field 'tvPmEndTime'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    // The view is fetched once, then cast into the activity's Button field and also stored in
    // btnSavesView. The description string covers both uses, for the error message.
    view = Utils.findRequiredView(source, R.id.btnSaves, "field 'btnSaves' and method 'handleClick'");
    target.btnSaves = Utils.castView(view, R.id.btnSaves, "field 'btnSaves'", Button.class);
    btnSavesView = view;
    // Every listener calls the same handleClick, so the activity has to tell the sources apart
    // by v.getId(). The debouncing wrapper drops a click that arrives before the main thread has
    // run the re-enable posted after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The row views are not bound to the activity's row fields. This binding keeps them only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.llName, "method 'handleClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAmStartTime, "method 'handleClick'");
    llAmStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAmEndTime, "method 'handleClick'");
    llAmEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPmStartTime, "method 'handleClick'");
    llPmStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPmEndTime, "method 'handleClick'");
    llPmEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWeek, "method 'handleClick'");
    llWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field first, so any later call to unbind sees null
    // and throws IllegalStateException.
    FunctionCCBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code that dereferences them
    // after unbind would get a NullPointerException.
    target.toolBar = null;
    target.notTime = null;
    target.tvAmStartTime = null;
    target.tvAmEndTime = null;
    target.tvPmStartTime = null;
    target.tvPmEndTime = null;
    target.tvWeek = null;
    target.btnSaves = null;

    // Removing each listener drops an anonymous class that captured the activity as target, so the
    // views stop referencing the activity.
    btnSavesView.setOnClickListener(null);
    btnSavesView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llAmStartTimeView.setOnClickListener(null);
    llAmStartTimeView = null;
    llAmEndTimeView.setOnClickListener(null);
    llAmEndTimeView = null;
    llPmStartTimeView.setOnClickListener(null);
    llPmStartTimeView = null;
    llPmEndTimeView.setOnClickListener(null);
    llPmEndTimeView = null;
    llWeekView.setOnClickListener(null);
    llWeekView = null;
  }
}
