/*
 * Offers three radio choices and, on confirm, reports the position of the checked one to a
 * callback typed by SensitivityDialog, then closes. newInstance stores a type from 1 to 3, and
 * onViewCreated binds the views and checks child number type minus one.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class UnitDialog extends BaseDialogFragment {

  private RadioGroup radioGroup;
  private SensitivityDialog.OnCheckTypeCallback checkTypeCallback;
  private View btnCancel, btnConfirm;

  @Override
  protected int getResoureId() {
    return R.layout.dialog_unit;
  }

  private void initViews(View view) {
    radioGroup = view.findViewById(R.id.radioGroup);
    btnCancel = view.findViewById(R.id.btnCancel);
    btnConfirm = view.findViewById(R.id.btnConfirm);
    btnCancel.setOnClickListener(this::onCancelClicked);
    btnConfirm.setOnClickListener(this::onConfirmClicked);
  }

  private void onCancelClicked(View v) {
    onViewClicked(v);
  }

  private void onConfirmClicked(View v) {
    onViewClicked(v);
  }

  public static UnitDialog newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    UnitDialog dialog = new UnitDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  private void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnConfirm:
        if (checkTypeCallback != null) {
          // The callback gets the checked button's zero-based position in the group, not the
          // 1-based type passed in. Type 2 checks child 1 and, if left unchanged, is reported as
          // 1.
          checkTypeCallback.onCheckType(
              radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())));
        }
        // Closes whether or not a callback is set.
        dismiss();
        break;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views and button listeners are bound here, after super.onViewCreated, instead of in
    // onCreateView as the other dialogs do.
    initViews(view);
    // A type outside 1 to 3 leaves every button unchecked.
    int anInt = getArguments().getInt("type");
    Log.i("UnitDialog", "onViewCreated: " + anInt);
    ((RadioButton) radioGroup.getChildAt(0)).setChecked(anInt == 1);
    ((RadioButton) radioGroup.getChildAt(1)).setChecked(anInt == 2);
    ((RadioButton) radioGroup.getChildAt(2)).setChecked(anInt == 3);
  }

  public void setOnCheckTypeCallback(SensitivityDialog.OnCheckTypeCallback checkTypeCallback) {
    this.checkTypeCallback = checkTypeCallback;
  }

  public interface OnCheckTypeCallback {

    void onCheckType(int checkType);
  }
}
