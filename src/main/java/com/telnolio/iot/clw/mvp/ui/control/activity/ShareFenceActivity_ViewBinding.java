/*
 * Binds ShareFenceActivity's toolBar field to the toolBar view through ButterKnife and clears it
 * in unbind, so the activity no longer holds that view afterwards.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class ShareFenceActivity_ViewBinding implements Unbinder {
  private ShareFenceActivity target;

  @UiThread
  public ShareFenceActivity_ViewBinding(ShareFenceActivity target) {
    // The window's decor view only works as the search root once the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFenceActivity_ViewBinding(ShareFenceActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
