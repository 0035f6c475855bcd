/*
 * Dialog offering two choices in a radio group and returning the chosen one as 0 or 1. newInstance
 * stores the starting choice under "type". onViewCreated checks the matching radio button. Confirm
 * reports the current choice through OnCheckTypeCallback and dismisses; cancel only dismisses.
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

public class SettingObdDialog extends BaseDialogFragment {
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
        return R.layout.dialog_setting_obd;
    }

    /**
     * The type should be 0 or 1. Any other value leaves both buttons unchecked when the dialog
     * opens.
     */
    public static SettingObdDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SettingObdDialog settingOilDialog = new SettingObdDialog();
        settingOilDialog.setArguments(args);
        return settingOilDialog;
    }

    /**
     * The first two children of the radio group must be RadioButtons. Only child 0 decides the
     * result: checked gives 0, otherwise 1, even when child 1 is unchecked too.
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
            // Dismisses on confirm whether or not a callback is set.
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
        // For example, type 2 checks neither button, and confirming straight away then reports 1.
        int type = arguments.getInt("type");
        Log.i("SettingObdDialog", "onViewCreated: "+type);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(type == 0);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(type == 1);
    }

    /**
     * Must be set before confirm is pressed, or the choice is not delivered.
     */
    public void setOnCheckTypeCallback(OnCheckTypeCallback callback) {
        this.callback = callback;
    }

    public interface OnCheckTypeCallback {
        void onCheckType(int type);
    }
}
