/*
 * Binds the toolbar, light-time label and switch of FunctionMoreAActivity with ButterKnife, and
 * wires three rows, rlLightTime, rlSoundSnake and rlHourType, to one handler, onViewClicked(View).
 * The rows are not stored on the activity, so this binding keeps them itself in order to remove
 * their listeners in unbind. unbind must run at most once.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunctionMoreAActivity_ViewBinding implements Unbinder {
  private FunctionMoreAActivity target;

  /**
   * These are click-only rows with no activity field, so these references are the only way unbind
   * reaches them.
   */
  private View rlLightTimeView;

  private View rlSoundSnakeView;

  private View rlHourTypeView;

  @UiThread
  public FunctionMoreAActivity_ViewBinding(FunctionMoreAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMoreAActivity_ViewBinding(final FunctionMoreAActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvLightTime = Utils.findRequiredViewAsType(source, R.id.tvLightTime, "field 'tvLightTime'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
    // The description names only the method because the row is looked up for its listener, not for
    // a field.
    view = Utils.findRequiredView(source, R.id.rlLightTime, "method 'onViewClicked'");
    rlLightTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each row passes the tapped view, so the shared handler must tell the three rows apart
        // from the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSoundSnake, "method 'onViewClicked'");
    rlSoundSnakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHourType, "method 'onViewClicked'");
    rlHourTypeView = view;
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
    FunctionMoreAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvLightTime = null;
    target.switchView = null;

    // Each of the three rows has its listener removed, so none keeps the captured activity
    // reachable.
    rlLightTimeView.setOnClickListener(null);
    rlLightTimeView = null;
    rlSoundSnakeView.setOnClickListener(null);
    rlSoundSnakeView = null;
    rlHourTypeView.setOnClickListener(null);
    rlHourTypeView = null;
  }
}
