/*
 * Generic yes/no prompt. Its message comes from the "hintString" argument and its outcome goes to
 * an optional OnConfirmListener. onCreateView binds the hint text and both buttons, and
 * onViewCreated writes the message. Each button calls the matching listener method and then
 * dismisses the dialog.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;

/**
 * 确认框
 */
public class PetConfirmDialog extends BaseDialogFragment {

    private TextView hintText;
    private View cancelView;
    private View confirmView;
    
    /**
     * Set through setOnConfirmListener. While it is null, either button just closes the dialog.
     */
    private OnConfirmListener listener;

    /**
     * 回调监听
     */
    public interface OnConfirmListener {
        /**
         * Called when the confirm button is tapped, before the dialog closes.
         */
        void onConfirm();

        /**
         * Called only for the cancel button, not for every way the dialog can be closed.
         */
        void onDismiss();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the string that newInstance stored; if the key is absent, getString yields null
        // and the hint shows no text.
        String hintStr = getArguments().getString("hintString");
        hintText.setText(hintStr);
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_confirm_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(v);
        return v;
    }

    private void bindViews(View view) {
        hintText = view.findViewById(R.id.tvHint);
        cancelView = view.findViewById(R.id.tvCancel);
        confirmView = view.findViewById(R.id.tvConfirm);
        cancelView.setOnClickListener(v -> this.onCancelClick(v));
        confirmView.setOnClickListener(v -> this.onConfirmClick(v));
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    /**
     * The message travels as an argument so it survives recreation of the fragment, unlike the
     * listener, which lives only in a field.
     */
    public static PetConfirmDialog newInstance(String hintStr) {
        PetConfirmDialog fragment = new PetConfirmDialog();
        Bundle b = new Bundle();
        b.putString("hintString", hintStr);
        fragment.setArguments(b);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listenerA) {
        listener = listenerA;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                // The listener runs first, so it can act while the dialog is still showing.
                dismiss();
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
                break;
        }
    }

}
