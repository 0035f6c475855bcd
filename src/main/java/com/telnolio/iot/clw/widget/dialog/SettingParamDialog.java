/*
 * General single-field input dialog. newInstance packs the title, hint, default text, input type
 * and maximum length into arguments, and onViewCreated applies them to the title view and the edit
 * text. Confirm trims the text; if the result is empty it shows a toast and keeps the dialog open,
 * otherwise it hands the text to OnParamCallback and dismisses. Cancel only dismisses.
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

public class SettingParamDialog extends BaseDialogFragment {

    TextView titleView;
    EditText inputView;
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
        return R.layout.dialog_setting_param;
    }

    /**
     * inputType goes straight to EditText.setInputType, so it takes InputType flag values. A len
     * of 0 means no length limit.
     */
    public static SettingParamDialog newInstance(String title, String hint, String defContent, int inputType, int len) {
        SettingParamDialog settingParamDialog = new SettingParamDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        args.putString("def_value", defContent);
        args.putInt("inputType", inputType);
        args.putInt("len", len);
        settingParamDialog.setArguments(args);
        return settingParamDialog;
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            //取消
            dismiss();
        } else if (id == R.id.btnConfirm) {
            //确认
            inputText = inputView.getText().toString().trim();
            // Whitespace-only input is empty after trimming, so "   " is rejected. Returning here
            // keeps the dialog open for correction.
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.show(getString(R.string.notEmpty));
                return;
            }
            // The callback gets the trimmed text, so " 12 " arrives as "12".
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
        // A null default leaves whatever text the layout provides.
        if (null != defValue) {
            inputView.setText(defValue);
        }
        inputView.setHint(getArguments().getString("hint"));
        inputView.setInputType(getArguments().getInt("inputType"));
        final int len = getArguments().getInt("len");
        // A nonzero len caps input length; for example, 6 stops typing at six characters.
        // setFilters replaces any filters declared in the layout.
        if (len != 0) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(len);
            inputView.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    /**
     * The last trimmed text taken on confirm. It is written only when confirm is pressed.
     */
    private String inputText;

    public void setOnParamCallback(OnParamCallback callback) {
        this.callback = callback;
    }

    public interface OnParamCallback {
        void onConfirmParam(String param);
    }
}
