/*
 * Lets the user pick one of three radio options, preselected from the int passed to newInstance.
 * On confirm it reports the chosen option's position and closes. Views are bound in onCreateView,
 * and onViewCreated then applies the preselection to the radio group found there.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class ArmDisarmDialog extends BaseDialogFragment {

    RadioGroup        radioGroup;
    private   View              cancelButton;
    private   View              confirmButton;
    private   OnCheckTypeCallback callback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_arm_disarm;
    }

    private void initViews(View rootView) {
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * 点击取消
     */
    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 点击确认
     */
    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    /**
     * The type is kept in the arguments so it survives re-creation and is read back in
     * onViewCreated.
     */
    public static ArmDisarmDialog newInstance(int type) {
        Bundle news = new Bundle();
        news.putInt("type", type);
        ArmDisarmDialog dialog = new ArmDisarmDialog();
        dialog.setArguments(news);
        return dialog;
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm: {
                if (callback != null) {
                    // The reported value is the checked button's child position in the group, not
                    // its id; when no button is checked, findViewById of the no-id value gives
                    // null and indexOfChild then yields -1.
                    callback.onCheckType(radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())));
                }
                // Dismisses whether or not a callback was set.
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 创建View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Types 0, 1 and 2 check the matching child and any other value leaves all three
        // unchecked; the casts require the first three children to be RadioButtons.
        int type = getArguments().getInt("type");
        Log.i("SettingObdDialog", "onViewCreated: "+type);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(type==0);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(type==1);
        ((RadioButton) radioGroup.getChildAt(2)).setChecked(type==2);
    }

    /**
     * 设置回调接口
     *
     * @param callback OnCheckTypeCallback
     */
    public void setOnCheckTypeCallback(OnCheckTypeCallback callback) {
        this.callback = callback;
    }

    /**
     * 选择类型回调接口
     */
    public interface OnCheckTypeCallback {
        void onCheckType(int index);
    }
}
