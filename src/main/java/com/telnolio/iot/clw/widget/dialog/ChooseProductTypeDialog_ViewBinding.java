/*
 * Connects a ChooseProductTypeDialog to the single ScrollPickerView in its layout, stored in a
 * field that uses the id's own name. No listeners are attached, so unbind() only clears that
 * field, and it throws on a second call.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.library.view.ScrollPickerView;

public class ChooseProductTypeDialog_ViewBinding implements Unbinder {
  private ChooseProductTypeDialog target;

  @UiThread
  public ChooseProductTypeDialog_ViewBinding(ChooseProductTypeDialog target, View source) {
    this.target = target;

    // Throws if R.id.scroll_picker_view is missing or is not a ScrollPickerView.
    target.scroll_picker_view = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view, "field 'scroll_picker_view'", ScrollPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProductTypeDialog target = this.target;
    // this.target is nulled on the first call, so a repeat lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_picker_view = null;
  }
}
