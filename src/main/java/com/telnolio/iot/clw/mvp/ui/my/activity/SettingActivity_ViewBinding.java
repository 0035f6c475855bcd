/*
 * Binds the SettingActivity layout: the constructor finds the toolbar and stores it in the
 * activity's field, then gives each of the five rows a debouncing click listener that forwards to
 * onViewClicked. Each clickable view is kept in its own field so unbind can detach its listener
 * and drop the reference. Binding happens once on the UI thread after the layout is set, and
 * unbind may run only once.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlModifyPwdView;
  private View rlAboutUsView;
  private View rlCheckUpdateView;
  private View rlCallView;
  private View btnLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, and the quoted
    // description names the field or method that needed it.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.rlModifyPwd, "method 'onViewClicked'");
    rlModifyPwdView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on a row does not open its
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "method 'onViewClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCheckUpdate, "method 'onViewClicked'");
    rlCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCall, "method 'onViewClicked'");
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Setting target to null first makes a second unbind fail fast with IllegalStateException
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture the
    // activity.
    rlModifyPwdView.setOnClickListener(null);
    rlModifyPwdView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlCheckUpdateView.setOnClickListener(null);
    rlCheckUpdateView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
