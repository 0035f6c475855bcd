/*
 * Binds PetMessagesFragment's refresh layout and message list from the inflated layout and nulls
 * both on unbind. No listeners are set, so unbind only clears fields, and calling it twice throws
 * IllegalStateException.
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

public class PetMessagesFragment_ViewBinding implements Unbinder {
  private PetMessagesFragment target;

  @UiThread
  public PetMessagesFragment_ViewBinding(PetMessagesFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another class, so the fragment never
    // receives a null here.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TwinklingRefreshLayout.class);
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rvMsgList, "field 'rvMsgList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetMessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.rvMsgList = null;
  }
}
