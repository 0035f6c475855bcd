/*
 * Binds a BindMemberActivity's toolBar and the RecyclerView rvFamilyMember by id and nulls both on
 * unbind; no listeners are attached.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class BindMemberActivity_ViewBinding implements Unbinder {
  private BindMemberActivity target;

  @UiThread
  public BindMemberActivity_ViewBinding(BindMemberActivity target) {
    // Uses the window's decor view as the search root, so it works only once the content view has
    // been set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMemberActivity_ViewBinding(BindMemberActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.rvFamilyMember = Utils.findRequiredViewAsType(source, R.id.rvFamilyMember, "field 'rvFamilyMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.toolBar = null;
    target.rvFamilyMember = null;
  }
}
