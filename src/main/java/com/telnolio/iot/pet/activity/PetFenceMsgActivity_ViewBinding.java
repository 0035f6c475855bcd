/*
 * Binds the fence message screen's toolbar, title text and message list into PetFenceMsgActivity
 * fields, with no click handling. The one-argument constructor searches the window's decor view,
 * so it must run after the content view is set. Every id is required, and a missing one throws.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class PetFenceMsgActivity_ViewBinding implements Unbinder {
  private PetFenceMsgActivity target;

  @UiThread
  public PetFenceMsgActivity_ViewBinding(PetFenceMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetFenceMsgActivity_ViewBinding(PetFenceMsgActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.rvMsglist = Utils.findRequiredViewAsType(source, R.id.rvMsglist, "field 'rvMsglist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetFenceMsgActivity target = this.target;
    // Guards against a second unbind; target is nulled before the fields, so the check trips on
    // the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.rvMsglist = null;
  }
}
