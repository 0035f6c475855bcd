/*
 * Lets the user pick one of three sensitivity levels in a radio group and reports the chosen
 * position. The initial level comes from the "type" argument: 0, 1 or 2 checks the child at that
 * position. Confirm sends the checked button's index among the group's children and dismisses;
 * cancel only dismisses.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

/***灵敏度选择弹框***/

public class SensitivityDialog extends BaseDialogFragment {

    private View cancelButton;
    private View confirmButton;
    /**
     * The group's children are assumed to be RadioButtons, with at least three at positions 0, 1
     * and 2.
     */
    RadioGroup levelGroup;
    private OnCheckTypeCallback checkTypeCallback;

    private void bindViews(View view) {
        levelGroup = view.findViewById(R.id.radioGroup);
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
        return R.layout.dialog_sensitivity;
    }


    public static SensitivityDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SensitivityDialog dialog = new SensitivityDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnConfirm) {
            if (checkTypeCallback != null) {
                // The index comes from the child order, so it matches the 0..2 type used in
                // onViewCreated. With no button checked, the id is -1, no view is found, and
                // indexOfChild returns -1.
                checkTypeCallback.onCheckType(levelGroup.indexOfChild(
                        levelGroup.findViewById(levelGroup.getCheckedRadioButtonId())));
            }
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

        // Relies on the arguments bundle set by newInstance.
        int type = getArguments().getInt("type");
        Log.i("SettingObdDialog", "onViewCreated: " + type);
        ((RadioButton) levelGroup.getChildAt(0)).setChecked(type == 0);
        ((RadioButton) levelGroup.getChildAt(1)).setChecked(type == 1);
        ((RadioButton) levelGroup.getChildAt(2)).setChecked(type == 2);
    }

    public void setOnCheckTypeCallback(OnCheckTypeCallback checkTypeCallback) {
        this.checkTypeCallback = checkTypeCallback;
    }

    public interface OnCheckTypeCallback {
        void onCheckType(int checkType);
    }
}
