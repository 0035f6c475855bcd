/*
 * Shows a dialog with up to three labelled text fields, chosen by the type passed to newInstance.
 * The APN type shows fields for APN, user name and password, and the IP type shows fields for
 * IP/DNS and TCP. All three trimmed values are returned through OnParamCallback. The type is
 * stored in the arguments Bundle under "type" and read back in onViewCreated, after onCreateView
 * has bound the views through initViews. Confirm validates according to the type, shows a toast
 * and stays open on failure, and otherwise calls the callback and dismisses.
 */
package com.telnolio.iot.bt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.code.utils.ToastUtil;

public class CustomDialogTwo extends BaseDialogFragment {

    public static final int DIALOG_TYPE_APN = 1;

    public static final int DIALOG_TYPE_IP = 2;

    /**
     * 0 matches neither constant, so without arguments no labels are set and only the first field
     * is required on confirm.
     */
    private int dialogType = 0;

    private TextView titleView;
    private TextView label1View;
    private TextView label2View;
    private TextView label3View;
    private EditText input1Edit;
    private EditText input2Edit;
    private EditText input3Edit;
    private LinearLayout paramLayout;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_bt_custom2;
    }

    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tvTitle);
        label1View = rootView.findViewById(R.id.tvTitle1);
        label2View = rootView.findViewById(R.id.tvTitle2);
        label3View = rootView.findViewById(R.id.tvTitle3);
        input1Edit = rootView.findViewById(R.id.etCommand1);
        input2Edit = rootView.findViewById(R.id.etCommand2);
        input3Edit = rootView.findViewById(R.id.etCommand3);
        // Toggled per type in onViewCreated: visible for APN, gone for IP.
        paramLayout = rootView.findViewById(R.id.llPara3);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(this::onViewClicked);
        confirmButton.setOnClickListener(this::onViewClicked);
    }

    public static CustomDialogTwo newInstance(int type) {
        CustomDialogTwo dialog = new CustomDialogTwo();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * On confirm, the first field is always required, the second only in IP mode, and the third
     * never. For example, in IP mode a filled first field with an empty second shows a toast and
     * returns before dismiss, while in APN mode an empty user name and password are passed on as
     * empty strings. All three values are always passed, including the hidden third field in IP
     * mode.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                String input1 = input1Edit.getText().toString().trim();
                String input2 = input2Edit.getText().toString().trim();
                String input3 = input3Edit.getText().toString().trim();
                if (TextUtils.isEmpty(input1)) {
                    ToastUtil.show(getString(R.string.notEmpty));
                    return;
                }
                if (dialogType == DIALOG_TYPE_IP && TextUtils.isEmpty(input2)) {
                    ToastUtil.show(getString(R.string.notEmpty));
                    return;
                }
                if(callback != null){
                    callback.onConfirmParam(input1, input2, input3);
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
        if (getArguments() != null) {
            dialogType = getArguments().getInt("type");
        }
        // Types other than the two constants fall through with the layout's default labels and
        // hints left in place.
        switch (dialogType) {
            case DIALOG_TYPE_APN:
                titleView.setText(getString(R.string.network_config_apn_title));
                label1View.setText(getString(R.string.network_config_apn));
                label2View.setText(getString(R.string.network_config_user_name));
                label3View.setText(getString(R.string.network_config_password));
                input1Edit.setHint(getString(R.string.pls_input));
                input2Edit.setHint(getString(R.string.pls_input));
                input3Edit.setHint(getString(R.string.pls_input));
                paramLayout.setVisibility(View.VISIBLE);
                break;
            case DIALOG_TYPE_IP:
                titleView.setText(getString(R.string.ip_dns_setting));
                label1View.setText("IP/DNS:");
                label2View.setText(getString(R.string.network_config_tcp));
                input1Edit.setHint(getString(R.string.pls_input));
                input2Edit.setHint(getString(R.string.pls_input));
                paramLayout.setVisibility(View.GONE);
                break;
        }
    }

    public interface OnParamCallback {
        void onConfirmParam(String param1, String param2, String param3);
    }

    /**
     * Must be set on the instance before it is shown, since it lives only in this field; a null
     * callback still lets confirm dismiss.
     */
    private OnParamCallback callback;

    public void setOnParamCallback(OnParamCallback callback) {
        this.callback = callback;
    }
}
