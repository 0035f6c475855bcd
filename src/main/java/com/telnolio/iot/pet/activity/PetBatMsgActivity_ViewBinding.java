/*
 * Binds a screen's toolbar, title label and a RecyclerView to the activity by id, searching the
 * decor view unless a root is passed. Only fields are set and no listeners, so unbind just nulls
 * the three fields, and a second unbind throws.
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

public class PetBatMsgActivity_ViewBinding implements Unbinder {
  private PetBatMsgActivity target;

  @UiThread
  public PetBatMsgActivity_ViewBinding(PetBatMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetBatMsgActivity_ViewBinding(PetBatMsgActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'titleView'", TextView.class);
    // The cast to RecyclerView throws if the view with id rvMsglist is some other type.
    target.msgListView = Utils.findRequiredViewAsType(source, R.id.rvMsglist, "field 'msgListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetBatMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleView = null;
    target.msgListView = null;
  }
}
