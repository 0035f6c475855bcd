/*
 * Collects two free-text values, a time and a mileage, from two input fields. On confirm, it
 * passes both trimmed strings to the callback and closes. Cancel only closes. No validation is
 * done, so empty fields arrive as empty strings.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class ServiceDialog extends BaseDialogFragment {
    EditText timeInput;
    EditText mileageInput;
    private View cancelButton;
    private View confirmButton;
    private OnParamCallback paramCallback;
    private String time;
    private String mileage;

    private void bindViews(View view) {
        timeInput = view.findViewById(R.id.etTime);
        mileageInput = view.findViewById(R.id.etMileage);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(view1 -> onCancelClick(view1));
        confirmButton.setOnClickListener(view1 -> onConfirmClick(view1));
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_service;
    }
    
    @Override
    protected int getStyleId() {
        // Overrides the style id that the base dialog class would otherwise use, returning 0.
        return 0;
    }

    public static ServiceDialog newInstance() {
        return new ServiceDialog();
    }

    void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnConfirm) {
            if (paramCallback != null) {
                // The text is read at confirm time and trimmed. These fields are written only when
                // a callback is set.
                time = timeInput.getText().toString().trim();
                mileage = mileageInput.getText().toString().trim();
                paramCallback.onConfirmParam(time, mileage);
            }
            // The dialog closes after confirm whether or not a callback is registered.
            dismiss();
        } else if (viewId == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnParamCallback(OnParamCallback paramCallback) {
        // Replaces any earlier callback; without one, confirm only closes the dialog.
        this.paramCallback = paramCallback;
    }

    public interface OnParamCallback {
        void onConfirmParam(String time, String mileage);
    }
}
