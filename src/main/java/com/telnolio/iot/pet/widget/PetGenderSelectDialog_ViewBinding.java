/*
 * Wires a PetGenderSelectDialog to its layout. Two RadioGroups, rgUser and rgPet, are stored on
 * the dialog, and six radio buttons all report check changes to the dialog's onRadioCheck(button,
 * checked). Unlike click bindings, these listeners are not debounced and fire on every state
 * change, including changes made in code with setChecked. The six buttons are kept here only so
 * unbind can remove their listeners.
 */
package com.telnolio.iot.pet.widget;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

public class PetGenderSelectDialog_ViewBinding implements Unbinder {
  private PetGenderSelectDialog target;

  private View rbMaleWidget;

  private View rbFemaleWidget;

  private View rbMMWidget;

  private View rbGGWidget;

  private View rbSteMMWidget;

  private View rbSteGGWidget;

  @UiThread
  public PetGenderSelectDialog_ViewBinding(PetGenderSelectDialog target, View source) {
    this.target = target;

    View view;
    target.rgUser = Utils.findRequiredViewAsType(source, R.id.rgUser, "field 'rgUser'", RadioGroup.class);
    target.rgPet = Utils.findRequiredViewAsType(source, R.id.rgPet, "field 'rgPet'", RadioGroup.class);
    // findRequiredView checks only that the id exists, so the CompoundButton cast below is what
    // enforces the type. A view of any other kind would throw ClassCastException partway through
    // binding, with the fields above already set.
    view = Utils.findRequiredView(source, R.id.rbMale, "method 'onRadioCheck'");
    rbMaleWidget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Called with checked=false as well as true, since a button losing its check also reports
        // here, so the handler must test the flag before acting on the button.
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbFemale, "method 'onRadioCheck'");
    rbFemaleWidget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMM, "method 'onRadioCheck'");
    rbMMWidget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbGG, "method 'onRadioCheck'");
    rbGGWidget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSteMM, "method 'onRadioCheck'");
    rbSteMMWidget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSteGG, "method 'onRadioCheck'");
    rbSteGGWidget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRadioCheck(button, checked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetGenderSelectDialog target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a repeat call throws here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgUser = null;
    target.rgPet = null;

    ((CompoundButton) rbMaleWidget).setOnCheckedChangeListener(null);
    rbMaleWidget = null;
    ((CompoundButton) rbFemaleWidget).setOnCheckedChangeListener(null);
    rbFemaleWidget = null;
    ((CompoundButton) rbMMWidget).setOnCheckedChangeListener(null);
    rbMMWidget = null;
    ((CompoundButton) rbGGWidget).setOnCheckedChangeListener(null);
    rbGGWidget = null;
    ((CompoundButton) rbSteMMWidget).setOnCheckedChangeListener(null);
    rbSteMMWidget = null;
    ((CompoundButton) rbSteGGWidget).setOnCheckedChangeListener(null);
    rbSteGGWidget = null;
  }
}
