/*
 * Fills a SetTimeZoneDialog's single ScrollPickerView field from its view tree and clears it in
 * unbind, which throws if it runs a second time.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.library.view.ScrollPickerView;

public class SetTimeZoneDialog_ViewBinding implements Unbinder {
  private SetTimeZoneDialog dialog;

  @UiThread
  public SetTimeZoneDialog_ViewBinding(SetTimeZoneDialog dialog, View source) {
    this.dialog = dialog;
    dialog.scroll_picker_view = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view, "field 'scroll_picker_view'", ScrollPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTimeZoneDialog target = dialog;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    // After this the dialog no longer refers to the picker, so any later read of the field by the
    // dialog sees null.
    target.scroll_picker_view = null;
  }
}
