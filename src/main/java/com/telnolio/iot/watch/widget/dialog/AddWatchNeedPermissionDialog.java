/*
 * Shows a dialog with a close icon and an apply-for button. Both clicks go through onViewClicked,
 * which opens ApplyForActivity only for the apply-for button and then dismisses the dialog in
 * either case.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.view.account.activity.ApplyForActivity;

public class AddWatchNeedPermissionDialog extends BaseDialogFragment {

    @Override
    protected int getResoureId() {
        return R.layout.dialog_add_watch_need_permission;
    }

    private void onCloseClick(View view) {
        onViewClicked(view);
    }

    private void onApplyForClick(View view) {
        onViewClicked(view);
    }


    /**
     * Creates and shows a new instance under a fixed tag, and returns it so the caller can dismiss
     * it later.
     */
    public static AddWatchNeedPermissionDialog show(FragmentManager fm) {
        AddWatchNeedPermissionDialog dialog = new AddWatchNeedPermissionDialog();
        dialog.show(fm, "AddWatchNeedPermissionDialog");
        return dialog;
    }

    public void onViewClicked(View view) {
        // The close icon skips this branch and goes straight to dismiss.
        if (view.getId() == R.id.btnApplyFor) {
            ApplyForActivity.startAction(getActivity());
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.btnApplyFor).setOnClickListener(this::onApplyForClick);
    }
}
