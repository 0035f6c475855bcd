/*
 * Notification prompt that shows a title and message from its arguments, relabels the confirm
 * button, and offers a no-hint checkbox. Views are bound in onCreateView and filled in
 * onViewCreated, and both clicks go through onViewClicked. On confirm, the checkbox state is
 * stored through ShareManager before the listener is told, while cancel stores nothing.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;

/**
 * 告警确认框 - 通知提示
 */
public class NotifyHintDialog extends BaseDialogFragment {
    private TextView titleView;//标题
    private TextView messageView;//信息
    /**
     * Same view as confirmView (both are btnConfirm); this typed reference is kept only to change
     * its label.
     */
    private Button confirmButton;//确定按钮
    private CheckBox noHintCheckBox;//不再提示
    private View cancelView;//取消
    private View confirmView;//确定

    private OnConfirmListener confirmListener;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_notifyhint;
    }

    public static NotifyHintDialog newInstance(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("des", message);
        NotifyHintDialog dialog = new NotifyHintDialog();
        dialog.setArguments(bundle);
        return dialog;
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
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        noHintCheckBox = (CheckBox) view.findViewById(R.id.cbNohint);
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
        titleView.setText(getArguments().getString("title"));
        messageView.setText(getArguments().getString("des"));
        // The confirm button's label from the layout is replaced with the to_open string.
        confirmButton.setText(getString(R.string.to_open));
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel leaves the stored no-hint setting untouched.
            case R.id.btnCancel:
                if (confirmListener != null) {
                    confirmListener.onDismiss();
                }
                dismiss();
                break;
            case R.id.btnConfirm:
                // Stored before the listener is called, whether or not the box is ticked: a ticked
                // box stores true and an unticked one stores false.
                ShareManager.setNotifyNoHint(noHintCheckBox.isChecked());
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
