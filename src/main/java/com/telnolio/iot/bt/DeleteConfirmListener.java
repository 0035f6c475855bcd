/*
 * Confirmation callback for the delete dialog. It keeps the activity, row item and position
 * captured when the delete button was tapped, and on confirm passes them to deleteItem. Dismissing
 * the dialog does nothing.
 */
package com.telnolio.iot.bt;

import com.telnolio.iot.clw.widget.dialog.WarningDialog;

class DeleteConfirmListener implements WarningDialog.OnConfirmListener {
    final BtVoiceListActivity activity;
    final BtVoiceListActivity.VoiceItem item;
    final int position;

    DeleteConfirmListener(final BtVoiceListActivity activity, final BtVoiceListActivity.VoiceItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        this.activity.deleteItem(this.item, this.position);
    }

    @Override
    public void onDismiss() {
    }
}
