/*
 * Shows a title and a text passed as fragment arguments, then reports the pressed button to a
 * listener set after show. Any click handled by onViewClicked that is not btnConfirm counts as
 * cancel, and the dialog closes either way.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telnolio.iot.R;

/**
 * A confirm dialog with a title and a text; either button closes it after telling the listener.
 */
public class WarnDialog extends BaseDialogFragment {
    TextView tvTitle;
    TextView tvContent;
    private OnClickListener listener;

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Title and content go into the arguments, which are kept when the fragment is recreated; the
     * listener has to be set separately through setOnClickListener on the returned dialog.
     */
    public static WarnDialog show(FragmentManager fm, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        WarnDialog dialog = new WarnDialog();
        dialog.setArguments(bundle);
        dialog.show(fm, "WarnDialog");
        return dialog;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_warn;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has bound tvTitle and tvContent, and reads the arguments
        // that show put in.
        tvTitle.setText(getArguments().getString("title"));
        tvContent.setText(getArguments().getString("content"));
    }

    void onViewClicked(View view) {
        // With no listener set, a click only dismisses the dialog.
        if (listener != null) {
            if (view.getId() == R.id.btnConfirm) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
        dismiss();
    }
}
