/*
 * Binds PetChatlistFragment's list view and refresh layout from the inflated layout, and clears
 * both references on unbind. No listeners are attached, so unbind only nulls fields, and a second
 * unbind throws IllegalStateException because target is already null.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PetChatlistFragment_ViewBinding implements Unbinder {
  private PetChatlistFragment target;

  @UiThread
  public PetChatlistFragment_ViewBinding(PetChatlistFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvChatlog, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout is found under id contentView but stored in the field refreshLayout, so
    // renaming either side means editing this line.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetChatlistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
