/*
 * Form for adding or editing a sub-account: account, name, phone, email, remark, address and an
 * authority level chosen in a radio group. When newInstance gets an existing account,
 * onViewCreated fills the fields and checks the radio button that matches its auth value. Confirm
 * does nothing without a callback. Otherwise submitForm reads the checked index and requires all
 * six fields to be non-empty after trimming. It then checks the account against a 4-to-12
 * character pattern of letters and digits, dismisses, and passes the trimmed values with the index
 * to the callback.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountInfo;
import com.telnolio.iot.code.utils.TopTipsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加或者修改子账号
 */
public class EditChildUserDialog extends BaseDialogFragment {


    EditText etAccount;
    EditText etUserName;
    EditText etInputPhone;
    EditText etInputEmail;
    EditText etInputRemark;
    EditText etInputAddress;

    RadioGroup radioGroup;

    private View btnCancel;

    private View btnConfirm;

    private OnParamCallback callback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_edit_child_user;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        etAccount = (EditText) view.findViewById(R.id.etAccount);
        etUserName = (EditText) view.findViewById(R.id.etUserName);
        etInputPhone = (EditText) view.findViewById(R.id.etInputPhone);
        etInputEmail = (EditText) view.findViewById(R.id.etInputEmail);
        etInputRemark = (EditText) view.findViewById(R.id.etInputRemark);
        etInputAddress = (EditText) view.findViewById(R.id.etInputAddress);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(v -> onViewClicked(v));
        btnConfirm.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // A null account opens a blank form for adding; getArguments itself must not be null.
        ChildAccountInfo.DataBean childAccount = (ChildAccountInfo.DataBean) arguments.getSerializable("childInfo");
        if (childAccount != null) {
            int auth = childAccount.getAuth();
            try {
                int index = auth;
                // Auth of 3 or more in absolute value checks the second button, e.g. auth 4 gives
                // index 1. A negative auth such as -1 finds no child, and the resulting exception
                // is caught, leaving every button unchecked.
                if(Math.abs(auth)>=3){
                    index = 1;
                }
                ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text fields are filled only for an existing account, after the radio selection.
            etAccount.setText(childAccount.getAccount());
            etUserName.setText(childAccount.getName());
            etInputPhone.setText(childAccount.getPhone());
            etInputEmail.setText(childAccount.getEmail());
            etInputRemark.setText(childAccount.getComment());
            etInputAddress.setText(childAccount.getAddress());
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // With no callback, the confirm button neither validates the form nor dismisses
                // it.
                if (callback != null) {
                    submitForm();
                }
                break;
        }
    }

    private void submitForm() {

        // When no button is checked the callback receives 2.
        int index = 2;//默认
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                index = i;
            }
        }

        // Any empty field, checked before the account format, shows a warning and returns with the
        // dialog still open.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())||
                TextUtils.isEmpty(etUserName.getText().toString().trim())||
                TextUtils.isEmpty(etInputPhone.getText().toString().trim())||
                TextUtils.isEmpty(etInputEmail.getText().toString().trim())||
                TextUtils.isEmpty(etInputRemark.getText().toString().trim())||
                TextUtils.isEmpty(etInputAddress.getText().toString().trim())) {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
            return;
        }
        // The pattern is matched against the untrimmed text while the callback gets the trimmed
        // text; e.g. "ab12 " passes the empty check but fails here because of the trailing space.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{4,12}$");
        Matcher matcher = pattern.matcher(etAccount.getText().toString());
        if(!matcher.matches()) {
            TopTipsUtil.warning(getString(R.string.subuder_addSub_Acount));
            return;
        }
        // The dialog is dismissed first, and the field values are read as the call's arguments
        // right after.
        dismiss();
        callback.onConfirmParam(etAccount.getText().toString().trim(), etUserName.getText().toString().trim(),
                etInputPhone.getText().toString().trim(), etInputEmail.getText().toString().trim(), index,
                etInputRemark.getText().toString().trim(),etInputAddress.getText().toString().trim());
    }


    public static EditChildUserDialog newInstance(ChildAccountInfo.DataBean childAccount) {
        Bundle args = new Bundle();
        args.putSerializable("childInfo", childAccount);
        EditChildUserDialog fragment = new EditChildUserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnParamCallback(OnParamCallback callback) {
        this.callback = callback;
    }

    public interface OnParamCallback {
        void onConfirmParam(String account, String name, String phone, String email, int auth, String comment,String address);
    }
}
