/*
 * Connects a PetFriendApplyDialog to its layout. tvHint and ivFriend are stored on the dialog as
 * hintView and friendImage, and taps on btCheck and tvLater both go to its onViewClicked handler.
 * unbind undoes this once, clearing the dialog's fields and removing both click listeners.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetFriendApplyDialog_ViewBinding implements Unbinder {
  private PetFriendApplyDialog target;

  private View btCheckWidget;

  private View tvLaterWidget;

  @UiThread
  public PetFriendApplyDialog_ViewBinding(PetFriendApplyDialog target, View source) {
    this.target = target;

    View view;
    target.hintView = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'hintView'", TextView.class);
    // ivFriend must be an RCImageView from this package; any other view type makes this lookup
    // throw IllegalStateException.
    target.friendImage = Utils.findRequiredViewAsType(source, R.id.ivFriend, "field 'friendImage'", RCImageView.class);
    view = Utils.findRequiredView(source, R.id.btCheck, "method 'onViewClicked'");
    btCheckWidget = view;
    // Debounced: after one handled click, further clicks are ignored until the library re-enables
    // them on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLater, "method 'onViewClicked'");
    tvLaterWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetFriendApplyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
    target.friendImage = null;

    btCheckWidget.setOnClickListener(null);
    btCheckWidget = null;
    tvLaterWidget.setOnClickListener(null);
    tvLaterWidget = null;
  }
}
