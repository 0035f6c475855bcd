/*
 * Looks up the activity's tab strip, pager and toolbar by resource id and stores them in its
 * fields, then clears those fields on unbind. The single-argument constructor searches the
 * window's decor view, so it must run after the activity has set its content view.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.google.android.material.tabs.TabLayout;

public class AlarmMessageActivity_ViewBinding implements Unbinder {
  private AlarmMessageActivity target;

  @UiThread
  public AlarmMessageActivity_ViewBinding(AlarmMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmMessageActivity_ViewBinding(AlarmMessageActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under the source or if that view is not the given
    // type. The quoted text names the field in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.toolBar = null;
  }
}
