/*
 * Dialog that edits a positive whole-number count, prefilled from a DeviceParameterInfo.DataBean,
 * and hands the value to OnResultCallback. newInstance stores the bean under "info". onCreateView
 * binds the input and attaches the cancel, confirm and hint listeners. onViewCreated reads the
 * bean back and fills the input. All three buttons route to onViewClicked, which branches on the
 * clicked view's id.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.DeviceParameterInfo;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.pet.widget.PetHintBigDialog;

public class SettingKeyDialog extends BaseDialogFragment {

    EditText disarmTimeInput;
    private View cancelButton;
    private View confirmButton;
    private View hintButton;

    private OnResultCallback resultCallback;

    /**
     * Set from the arguments in onViewCreated. It stays null until then, and also when no bean was
     * passed.
     */
    private DeviceParameterInfo.DataBean dataBean = null;

    private void bindViews(View view) {
        disarmTimeInput = view.findViewById(R.id.etDisarmTime);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        hintButton = view.findViewById(R.id.ivHint1);

        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        hintButton.setOnClickListener(this::onHintClicked);

    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_key_setting;
    }

    /**
     * The bean travels as a Serializable under "info", the same key onViewCreated reads.
     */
    public static SettingKeyDialog newInstance(DeviceParameterInfo.DataBean info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        SettingKeyDialog settingKeyDialog = new SettingKeyDialog();
        settingKeyDialog.setArguments(args);
        return settingKeyDialog;
    }

    private void onHintClicked(View view) {
        onViewClicked(view);
    }

    /**
     * Shared by all three button listeners. A view with any other id does nothing.
     */
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            //取消
            dismiss();
        } else if (id == R.id.btnConfirm) {
            //确认
            if (null != resultCallback) {
                try {
                    // The trimmed text is parsed as a decimal int. Empty text, non-digits such as
                    // "abc", or values past int range such as "3000000000" throw and fall into the
                    // catch, which shows the same toast as a zero value.
                    int disarmNum = Integer.parseInt(disarmTimeInput.getText().toString().trim());
                    if (disarmNum > 0) {
                        // Value type 3 is passed with the count; for example, input " 5 " calls
                        // onResult(5, 3).
                        resultCallback.onResult(disarmNum, 3);
                    } else {
                        ToastUtil.show(getString(R.string.multi_save_times_greater_than_0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getString(R.string.multi_save_times_greater_than_0));
                }
            }
            // Runs after every confirm: after a good value, after a rejected one, and when no
            // callback is set.
            dismiss();

        } else if (id == R.id.ivHint1) {
            // The hint opens in its own dialog on the parent fragment manager, and this dialog
            // stays open underneath.
            PetHintBigDialog.newInstance(getString(R.string.key_times_hint)).show(getParentFragmentManager(), "SettingKeyDialog");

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

        Bundle arguments = getArguments();
        DeviceParameterInfo.DataBean info = (DeviceParameterInfo.DataBean) arguments.getSerializable("info");
        this.dataBean = info;

        if (null != dataBean) {
            // Prefills only when a bean was passed; otherwise the layout's own text remains.
            disarmTimeInput.setText(dataBean.getDisarmTimes());
        }

    }

    /**
     * Sets the callback used on confirm. While none is set, confirm skips parsing entirely and
     * only dismisses.
     */
    public void setOnCheckTypeCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public interface OnResultCallback {
        void onResult(int value, int valueType);
    }
}
