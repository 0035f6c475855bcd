/*
 * Lets the user choose one of two radio options and reports the index through OnClickListener on
 * confirm. Either factory creates the fragment; the int version also stores an initial type, which
 * onViewCreated applies after the views are bound. Both buttons route through onViewClicked. It
 * dismisses the dialog in either case and notifies the listener only on confirm when one is set.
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

public class LockElectricityDialog extends BaseDialogFragment {

    RadioGroup radioGroup;
    private View cancelButton;
    private View confirmButton;

    private OnClickListener listener;

    private int selectedType = 0;

    private void bindViews(View view) {
        radioGroup = view.findViewById(R.id.radioGroup);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);

        cancelButton.setOnClickListener((View v) -> onCancelClicked(v));
        confirmButton.setOnClickListener((View v) -> onConfirmClicked(v));
    }

    private void onCancelClicked(View v) {
        onViewClicked(v);
    }

    private void onConfirmClicked(View v) {
        onViewClicked(v);
    }
    public static LockElectricityDialog newInstance() {
        return new LockElectricityDialog();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (listener != null) {
                    // 0 when the first radio button is checked, and 1 otherwise, including when
                    // neither is checked.
                    int selectIndex = ((RadioButton) radioGroup.getChildAt(0)).isChecked() ? 0 : 1;
                    listener.onCheckType(selectIndex);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Here type maps directly: 0 checks the first button, 1 the second, the same as the index
        // reported on confirm. Without arguments, as from the no-argument newInstance,
        // type defaults to 0.
        Bundle args = getArguments();
        int type = args != null ? args.getInt("type") : 0;
        // A type other than 0 or 1 leaves both buttons unchecked, and confirming then reports 1.
        Log.i("LockElectricityDialog", "onViewCreated: " + type);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(type == 0);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(type == 1);
    }

    /**
     * The listener is read at click time, so it can be set any time before confirm. Without it,
     * confirm only closes the dialog.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public static LockElectricityDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LockElectricityDialog fragment = new LockElectricityDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnClickListener {
        void onCheckType(int type);
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_lock_electricity;
    }
}
