/*
 * Dialog for adding or editing a phone-book entry with a name, a number and a type chosen with two
 * radio buttons. The static show puts the entry in the arguments as a parcelable and shows the
 * dialog at once. onViewCreated registers this class as the group's change listener before filling
 * in an existing entry, so pre-checking a button also sets selectedType through onCheckedChanged.
 * Confirm needs a name, a number and a chosen type and passes them to the listener; cancel
 * notifies the listener, and both then dismiss.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AuthPhoneNoInfo;
import com.telnolio.iot.code.utils.TopTipsUtil;

public class EditPhoneBookDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {

    TextView tvTitle;
    EditText txtName;
    EditText txtPhone;
    RadioGroup radioGroup;
    RadioButton rbAuthorizeNumber;
    RadioButton rbShortCenterNumber;
    private View btnCancel;
    private View btnConfirm;
    private OnEditPhoneBookDoneListener doneListener;

    /**
     * onCheckedChanged sets 4 for the authorize-number button and 5 for the short-center-number
     * button.
     */
    private int selectedType=0; //0: 未选择

    @Override
    protected int getResoureId() {
        return R.layout.dialog_add_or_mod_phone_book;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        txtName = (EditText) view.findViewById(R.id.txtName);
        txtPhone = (EditText) view.findViewById(R.id.txtPhone);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        rbAuthorizeNumber = (RadioButton) view.findViewById(R.id.rbAuthorizeNumber);
        rbShortCenterNumber = (RadioButton) view.findViewById(R.id.rbShortCenterNumber);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(v -> onViewClicked(v));
        btnConfirm.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must happen before the pre-fill below, or checking a button for an existing entry
        // would leave selectedType at 0 and confirm would reject the entry.
        radioGroup.setOnCheckedChangeListener(this);
        try {
            Bundle arguments = getArguments();
            AuthPhoneNoInfo.DataBean authPhoneNoInfo = arguments.getParcelable("data");
            if (authPhoneNoInfo != null && authPhoneNoInfo.getPhone() != null) {
                txtPhone.setText(authPhoneNoInfo.getPhone());
                // An existing entry's number is locked, so only its name and type can change.
                txtPhone.setEnabled(false);
                txtName.setText(authPhoneNoInfo.getName());
                // Type 4 checks the group's first child and 5 its second; any other type leaves
                // both unchecked, so a type has to be picked before confirm.
                if(authPhoneNoInfo.getType()==4) {
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                } else if (authPhoneNoInfo.getType()==5){
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    void onViewClicked(View view) {
        String name = txtName.getText().toString().trim();
        String phone = txtPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btnCancel:
                if (doneListener != null) {
                    doneListener.onDismiss();
                }
                break;
            case R.id.btnConfirm:
                // A failed check returns before the shared dismiss at the end, keeping the dialog
                // open.
                if (TextUtils.isEmpty(name) || selectedType==0 || TextUtils.isEmpty(phone)) {
                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                    return;
                }
                if (doneListener != null) {
                    doneListener.onConfirm(name,phone,selectedType);
                }
                break;
        }
        // Reached after cancel, after a confirm that passed its checks, and for any other view id.
        dismiss();
    }

    /**
     * The dialog is shown under the tag "EditPhoneBookDialog" before it is returned, so
     * setDoneListener is called on a dialog that is already showing.
     */
    public static EditPhoneBookDialog show(FragmentManager fragmentManager, AuthPhoneNoInfo.DataBean dataBean) {
        EditPhoneBookDialog dialog = new EditPhoneBookDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataBean);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "EditPhoneBookDialog");
        return dialog;
    }

    public void setDoneListener(OnEditPhoneBookDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbAuthorizeNumber:
                selectedType = 4;
                break;
            case R.id.rbShortCenterNumber:
                selectedType = 5;
                break;
        }
    }

    public interface OnEditPhoneBookDoneListener {
        void onDismiss();

        void onConfirm(String name, String phone, int type);

    }

}
