/*
 * Asks for confirmation of a remote boot by reusing the warning layout and filling its title,
 * message and button labels from fixed string resources. Views are bound in onCreateView before
 * onViewCreated sets the texts, and both buttons notify an optional listener before closing.
 * newInstance sets no arguments, so nothing here reads getArguments.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

/**
 * 告警确认框
 */
public class RemotebootDialog extends BaseDialogFragment {
    private TextView titleView;//标题
    private TextView messageView;//信息
    /**
     * cancelButton and cancelView refer to the same btnCancel view, as do confirmButton and
     * confirmView; the Button references are used only to set labels.
     */
    private Button cancelButton;//取消按钮
    private Button confirmButton;//确定按钮
    private View cancelView;//取消
    private View confirmView;//确定

    private OnConfirmListener confirmListener;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_warning;
    }

    public static RemotebootDialog newInstance() {
        return new RemotebootDialog();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before onViewCreated, which writes to the fields bound here.
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tvWarningTitle);
        messageView = (TextView) view.findViewById(R.id.tvWarningMsg);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The texts are set in code, replacing whatever the shared warning layout shows by
        // default.
        titleView.setText(getString(R.string.control_remoteboot));
        messageView.setText(getString(R.string.remoteboot_confirm));
        cancelButton.setText(getString(R.string.cancel));
        confirmButton.setText(getString(R.string.confirm));
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Cancel calls onDismiss and confirm calls onConfirm; the dialog closes in both cases, even
     * with no listener set.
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
