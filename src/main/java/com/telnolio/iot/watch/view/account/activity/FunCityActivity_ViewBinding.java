/*
 * Assigns six views found by id in a view tree to the activity's fields (top-bar images and texts,
 * a toolbar and a RecyclerView) and clears them again in unbind. No click listeners are attached,
 * so this class keeps no view references beyond the target.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

public class FunCityActivity_ViewBinding implements Unbinder {
  private FunCityActivity target;

  @UiThread
  public FunCityActivity_ViewBinding(FunCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunCityActivity_ViewBinding(FunCityActivity target, View source) {
    // Lookups throw if a required id is absent from source or if the view isn't the expected
    // class, so the layout must contain all six ids.
    this.target = target;

    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.ivTopBarLeft, "field 'ivTopBarLeft'", ImageView.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    target.tvTopBarRight = Utils.findRequiredViewAsType(source, R.id.tvTopBarRight, "field 'tvTopBarRight'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.ivTopBarRight, "field 'ivTopBarRight'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.tvTopBarRight = null;
    target.ivTopBarRight = null;
    target.toolBar = null;
    target.rv = null;
  }
}
