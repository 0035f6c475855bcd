/*
 * A dialog fragment with five fields (account, user name, password, password again, mobile) that
 * validates input and hands it to a registered callback. Confirm runs submitForm only when a
 * callback is set. submitForm warns and keeps the dialog open on any empty field or on mismatched
 * passwords; otherwise it dismisses and passes the trimmed values on. Cancel simply dismisses.
 * newInstance stores an int "type" in the arguments, which onViewCreated reads, so the dialog has
 * to be built through newInstance.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.TopTipsUtil;

/**
 * 添加条目弹出框
 */
public class AddChildUserDialog extends BaseDialogFragment {
    private View cancelButton;
    private View confirmButton;
    private EditText accountInput;
    private EditText userNameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText mobileInput;

    private OnParamCallback paramCallback;

    /**
     * Each id must exist in the view returned by super.onCreateView; a missing button makes its
     * setOnClickListener call throw.
     */
    private void bindViews(View view) {
        accountInput = (EditText) view.findViewById(R.id.etAccount);
        userNameInput = (EditText) view.findViewById(R.id.etUserName);
        passwordInput = (EditText) view.findViewById(R.id.etInputPassWord);
        confirmPasswordInput = (EditText) view.findViewById(R.id.etInputAgainPassWord);
        mobileInput = (EditText) view.findViewById(R.id.etInputMobile);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void submitForm() {
        // Each field is trimmed before the check, so one made only of spaces counts as empty.
        if (TextUtils.isEmpty(accountInput.getText().toString().trim()) ||
                TextUtils.isEmpty(userNameInput.getText().toString().trim())
                || TextUtils.isEmpty(passwordInput.getText().toString().trim())
                || TextUtils.isEmpty(confirmPasswordInput.getText().toString().trim())
                || TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
            return;
        }

        // The comparison is on trimmed text, so "abc " and "abc" match, and the callback then
        // receives "abc" for both.
        if (!TextUtils.equals(passwordInput.getText().toString().trim(),
                confirmPasswordInput.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.once_input_pass_inconformity));
            return;
        }

        // The dialog is dismissed before the callback runs.
        this.dismiss();
        // confirmPassword always equals password here, since the check above has passed.
        paramCallback.onConfirmParam(accountInput.getText().toString().trim(),
                userNameInput.getText().toString().trim(),
                passwordInput.getText().toString().trim(),
                confirmPasswordInput.getText().toString().trim(),
                mobileInput.getText().toString().trim()
        );
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    public static AddChildUserDialog newInstance(int type) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        AddChildUserDialog result = new AddChildUserDialog();
        result.setArguments(data);
        return result;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // With no callback set, confirm does nothing: no validation, no warning and no
                // dismissal.
                if (paramCallback != null) {
                    System.out.println("AddChildUserDialog22222222222");
                    submitForm();
                }
                break;
            case R.id.btnCancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null for a fragment built with the plain constructor, so this line
        // depends on newInstance; the type is only logged.
        Log.i("AddChildUserDialog", "onViewCreated: " + getArguments().getInt("type"));

        // Both password fields are masked on screen, while getText still returns the typed
        // characters.
        passwordInput.setTransformationMethod( PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod( PasswordTransformationMethod.getInstance());
    }

    /**
     * This must be called before the user presses confirm, or the confirm button stays inert.
     */
    public void setOnParamCallback(OnParamCallback callback) {
        this.paramCallback = callback;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_add_child_user;
    }


    public interface OnParamCallback {
        void onConfirmParam(String accountName, String userName, String password, String confirmPassword, String mobile);
    }

}
