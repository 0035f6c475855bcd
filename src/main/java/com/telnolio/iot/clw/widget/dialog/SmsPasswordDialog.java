/*
 * Collects a password, checks it and hands it to a callback before closing; cancel just closes.
 * Every check failure shows a toast and keeps the dialog open.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ToastUtil;

public class SmsPasswordDialog extends BaseDialogFragment {

  EditText etPwd1;
  private View btnCancel, btnConfirm;
  private OnParamCallback paramCallback;

  @Override
  protected int getResoureId() {
    return R.layout.dialog_sms_password;
  }

  private void initViews(View view) {
    etPwd1 = view.findViewById(R.id.etPwd1);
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

  public static SmsPasswordDialog newInstance() {
    return new SmsPasswordDialog();
  }

  void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnConfirm:
        // Trimmed first, so surrounding spaces neither count toward the length nor reach the
        // callback.
        String password1 = etPwd1.getText().toString().trim();
        // Each failed check returns before dismiss, so the dialog stays open for another try.
        if (TextUtils.isEmpty(password1)) {
          ToastUtil.show(getString(R.string.notEmpty));
          return;
        }
        // Only the character count is checked: "12345" fails with the hint toast, while any six
        // characters, digits or not, pass.
        if (password1.length() != 6) {
          ToastUtil.show(getString(R.string.param_setting_b_hint));
          return;
        }
        if (paramCallback != null) {
          // This dialog always passes null as the second argument.
          paramCallback.onConfirmParam(password1, null);
        }
        // Reached only after both checks pass, with or without a callback.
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
  }

  public void setOnParamCallback(OnParamCallback paramCallback) {
    this.paramCallback = paramCallback;
  }

  public interface OnParamCallback {

    void onConfirmParam(String password, String coimage);
  }
}
