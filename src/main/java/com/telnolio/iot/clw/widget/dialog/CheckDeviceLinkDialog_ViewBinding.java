/*
 * Connects a CheckDeviceLinkDialog to a single ScrollPickerView in its layout and stores it as
 * scrollPicker. No click handlers are attached, so unbind() only clears that field, and it throws
 * if it runs twice.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.library.view.ScrollPickerView;

public class CheckDeviceLinkDialog_ViewBinding implements Unbinder {
  private CheckDeviceLinkDialog target;

  @UiThread
  public CheckDeviceLinkDialog_ViewBinding(CheckDeviceLinkDialog target, View source) {
    this.target = target;

    // Throws if R.id.scroll_picker_view is missing or is not a ScrollPickerView.
    target.scrollPicker = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view, "field 'scrollPicker'", ScrollPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDeviceLinkDialog target = this.target;
    // target is nulled before the field is cleared, so a repeated unbind() fails here and not with
    // a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollPicker = null;
  }
}
