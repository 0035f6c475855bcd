/*
 * Privacy prompt with cancel and agree buttons that report to an optional callback and close, plus
 * two text links that open HtmlActivity while the dialog stays open. All four handlers are wired
 * in onViewCreated and routed through onViewClicked.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.home.activity.HtmlActivity;

/**
 * 隐私政策
 */
public class PrivacyDialog extends BaseDialogFragment {
    /**
     * Optional; without it, both buttons only close the dialog.
     */
    private OnParamCallback paramCallback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_privacy;
    }

    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> onCancelClicked(v));
        view.findViewById(R.id.btnSave).setOnClickListener(v -> onSaveClicked(v));
        view.findViewById(R.id.tvPrivacy).setOnClickListener(v -> onPrivacyClicked(v));
        view.findViewById(R.id.tvProtocol).setOnClickListener(v -> onProtocolClicked(v));
    }

    public void setOnParamCallback(OnParamCallback paramCallback) {
        this.paramCallback = paramCallback;
    }

    public interface OnParamCallback {
        void onCancel();
        void onConfirm();
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onSaveClicked(View view) {
        onViewClicked(view);
    }

    private void onPrivacyClicked(View view) {
        onViewClicked(view);
    }

    private void onProtocolClicked(View view) {
        onViewClicked(view);
    }

    /**
     * btnCancel maps to onCancel and btnSave to onConfirm, each followed by dismiss. The tvPrivacy
     * link passes 0 and the tvProtocol link passes 1 to HtmlActivity.startAction without closing,
     * so the user can come back and still choose.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                if (paramCallback != null) {
                    paramCallback.onCancel();
                }
                dismiss();
                break;
            case R.id.btnSave:
                if (paramCallback != null) {
                    paramCallback.onConfirm();
                }
                dismiss();
                break;
            case R.id.tvPrivacy:
                HtmlActivity.startAction(getActivity(), 0);
                break;
            case R.id.tvProtocol:
                HtmlActivity.startAction(getActivity(), 1);
                break;
        }
    }
}
