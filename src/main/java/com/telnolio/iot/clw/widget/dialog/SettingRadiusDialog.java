/*
 * Single-field input dialog that reuses the layout of SettingParamDialog, with the same argument
 * packing and trim-and-reject-empty confirm step. Unlike that dialog, it also notifies the
 * callback on cancel, so the host hears about both outcomes. newInstance must supply the
 * arguments, because onViewCreated reads title, default text, hint, input type and length from
 * them.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ToastUtil;

public class SettingRadiusDialog extends BaseDialogFragment {

    private TextView titleView;
    private EditText inputView;
    private View cancelButton;
    private View confirmButton;

    private OnParamCallback callback;

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        inputView = view.findViewById(R.id.txtParam);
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
        // Reuses the same layout, so it must provide the tvTitle, txtParam, btnCancel and
        // btnConfirm ids that bindViews looks up.
        return R.layout.dialog_setting_param;
    }

    /**
     * len of 0 leaves input length unlimited. Any positive value becomes a LengthFilter in
     * onViewCreated.
     */
    public static SettingRadiusDialog newInstance(String title, String hint, String defContent, int inputType, int len) {
        SettingRadiusDialog settingParamDialog = new SettingRadiusDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        args.putString("def_value", defContent);
        args.putInt("inputType", inputType);
        args.putInt("len", len);
        settingParamDialog.setArguments(args);
        return settingParamDialog;
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            //取消
            dismiss();
            // onCancelParam fires after dismiss has been requested, and only when a callback is
            // set.
            if (null != callback)
                callback.onCancelParam();
        } else if (id == R.id.btnConfirm) {
            //确认
            inputText = inputView.getText().toString().trim();
            // Empty or blank input shows a toast, fires neither callback method and leaves the
            // dialog open.
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.show(getString(R.string.notEmpty));
                return;
            }
            // For example, " 500 " is delivered as "500", and then the dialog closes.
            if (null != callback)
                callback.onConfirmParam(inputText);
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

        titleView.setText(getArguments().getString("title"));
        String defValue = getArguments().getString("def_value");
        if (null != defValue) {
            inputView.setText(defValue);
        }
        inputView.setHint(getArguments().getString("hint"));
        inputView.setInputType(getArguments().getInt("inputType"));
        // A nonzero value caps the field's length and replaces any filters set in the layout.
        final int len = getArguments().getInt("len");
        if (len != 0) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(len);
            inputView.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    /**
     * Holds the trimmed text from the latest confirm, including a rejected empty one.
     */
    private String inputText;

    public void setOnParamCallback(OnParamCallback callback) {
        this.callback = callback;
    }

    /**
     * Implementers receive the trimmed text on confirm, or a no-argument notice when the cancel
     * button is pressed.
     */
    public interface OnParamCallback {
        void onConfirmParam(String param);
        void onCancelParam();
    }
}
