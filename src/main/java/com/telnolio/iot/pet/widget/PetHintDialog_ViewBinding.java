/*
 * Gives a PetHintDialog direct access to the view with id tvHint. The constructor fails with
 * IllegalStateException if the layout lacks that id or the view is not a TextView.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

/**
 * Binds only hintView, with no listeners, so unbind just clears that field.
 */
public class PetHintDialog_ViewBinding implements Unbinder {
  private PetHintDialog target;

  @UiThread
  public PetHintDialog_ViewBinding(PetHintDialog target, View source) {
    this.target = target;

    target.hintView = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'hintView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetHintDialog target = this.target;
    // Once target is null the binding is spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
  }
}
