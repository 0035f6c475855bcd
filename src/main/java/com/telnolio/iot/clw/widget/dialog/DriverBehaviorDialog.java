/*
 * Two-field entry dialog for one driving-behavior threshold: sharp turn, rapid acceleration or
 * slam braking. newInstance stores the type, and onViewCreated picks the title and the field hints
 * for it. The speed unit, derived from the stored distance unit, is appended to the hint of
 * whichever field takes a speed. Confirm needs both trimmed fields to be non-empty and hands the
 * two strings to the callback; cancel dismisses and notifies the callback.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToastUtil;

public class DriverBehaviorDialog extends BaseDialogFragment {

    TextView tvTitle;
    EditText etParam1;
    EditText etParam2;
    private View btnCancel;
    private View btnConfirm;
    private OnParamCallback callback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_driver_behavior;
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
        etParam1 = (EditText) view.findViewById(R.id.etParam1);
        etParam2 = (EditText) view.findViewById(R.id.etParam2);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(v -> onViewClicked(v));
        btnConfirm.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the type stays 0, which matches no case, so the title and hints keep
        // the layout's values.
        int type = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
        int speedUnit = ShareManager.getDistanceUnit();
        // The speed goes in the second field for type 1 but in the first field for types 2 and 3,
        // so what param1 and param2 mean depends on the type. Example: type 2 puts the speed hint
        // with its unit on etParam1.
        switch (type) {
            case 1:
                tvTitle.setText(R.string.sharp_turn);
                etParam1.setHint(R.string.sharp_turn_angle);
                etParam2.setHint(getString(R.string.sharp_turn_speed)+" ("+Utils.getSpeedUnitByUnit(speedUnit)+")");
                break;
            case 2:
                tvTitle.setText(R.string.rapid_acceleration);
                etParam1.setHint(getString(R.string.rapid_acceleration_speed)+" ("+ Utils.getSpeedUnitByUnit(speedUnit)+")");
                etParam2.setHint(R.string.rapid_acceleration_time);
                break;
            case 3:
                tvTitle.setText(R.string.slam_brake);
                etParam1.setHint(getString(R.string.slam_brake_speed)+" ("+ Utils.getSpeedUnitByUnit(speedUnit)+")");
                etParam2.setHint(R.string.slam_brake_time);
                break;
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Here dismiss runs before onCancel; confirm calls the callback first and
                // dismisses after.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.btnConfirm:
                String param1 = etParam1.getText().toString().trim();
                String param2 = etParam2.getText().toString().trim();
                // An empty field shows a toast and returns before dismiss, so the dialog stays
                // open. The values are passed on as raw strings, with no numeric check made here.
                if(TextUtils.isEmpty(param1) || TextUtils.isEmpty(param2)){
                    ToastUtil.show(getString(R.string.notEmpty));
                    return;
                }
                if (callback != null) {
                    callback.onConfirm(param1,param2);
                }
                dismiss();
                break;
        }
    }

    public static DriverBehaviorDialog newInstance(int type) {
        DriverBehaviorDialog fragment = new DriverBehaviorDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnParamCallback(OnParamCallback callback) {
        this.callback = callback;
    }

    public interface OnParamCallback {
        void onConfirm(String param1, String param2);

        void onCancel();
    }

}
