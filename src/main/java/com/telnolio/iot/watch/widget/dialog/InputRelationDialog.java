/*
 * Collects a custom relation name typed into txtName and gives it to the listener that was passed
 * to show.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ToastUtil;

/**
 * Asks for a relation name of the user's own (the "custom" relation); confirm hands it on when it
 * is not empty.
 */
public class InputRelationDialog extends BaseDialogFragment {
    EditText txtName;
    private OnInputListener listener;

    public interface OnInputListener {
        void onInput(String relation);
    }

    /**
     * The listener is kept in a field, not in the arguments, so a dialog the system recreates has
     * none, and the null check in onViewClicked then skips the call.
     */
    public static InputRelationDialog show(FragmentManager fm, OnInputListener listener) {
        InputRelationDialog dialog = new InputRelationDialog();
        dialog.listener = listener;
        dialog.show(fm, "InputRelationDialog");
        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_input_relation;
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.btnConfirm) {
            // The text is trimmed first, so input of only spaces counts as empty.
            String relation = txtName.getText().toString().trim();
            if (relation.isEmpty()) {
                ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                // An empty name keeps the dialog open after the toast. A confirm with text, or any
                // other click, closes it.
                return;
            }
            if (listener != null) {
                listener.onInput(relation);
            }
        }
        dismiss();
    }
}
