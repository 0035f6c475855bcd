/*
 * Lets the user set a new password for a child account through two input fields. Cancel closes the
 * dialog. Confirm runs submitPassword, which checks the input in a fixed order and shows a top
 * warning for the first check that fails, keeping the dialog open. Only when all checks pass does
 * it close the dialog and send the trimmed password to OnParamCallback.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.TopTipsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChildAccountChangePasDialog extends BaseDialogFragment {
    private OnParamCallback paramCallback;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private View cancelButton;
    private View confirmButton;

    private void initViews(View rootView) {
        passwordInput = rootView.findViewById(R.id.etInputPassWord);
        confirmPasswordInput = rootView.findViewById(R.id.etInputSurePassWord);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);

        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * The checks are, in order: the field is not blank, the raw text matches the pattern, and both
     * fields are equal after trimming. Each failed check shows its own warning and returns early.
     */
    private void submitPassword() {
        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
            return;
        }
        // The pattern accepts 6 to 12 ASCII letters or digits, provided the text is not all digits
        // and not all letters. For example, "abc123" passes, while "123456" and "abcdef" fail.
        // Because the untrimmed text is matched, a leading or trailing space makes it fail.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$");
        Matcher matcher = pattern.matcher(passwordInput.getText().toString());
        if (!matcher.matches()) {
            TopTipsUtil.warning(getString(R.string.forget_not_match));
            return;
        }
        if (!TextUtils.equals(passwordInput.getText().toString().trim(),
                confirmPasswordInput.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.once_input_pass_inconformity));
            return;
        }
        // The dialog closes before the callback runs. The callback must be non-null here, which
        // onViewClicked ensures by calling this method only when one is set.
        dismiss();
        paramCallback.onConfirmParam(passwordInput.getText().toString().trim());
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    /**
     * The int is stored under "type"; onViewCreated reads it back but does not act on it.
     */
    public static ChildAccountChangePasDialog newInstance(int hour) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", hour);
        ChildAccountChangePasDialog dialog = new ChildAccountChangePasDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_child_account_change_password;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // submitPassword dismisses on success and keeps the dialog open on invalid input
                if (paramCallback != null) {
                    submitPassword();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentLayout = super.onCreateView(inflater, container, savedInstanceState);
        initViews(contentLayout);

        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int type = getArguments().getInt("type");
        // Only the first field is masked here; the confirmation field is displayed as the layout
        // defines it.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setOnParamCallback(OnParamCallback callback) {
        paramCallback = callback;
    }

    public interface OnParamCallback {
        void onConfirmParam(String mPassword);
    }
}
