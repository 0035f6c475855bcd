/*
 * Finds the toolbar, the title text and the rvMsglist recycler view of PetListenMsgActivity,
 * assigns them to its fields, and sets them back to null in unbind. No listeners are attached, so
 * target is the only state kept here.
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

public class PetListenMsgActivity_ViewBinding implements Unbinder {
  private PetListenMsgActivity target;

  @UiThread
  public PetListenMsgActivity_ViewBinding(PetListenMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its ID is absent under source or the view found is not of the requested
   * class.
   */
  @UiThread
  public PetListenMsgActivity_ViewBinding(PetListenMsgActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.rvMsglist = Utils.findRequiredViewAsType(source, R.id.rvMsglist, "field 'rvMsglist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetListenMsgActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here before reaching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.rvMsglist = null;
  }
}
