/*
 * Dialog for choosing one of two states in a radio group, with the same flow as SettingObdDialog
 * but its own layout. The starting state arrives under "type" and checks the matching button in
 * onViewCreated. Confirm maps the checked button to 0 or 1 for OnCheckTypeCallback and then
 * dismisses.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class SettingOffOilStateDialog extends BaseDialogFragment {
    RadioGroup radioGroup;
    private View cancelButton;
    private View confirmButton;

    private OnCheckTypeCallback callback;

    private void bindViews(View view) {
        radioGroup = view.findViewById(R.id.radioGroup);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);

        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_setting_off_oil_state;
    }

    /**
     * A value other than 0 or 1 starts the dialog with no button checked.
     */
    public static SettingOffOilStateDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SettingOffOilStateDialog settingOilDialog = new SettingOffOilStateDialog();
        settingOilDialog.setArguments(args);
        return settingOilDialog;
    }

    /**
     * The result depends only on the first child: 0 when it is checked, 1 otherwise. A group with
     * nothing checked therefore confirms as 1.
     */
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            //取消
            dismiss();
        } else if (id == R.id.btnConfirm) {
            //确认
            if (null != callback) {
                //0表示选择第一种，1表示选择第二种
                callback.onCheckType(!((RadioButton) radioGroup.getChildAt(0)).isChecked() ? 1 : 0);
            }
            // Confirm always closes the dialog, with or without a registered callback.
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // getInt returns 0 when the key is missing, so in that case the first button starts
        // checked.
        int type = arguments.getInt("type");
        Log.i("SettingObdDialog", "onViewCreated: "+type);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(type == 0);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(type == 1);
    }

    /**
     * Read only when confirm is pressed, so it can be set any time before then.
     */
    public void setOnCheckTypeCallback(OnCheckTypeCallback callback) {
        this.callback = callback;
    }

    public interface OnCheckTypeCallback {
        void onCheckType(int type);
    }
}
