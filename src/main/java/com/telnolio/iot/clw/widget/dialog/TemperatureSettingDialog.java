/*
 * Edits a low and high temperature plus an on/off flag, and passes both values to a callback as
 * the typed strings. With the checkbox on, confirm requires both numbers and checks their order
 * and range before calling back with true. With it off, confirm calls back with false and leaves
 * the text unchecked. Failed empty, order or range checks keep the dialog open. A parse error is
 * caught and shown as a toast, and the dialog still closes.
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

public class TemperatureSettingDialog extends BaseDialogFragment {

  EditText etLowTemp, etHighTemp;
  CheckBox cbTemp;
  private View btnCancel, btnConfirm;

  private OnParamCallback paramCallback;

  @Override
  protected int getResoureId() {
    return R.layout.dialog_setting_temperature;
  }

  private void initViews(View view) {
    etLowTemp = view.findViewById(R.id.etLowTemp);
    etHighTemp = view.findViewById(R.id.etHighTemp);
    cbTemp = view.findViewById(R.id.cbTemp);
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

  public static TemperatureSettingDialog newInstance(
      String lowTemp, String highTemp, boolean isOnOff) {
    TemperatureSettingDialog dialog = new TemperatureSettingDialog();
    Bundle bundle = new Bundle();
    bundle.putString("temp_low", lowTemp);
    bundle.putString("temp_high", highTemp);
    bundle.putBoolean("on_off", isOnOff);
    dialog.setArguments(bundle);
    return dialog;
  }

  void onViewClicked(View view) {
    String low, high;
    switch (view.getId()) {
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnConfirm:
        try {
          low = etLowTemp.getText().toString().trim();
          high = etHighTemp.getText().toString().trim();
          // Validation applies only when the checkbox is on.
          if (cbTemp.isChecked()) {
            if (TextUtils.isEmpty(low) || TextUtils.isEmpty(high)) {
              ToastUtil.show(getString(R.string.notEmpty));
              return;
            }
            // Text that is not an integer, such as "20.5", throws here and lands in the catch
            // below.
            int lowValue = Integer.parseInt(low);
            int highValue = Integer.parseInt(high);
            // Order is checked first: low 30 with high 20 is rejected.
            if (lowValue > highValue) {
              ToastUtil.show(getString(R.string.temp_format_error));
              return;
            }
            // Accepted range is low from -20 to 60 and high at most 60. Since high is at least
            // low, it is also at least -20. Low -25 or high 70 is rejected.
            if (lowValue < -20 || lowValue > 60 || highValue > 60) {
              ToastUtil.show(getString(R.string.temp_format_error));
              return;
            }
            if (paramCallback != null) {
              paramCallback.onConfirmParam(low, high, true);
            }
          } else {
            if (paramCallback != null) {
              // With the checkbox off, the strings go through as typed, even when empty.
              paramCallback.onConfirmParam(low, high, false);
            }
          }
        } catch (Exception e) {
          // After this toast, execution falls through to dismiss without calling back.
          e.printStackTrace();
          ToastUtil.show(getString(R.string.temp_format_error));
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
      String lowTemp = getArguments().getString("temp_low");
      String highTemp = getArguments().getString("temp_high");
      boolean isOnOff = getArguments().getBoolean("on_off");
      // A null argument leaves that field as laid out.
      if (lowTemp != null) {
        etLowTemp.setText(lowTemp);
      }
      if (highTemp != null) {
        etHighTemp.setText(highTemp);
      }
      cbTemp.setChecked(isOnOff);
    }
  }

  public void setOnParamCallback(OnParamCallback paramCallback) {
    this.paramCallback = paramCallback;
  }

  public interface OnParamCallback {

    void onConfirmParam(String low, String high, boolean open);
  }
}
