/*
 * Shows a two-option choice dialog whose title and option labels are set for TCP/UDP, GPRS/SMS or
 * enable/disable by the type passed to newInstance, and reports the chosen option's position
 * through OnCheckTypeCallback. Views are bound in onCreateView via initViews, then onViewCreated
 * reads "type" from the arguments and relabels the first two children of the radio group. Confirm
 * passes the index and dismisses; cancel only dismisses.
 */
package com.telnolio.iot.bt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;

public class CustomSelectDialog extends BaseDialogFragment {

    public static final int DIALOG_TYPE_TCPUDP = 1;
    public static final int DIALOG_TYPE_GPRSSMS = 2;
    public static final int DIALOG_TYPE_REMOTER = 3;

    /**
     * 0 matches no constant, so without arguments the layout's own title and option text remain.
     */
    private int dialogType = 0;

    private TextView titleView;
    private RadioGroup optionGroup;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_custom_select;
    }

    private void initViews(View rootView) {
        optionGroup = rootView.findViewById(R.id.radioGroup);
        titleView = rootView.findViewById(R.id.tvTitle);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(this::onViewClicked);
        confirmButton.setOnClickListener(this::onViewClicked);
    }

    public static CustomSelectDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CustomSelectDialog dialog = new CustomSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (callback != null) {
                    // The index is the checked button's position among all children of the group,
                    // so 0 means the first option (TCP, GPRS or enable) and 1 the second. With
                    // nothing checked the id is -1, findViewById finds no view and indexOfChild
                    // returns -1, which is passed on unchanged. The index is only computed when a
                    // callback is set.
                    int index = optionGroup.indexOfChild(optionGroup.findViewById(optionGroup.getCheckedRadioButtonId()));
                    callback.onCheckType(index);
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
        // Each case casts children 0 and 1 to RadioButton, so the layout must put two RadioButtons
        // first in the group; their order defines the indices reported on confirm.
        switch (dialogType) {
            case DIALOG_TYPE_TCPUDP:
                titleView.setText(getString(R.string.tcp_udp_setting));
                ((RadioButton) optionGroup.getChildAt(0)).setText("TCP");
                ((RadioButton) optionGroup.getChildAt(1)).setText("UDP");
                break;
            case DIALOG_TYPE_GPRSSMS:
                titleView.setText(getString(R.string.gprs_sms_mode));
                ((RadioButton) optionGroup.getChildAt(0)).setText(getString(R.string.gprs_mode));
                ((RadioButton) optionGroup.getChildAt(1)).setText(getString(R.string.sms_mode));
                break;
            case DIALOG_TYPE_REMOTER:
                titleView.setText(getString(R.string.control_remoter));
                ((RadioButton) optionGroup.getChildAt(0)).setText(getString(R.string.enable));
                ((RadioButton) optionGroup.getChildAt(1)).setText(getString(R.string.disable));
                break;
        }
    }

    public interface OnCheckTypeCallback {
        void onCheckType(int checkIndex);
    }

    private OnCheckTypeCallback callback;

    public void setOnCheckTypeCallback(OnCheckTypeCallback callback) {
        this.callback = callback;
    }
}
