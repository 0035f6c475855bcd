/*
 * Shows a radio group of permission levels for one sub-account and reports the chosen index.
 * newInstance puts the type and the account into the arguments, and onCreateView binds the group
 * and the confirm button through bindViews. onViewCreated then reads the arguments, takes the
 * device from the stored user record config and pre-checks a radio button. Confirm scans the group
 * for the checked button and, when a listener and a device are present, passes the account id, the
 * index and the device id before dismissing.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.utils.ShareManager;

/**
 * 子账号权限设置
 */

public class ChildPermissionSetDialog extends BaseDialogFragment {

    private UserRecordConfigInfo userRecordConfigInfo;
    private int type;
    private ChildAccountInfo.DataBean childAccount;
    private DeviceForShowInfo deviceInfo;

    RadioGroup radioGroup;
    private View btnConfirm;
    private OnSelectListener onSelectListener;

    public ChildPermissionSetDialog() {
        // The config object is captured when the dialog is constructed, and onViewCreated later
        // reads the device from this same object.
        userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_child_permission_setting1;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the dialog has to be created through
        // newInstance.
        type = arguments.getInt("type");
        childAccount = (ChildAccountInfo.DataBean) arguments.getSerializable("childAccount");
        deviceInfo = userRecordConfigInfo.getDeviceInfo();

        try {
            int index = type;
            // A type of 3 or more in absolute value falls back to the second button, e.g. type 5
            // checks index 1. A negative type such as -1 finds no child, and the resulting
            // exception is caught, so no button is checked.
            if(Math.abs(type)>=3){
                index = 1;
            }
            ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onViewClicked(View view) {
        confirmSelection();
    }

    private void confirmSelection() {
        // If no button is checked the index stays 2; because the loop does not break, the last
        // checked child wins.
        int index = 2;//默认
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                index = i;
            }
        }
        // With no device in the stored config the listener is skipped, but the dialog still
        // dismisses.
        if (onSelectListener != null && deviceInfo != null) {
            onSelectListener.onSelect(childAccount.getId(), index, deviceInfo.getId());
        }
        dismiss();
    }

    public static ChildPermissionSetDialog newInstance(int type, ChildAccountInfo.DataBean childAccount) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("childAccount", childAccount);
        ChildPermissionSetDialog fragment = new ChildPermissionSetDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int uid, int permission, int deviceId);
    }


}
