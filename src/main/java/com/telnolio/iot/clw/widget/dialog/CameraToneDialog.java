/*
 * Shows a single check box that starts in the state passed to newInstance and returns its state
 * when confirmed. Cancel closes the dialog without calling the callback. Confirm reports the box's
 * state, then closes the dialog.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class CameraToneDialog extends BaseDialogFragment {
    private OnParamCallback paramCallback;
    CheckBox cameraCheckBox;
    private View cancelButton;
    private View confirmButton;

    private void initViews(View rootView) {
        cameraCheckBox = rootView.findViewById(R.id.cbCamera);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);

        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    /**
     * The flag is stored under "on_off" and applied to the check box in onViewCreated, after
     * initViews has bound it.
     */
    public static CameraToneDialog newInstance(boolean isOn) {
        CameraToneDialog dialog = new CameraToneDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean("on_off", isOn);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_camera_tone;
    }

    /**
     * The callback receives the box's state at the moment of confirm, which may differ from the
     * initial value if the user toggled it; without a callback, confirm only closes the dialog.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (paramCallback != null) {
                    paramCallback.onConfirmParam(cameraCheckBox.isChecked());
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentLayout = super.onCreateView(inflater, container, savedInstanceState);
        initViews(contentLayout);

        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check box keeps its layout default unless arguments exist; with newInstance,
        // arguments are always set.
        if (getArguments() != null) {
            boolean isOn = getArguments().getBoolean("on_off");
            cameraCheckBox.setChecked(isOn);
        }
    }

    public void setOnParamCallback(OnParamCallback callback) {
        paramCallback = callback;
    }

    public interface OnParamCallback {
        void onConfirmParam(boolean isChecked);
    }
}
