/*
 * Confirmation dialog whose title and message come from the arguments set by newInstance, with
 * cancel and confirm buttons that each notify an optional listener before closing. onCreateView
 * binds the views and click handlers, and onViewCreated then fills in the texts, which relies on
 * onCreateView having already run.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class NewVersionDialog extends BaseDialogFragment {
    private TextView titleView;//标题
    private TextView messageView;//信息
    private View cancelButton;//取消
    private View confirmButton;//确定

    /**
     * Optional; with none set, both buttons still close the dialog.
     */
    private OnConfirmListener confirmListener;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_newversion;
    }

    /**
     * Both strings are read back in onViewCreated under the keys "title" and "des", so the keys
     * here and there must stay in step.
     */
    public static NewVersionDialog newInstance(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("des", message);
        NewVersionDialog dialog = new NewVersionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here ensures the fields are set before onViewCreated, which writes to them.
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tvWarningTitle);
        messageView = (TextView) view.findViewById(R.id.tvWarningMsg);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is only non-null when the dialog was built through newInstance.
        titleView.setText(getArguments().getString("title"));
        messageView.setText(getArguments().getString("des"));
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Cancel calls onDismiss and confirm calls onConfirm; either way the dialog closes afterwards,
     * even when no listener is set.
     */
    private void onViewClicked(View view) {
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

    public interface OnConfirmListener {
        void onConfirm();

        void onDismiss();
    }
}
