/*
 * Shows a single-field input dialog whose title, hint and keyboard type are chosen by an integer
 * type passed through newInstance, and hands the trimmed text back through OnParamCallback. The
 * type travels in the arguments Bundle under "type". onCreateView binds the views and wires both
 * buttons, and onViewCreated, which the framework calls afterwards, reads the type and relabels
 * the views. Confirm with blank text shows a toast and keeps the dialog open; otherwise the
 * callback, if set, runs and the dialog closes.
 */
package com.telnolio.iot.bt;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.code.utils.ToastUtil;

public class CustomDialog extends BaseDialogFragment {

    public static final int DIALOG_TYPE_CUSTOM = 0;

    public static final int DIALOG_TYPE_ADMIN = 1;

    public static final int DIALOG_TYPE_ADMIN_DEL = 2;

    public static final int DIALOG_TYPE_NAME = 3;

    /**
     * Stays DIALOG_TYPE_CUSTOM when no arguments are set, in which case onViewCreated changes
     * nothing and the layout's own title and hint remain.
     */
    private int dialogType = DIALOG_TYPE_CUSTOM;

    private TextView titleView;
    private EditText commandEdit;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_bt_custom;
    }

    /**
     * Must run before onViewCreated, which dereferences titleView and commandEdit; both buttons
     * route to onViewClicked.
     */
    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tvTitle);
        commandEdit = rootView.findViewById(R.id.etCommand);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(this::onViewClicked);
        confirmButton.setOnClickListener(this::onViewClicked);
    }

    public static CustomDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CustomDialog dialog = new CustomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Confirm trims the text first, so "  123 " is sent as "123" and an all-space entry counts as
     * empty. The early return skips dismiss so the user can correct the entry, while a missing
     * callback still lets the dialog close.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                String command = commandEdit.getText().toString().trim();
                if (TextUtils.isEmpty(command)) {
                    ToastUtil.show(getString(R.string.notEmpty));
                    return;
                }
                if(callback != null){
                    callback.onConfirmParam(command);
                }
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt yields 0, the custom type, when the key is absent.
        if (getArguments() != null) {
            dialogType = getArguments().getInt("type");
        }
        if (dialogType == CustomDialog.DIALOG_TYPE_ADMIN) {
            titleView.setText(getString(R.string.param_setting_c));
            commandEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            commandEdit.setHint(getString(R.string.input_phone));
        } else if (dialogType == CustomDialog.DIALOG_TYPE_ADMIN_DEL) {
            titleView.setText(getString(R.string.delete_auth_number));
            commandEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            commandEdit.setHint(getString(R.string.input_phone));
        } else if (dialogType == CustomDialog.DIALOG_TYPE_NAME) {
            titleView.setText(getString(R.string.modify_name));
            commandEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            commandEdit.setHint(getString(R.string.please_input_name));
        }
    }

    public interface OnParamCallback {
        void onConfirmParam(String param);
    }

    /**
     * Kept only in this field, not in the arguments, so it must be set on the same instance that
     * is shown.
     */
    private OnParamCallback callback;

    public void setOnParamCallback(OnParamCallback callback) {
        this.callback = callback;
    }
}
