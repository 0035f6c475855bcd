/*
 * Lets the user pick one of two radio options and reports the choice through OnCheckTypeCallback
 * on confirm. newInstance stores an int type, which onViewCreated turns into the initial check.
 * Both buttons route through onViewClicked. It dismisses the dialog in either case and calls the
 * callback only on confirm when one is set.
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

public class ListenToDialog extends BaseDialogFragment {

    RadioGroup radioGroup;
    private View cancelView;
    private View confirmView;

    private OnCheckTypeCallback callback;

    private void bindViews(View view) {
        radioGroup = view.findViewById(R.id.radioGroup);
        cancelView = view.findViewById(R.id.btnCancel);
        confirmView = view.findViewById(R.id.btnConfirm);

        cancelView.setOnClickListener((View v) -> onCancelClicked(v));
        confirmView.setOnClickListener((View v) -> onConfirmClicked(v));
    }

    private void onCancelClicked(View v) {
        onViewClicked(v);
    }

    private void onConfirmClicked(View v) {
        onViewClicked(v);
    }

    public static ListenToDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ListenToDialog fragment = new ListenToDialog();
        fragment.setArguments(args);
        return fragment;
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (callback != null) {
                    // Reports 0 when the first radio button is checked and 1 otherwise, so the
                    // result depends only on child 0.
                    int selectIndex = ((RadioButton) radioGroup.getChildAt(0)).isChecked() ? 0 : 1;
                    callback.onCheckType(selectIndex);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The initial check maps type 1 to the first button and type 0 to the second, while the
        // confirm result calls the first button 0. For example, newInstance(1) confirmed unchanged
        // reports 0. A type other than 0 or 1 leaves both buttons unchecked, and confirming then
        // reports 1.
        int type = getArguments().getInt("type");
        Log.i("ControlRemotoDialog", "onViewCreated: " + type);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(type == 1);
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(type == 0);
    }

    /**
     * The callback is read when confirm is clicked. Without one, confirm only closes the dialog.
     */
    public void setOnCheckTypeCallback(OnCheckTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_listen_to;
    }

    public interface OnCheckTypeCallback {
        void onCheckType(int type);
    }
}
