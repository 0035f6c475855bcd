/*
 * Shows a two-button confirmation with a title and message passed in through its arguments.
 * newInstance stores both strings under the keys that onViewCreated reads back, and bindViews
 * wires the two buttons. Each button funnels into onViewClicked, which notifies the optional
 * OnConfirmListener and then dismisses the dialog.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class WarningDialog extends BaseDialogFragment {
    @Override
    protected int getResoureId() {
        return R.layout.dialog_warning;
    }

    public static WarningDialog newInstance(String title, String des) {
        // The keys "title" and "des" must match the ones read in onViewCreated. Keeping the text
        // in the arguments bundle lets it survive re-creation of the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("des", des);
        WarningDialog fragment = new WarningDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(getArguments().getString("title"));
        messageText.setText(getArguments().getString("des"));
    }

    /**
     * The listener runs before dismiss, so it is notified while this dialog is still showing. Both
     * buttons close the dialog whether or not a listener is set.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                if (confirmListener != null) {
                    confirmListener.onDismiss();
                }
                dismiss();
                break;
            case R.id.btnConfirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    private void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.tvWarningTitle);
        messageText = (TextView) view.findViewById(R.id.tvWarningMsg);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener((v)->onCancelClick(v));
        confirmButton.setOnClickListener((v)->onConfirmClick(v));
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }
    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    TextView titleText;
    TextView messageText;
    private View cancelButton;
    private View confirmButton;
    /**
     * onDismiss is called from onViewClicked only for the cancel button. Nothing in this class
     * calls it on a back press or on an outside-touch cancel.
     */
    private WarningDialog.OnConfirmListener confirmListener;

    public void setOnConfirmListener(WarningDialog.OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {

        void onConfirm();

        void onDismiss();
    }
}
