/*
 * Two-option radio dialog that pre-checks the option given as the type to newInstance and reports
 * the chosen option on confirm. bindViews routes both buttons to onViewClicked. Cancel only
 * dismisses; confirm sends 0 when the first radio button is checked and 1 otherwise, then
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

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class ControlRemotoDialog extends BaseDialogFragment {

    RadioGroup radioGroup;
    private View btnCancel;

    private View btnConfirm;
    private OnCheckTypeCallback callback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_control_remoto;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(v -> onViewClicked(v));
        btnConfirm.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must be set, as newInstance does. Type 0 checks the first button and 1 the
        // second; any other value leaves both unchecked.
        int type = arguments.getInt("type");
        Log.i("ControlRemotoDialog", "onViewCreated: "+type);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(type==0);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(type==1);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (callback != null){
                    int index;
                    // Only the first button is tested, so index 1 covers both the second button
                    // and no selection at all.
                    if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
                        index = 0;
                    }else {
                        index = 1;
                    }
                    callback.onCheckType(index);
                }
                // The dialog dismisses even when no callback is registered.
                dismiss();
                break;
        }
    }

    public static ControlRemotoDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ControlRemotoDialog fragment = new ControlRemotoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCheckTypeCallback(OnCheckTypeCallback callback) {
        this.callback = callback;
    }

    public interface OnCheckTypeCallback {
        void onCheckType(int type);
    }

}
