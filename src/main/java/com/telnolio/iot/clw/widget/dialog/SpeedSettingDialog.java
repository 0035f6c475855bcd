/*
 * Edits a speed value and an on/off flag. newInstance stores both in the arguments, and
 * onViewCreated copies them into the text field and checkbox. Confirm parses the text and passes
 * the number and the checkbox state to the callback before closing.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ToastUtil;

import java.util.Locale;

public class SpeedSettingDialog extends BaseDialogFragment {

  EditText txtParam;
  CheckBox cbSpeed;
  private View btnCancel, btnConfirm;

  private OnParamCallback paramCallback;

  @Override
  protected int getResoureId() {
    return R.layout.dialog_setting_speed;
  }

  private void initViews(View view) {
    txtParam = view.findViewById(R.id.txtParam);
    cbSpeed = view.findViewById(R.id.cbSpeed);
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

  /**
   * If a dialog has no arguments, onViewCreated skips the prefill and the fields keep their layout
   * defaults.
   */
  public static SpeedSettingDialog newInstance(int speed, boolean isOnOff) {
    SpeedSettingDialog dialog = new SpeedSettingDialog();
    Bundle b = new Bundle();
    b.putInt("speed", speed);
    b.putBoolean("on_off", isOnOff);
    dialog.setArguments(b);
    return dialog;
  }

  void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnConfirm:
        String speed = txtParam.getText().toString().trim();
        // An empty field shows a toast and returns, leaving the dialog open.
        if (TextUtils.isEmpty(speed)) {
          ToastUtil.show(getString(R.string.notEmpty));
          return;
        }
        // Parsing happens only when a callback is set; with none, any non-empty text just closes
        // the dialog.
        if (paramCallback != null) {
          // Integer.parseInt throws NumberFormatException for text that is not a number or does
          // not fit in an int; the dialog then stays open.
          int value;
          try {
            value = Integer.parseInt(speed);
          } catch (NumberFormatException e) {
            ToastUtil.show(getString(R.string.please_input_speed));
            return;
          }
          // No range check is made: "120" sends 120 and "-5" sends -5.
          paramCallback.onConfirmParam(value, cbSpeed.isChecked());
        }
        dismiss();
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    initViews(view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      int speed = getArguments().getInt("speed");
      boolean isOnoff = getArguments().getBoolean("on_off");
      // Locale.US keeps the digits ASCII so the text parses back with Integer.parseInt; 80 becomes
      // "80".
      txtParam.setText(String.format(Locale.US, "%d", speed));
      cbSpeed.setChecked(isOnoff);
    }
  }

  public void setOnParamCallback(OnParamCallback paramCallback) {
    this.paramCallback = paramCallback;
  }

  public interface OnParamCallback {

    void onConfirmParam(int speed, boolean open);
  }
}
