/*
 * A dialog fragment for a new fence: a name, a speed limit and a warning type chosen from a
 * spinner. Confirm checks that the name and the limit are non-empty and that the limit parses as
 * an int; otherwise it shows a warning and stays open. When the input is valid it builds an
 * AddFenceRequest for the listener and closes. Cancel calls the listener's onDismiss and closes,
 * and any path that reaches the end of onViewClicked dismisses, with or without a listener.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.ui.pickView.view.LineEditText;

/**
 * 添加条目弹出框
 */
public class AddFenceDialog extends BaseDialogFragment {
    private LineEditText nameInput;
    private LineEditText rateLimitInput;
    private AppCompatSpinner warmTypeSpinner;
    private OnAddFenceClickListener clickListener;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_add_fence;
    }

    @Override
    protected int getStyleId() {
        return 0;
    }

    /**
     * Each id must exist in the view returned by super.onCreateView; a missing button makes its
     * setOnClickListener call throw.
     */
    private void bindViews(View view) {
        nameInput = (LineEditText) view.findViewById(R.id.txtFenceName);
        rateLimitInput = (LineEditText) view.findViewById(R.id.txtRateLimiting);
        warmTypeSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    public static AddFenceDialog newInstance() {
        return new AddFenceDialog();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // An empty or whitespace-only name or limit returns before the dismiss at the end,
                // so the dialog stays open.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim()) ||
                        TextUtils.isEmpty(rateLimitInput.getText().toString().trim())) {
                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                    return;
                }
                // With no listener the request is never built and the limit never parsed, yet the
                // dialog still closes.
                if (clickListener != null) {
                    AddFenceRequest addFenceRequest = new AddFenceRequest();
                    // The warning type is the spinner's zero-based selected position rather than
                    // its text, so reordering the entries changes the values sent; AdapterView
                    // reports -1 when nothing is selected.
                    addFenceRequest.setWarmType(warmTypeSpinner.getSelectedItemPosition());
                    addFenceRequest.setName(nameInput.getText().toString().trim());
                    // Text that is not a whole number within int range, such as "12.5", is
                    // rejected and the dialog stays open for correction.
                    int speed;
                    try {
                        speed = Integer.parseInt(rateLimitInput.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // A parse failure shows the same warning as an empty field and also skips
                        // the dismiss.
                        TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                        return;
                    }
                    addFenceRequest.setSpeed(speed);
                    clickListener.onConfirm(addFenceRequest);
                }
                break;
            case R.id.btnCancel:
                if (clickListener != null) {
                    // onDismiss fires only for the cancel button, not when a valid confirm closes
                    // the dialog.
                    clickListener.onDismiss();
                }
                break;
        }
        // Reached after a valid confirm, after cancel, and after a confirm with no listener; only
        // the early returns above skip it.
        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    public void setOnClickListener(OnAddFenceClickListener listener) {
        clickListener = listener;
    }


    public interface OnAddFenceClickListener {
        void onConfirm(AddFenceRequest addFenceRequest);

        void onDismiss();
    }

}
