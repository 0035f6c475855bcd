/*
 * Lets the user pick one option from a radio group and reports the position of the checked button
 * on confirm, while cancel just closes. No arguments are used, and the views are bound in
 * onCreateView.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class PetManagerDialog extends BaseDialogFragment {
    private RadioGroup radioGroup;//模式切换
    private View cancelView;//取消
    private View confirmView;//确定

    /**
     * Optional; without it, confirm only closes the dialog.
     */
    private OnCheckTypeCallback checkTypeCallback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_pet_manager;
    }

    public static PetManagerDialog newInstance() {
        return new PetManagerDialog();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        cancelView = view.findViewById(R.id.btnCancel);
        confirmView = view.findViewById(R.id.btnConfirm);
        cancelView.setOnClickListener(v -> onCancelClicked(v));
        confirmView.setOnClickListener(v -> onConfirmClicked(v));
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnCheckTypeCallback(OnCheckTypeCallback checkTypeCallback) {
        this.checkTypeCallback = checkTypeCallback;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Cancel closes without calling the callback.
                dismiss();
                break;
            case R.id.btnConfirm:
                if (checkTypeCallback != null) {
                    // The position is the checked button's index among the radio group's direct
                    // children, so with the third child checked this reports 2. With nothing
                    // checked the id is -1, findViewById returns null and indexOfChild yields -1,
                    // so the callback receives -1.
                    checkTypeCallback.onCheckType(radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())));
                }
                dismiss();
                break;
        }
    }


    public interface OnCheckTypeCallback {
        void onCheckType(int pos);
    }
}
