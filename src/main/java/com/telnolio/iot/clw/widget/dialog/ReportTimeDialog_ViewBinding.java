/*
 * Connects a ReportTimeDialog to the two ScrollPickerView widgets in its view tree and later lets
 * them go. The constructor fills the dialog's two picker fields, and unbind must then run exactly
 * once to null them.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.library.view.ScrollPickerView;

public class ReportTimeDialog_ViewBinding implements Unbinder {
  private ReportTimeDialog dialog;

  @UiThread
  public ReportTimeDialog_ViewBinding(ReportTimeDialog dialog, View source) {
    this.dialog = dialog;
    dialog.scroll_picker_view = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view, "field 'scroll_picker_view'", ScrollPickerView.class);
    dialog.scroll_picker_view1 = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view1, "field 'scroll_picker_view1'", ScrollPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTimeDialog target = dialog;
    // A second unbind finds dialog already null and throws instead of quietly repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;
    target.scroll_picker_view = null;
    target.scroll_picker_view1 = null;
  }
}
