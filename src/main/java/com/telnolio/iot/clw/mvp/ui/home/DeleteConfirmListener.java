/*
 * Runs when the user confirms the unbind warning from the More menu. It shows the activity's
 * shared spinner and sets deletePending before asking the presenter to delete the device by its
 * dno, so onSuccess and onError can match the reply to the delete.
 */
package com.telnolio.iot.clw.mvp.ui.home;

import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

class DeleteConfirmListener implements WarningDialog.OnConfirmListener {

    final MainActivity activity;
    final DeviceForShowInfo info;

    DeleteConfirmListener(MainActivity activity, DeviceForShowInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        // The spinner is created on demand because the activity nulls it after each dismiss.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new PetLoadingDialog(activity);
        }
        activity.loadingDialog.show();
        activity.deletePending = true;
        activity.getPresenter().delDevice(info.getDno());
    }

    @Override
    public void onDismiss() {
    }
}
