/*
 * Finds five required views by id (a toolbar, a switch button, a radio group and two radio
 * buttons) and assigns them to OilAndElectricityActivity fields; unbind reverses this by nulling
 * the same fields, once only. No click or check listeners are set here.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.SwitchButton;
import com.telnolio.iot.clw.widget.ToolBar;

public class OilAndElectricityActivity_ViewBinding implements Unbinder {
  private OilAndElectricityActivity target;

  @UiThread
  public OilAndElectricityActivity_ViewBinding(OilAndElectricityActivity target) {
    // Search root is the window's decor view; calling this before the layout is set makes the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilAndElectricityActivity_ViewBinding(OilAndElectricityActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.sbOilAndElectricity = Utils.findRequiredViewAsType(source, R.id.sbOilAndElectricity, "field 'sbOilAndElectricity'", SwitchButton.class);
    // The layout id is radioGroup while the field is radiogroup; the field name is what appears in
    // the error text if the id is missing.
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radiogroup'", RadioGroup.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.radioButtonA, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.radioButtonB, "field 'radioButtonB'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilAndElectricityActivity target = this.target;
    // A second unbind lands here because the first one leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.sbOilAndElectricity = null;
    target.radiogroup = null;
    target.radioButtonA = null;
    target.radioButtonB = null;
  }
}
