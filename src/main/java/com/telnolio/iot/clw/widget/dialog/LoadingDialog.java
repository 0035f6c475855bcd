/*
 * Shows a message dialog that can carry cancel and confirm buttons, reporting the user's choice
 * through OnConfirmListener. newInstance records the text and whether the buttons appear.
 * onViewCreated applies both after onCreateView has bound the views and wired the clicks. Both
 * clicks pass through onViewClicked, which calls the listener first and then dismisses.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class LoadingDialog extends BaseDialogFragment {

    private Button confirmButton;
    private TextView descText;
    private Button cancelButton;
    private LinearLayout buttonContainer;

    private View cancelView;
    private View confirmView;

    private OnConfirmListener confirmListener;

    private void bindViews(View view) {
        descText = view.findViewById(R.id.tvDes);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        buttonContainer = view.findViewById(R.id.llBtn);

        // These look up the same ids as cancelButton and confirmButton, so each pair refers to one
        // view.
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
    public static LoadingDialog newInstance() {
        // Null text and no buttons: the layout's own text stays, and the buttons keep whatever
        // visibility the layout gives them.
        return newInstance(null, false);
    }


    public static LoadingDialog newInstance(String msg, boolean isShowButton) {
        LoadingDialog loadingDialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showButton", isShowButton);
        bundle.putString("text", msg);
        loadingDialog.setArguments(bundle);
        return loadingDialog;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel calls onDismiss, not onConfirm, before closing. With a null listener either
            // button just closes the dialog.
            case R.id.btnCancel:
                if (confirmListener != null) {
                    confirmListener.onDismiss();
                }
                dismiss();
                break;
            case R.id.btnConfirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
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
        boolean isShow = getArguments().getBoolean("showButton");
        String msg = getArguments().getString("text");
        // An empty or null message keeps the text already in the layout instead of blanking it.
        descText.setText(TextUtils.isEmpty(msg) ? descText.getText() : msg);
        // This only turns the buttons on. With false, this code leaves their visibility as the
        // layout sets it.
        if (isShow) {
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onDismiss();
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_loading;
    }
}
