/*
 * Connects a PetSwitchDialog to views found under a given root. It stores the list, the loading
 * layout and the add button in the dialog's fields, and sends add-button clicks to the dialog's
 * onViewClicked. unbind reverses this and can run only once.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetSwitchDialog_ViewBinding implements Unbinder {
  private PetSwitchDialog target;

  /**
   * Kept only so unbind can detach the click listener. Views bound without a listener need no such
   * reference.
   */
  private View viewIvAdd;

  @UiThread
  public PetSwitchDialog_ViewBinding(PetSwitchDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvBindPetList, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'loadingLayout'", RelativeLayout.class);
    // The view is looked up untyped first because the same view is both cast into a field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'addButton' and method 'onViewClicked'");
    target.addButton = Utils.castView(view, R.id.ivAdd, "field 'addButton'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetSwitchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
    target.addButton = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
