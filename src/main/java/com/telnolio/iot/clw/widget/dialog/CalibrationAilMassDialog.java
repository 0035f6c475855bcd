/*
 * Asks the user to pick one of two options in a radio group and reports the choice as 0 or 1 on
 * confirm. The starting selection comes from the "type" argument of newInstance(int), or is 0 when
 * the no-argument newInstance is used. Cancel only closes the dialog.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class CalibrationAilMassDialog extends BaseDialogFragment {
    private OnClickListener clickListener;

    private int type = 0;
    RadioGroup typeGroup;
    private View cancelButton;
    private View confirmButton;

    private void initViews(View rootView) {
        typeGroup = rootView.findViewById(R.id.radioGroup);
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

    public static CalibrationAilMassDialog newInstance() {
        return new CalibrationAilMassDialog();
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_calibration_oil_mass;
    }

    /**
     * On confirm the result is 0 when the group's first child is checked and 1 otherwise, so it is
     * 1 whenever the second child is the one selected. Children 0 and 1 must be RadioButtons for
     * these casts. The dialog closes whether or not a listener is set.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (clickListener != null) {
                    clickListener.onCheckType(((RadioButton) (typeGroup.getChildAt(0))).isChecked() ? 0 : 1);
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
        // Runs after onCreateView, so typeGroup is already bound. A type of 0 checks the first
        // button and 1 checks the second; any other value checks neither until the user picks one.
        super.onViewCreated(view, savedInstanceState);
        // newInstance() sets no arguments
        int type = getArguments() != null ? getArguments().getInt("type") : 0;
        ((RadioButton) (typeGroup.getChildAt(0))).setChecked(type == 0);
        ((RadioButton) (typeGroup.getChildAt(1))).setChecked(type == 1);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onCheckType(int type);
    }

    /**
     * The value stored here becomes the initial selection in onViewCreated; for example, ailType =
     * 1 starts with the second option checked.
     */
    public static CalibrationAilMassDialog newInstance(int ailType) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", ailType);
        CalibrationAilMassDialog dialog = new CalibrationAilMassDialog();
        dialog.setArguments(arguments);
        return dialog;
    }
}
