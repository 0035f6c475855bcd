/*
 * Handles the two outcomes of the geofence confirmation dialog: confirming sends the fence command
 * through the fragment and closes the dialog, while dismissing closes it and reverts the fence
 * box.
 */
package com.telnolio.iot.pet.fragment;

import com.telnolio.iot.pet.widget.PetConfirmDialog;

class FenceConfirmListener implements PetConfirmDialog.OnConfirmListener {
    final PetGoogleMarkerDetailFragment fragment;
    final boolean enable;
    final PetConfirmDialog dialog;
    FenceConfirmListener(PetGoogleMarkerDetailFragment fragment, boolean enable, PetConfirmDialog dialog) {
        this.fragment = fragment;
        this.enable = enable;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        fragment.sendFenceCommand(enable);
        dialog.dismiss();
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
        // Unchecks the box the user had just turned on, because enabling was declined.
        fragment.fenceCheckBox.setChecked(false);
    }
}
