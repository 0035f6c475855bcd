/*
 * Turns the values confirmed in the multi-position dialog into an EditMulPosParam for one device
 * and sends it through the activity's presenter. It shares the activity's spinner, multiposPending
 * flag and handler. The flag keeps the spinner up in onSuccess until the code-2 MQTT answer, the
 * 30 s timeout or onError ends the write.
 */
package com.telnolio.iot.clw.mvp.ui.home;

import com.telnolio.iot.clw.mvp.model.bean.EditMulPosParam;
import com.telnolio.iot.clw.widget.dialog.MultiposDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

class MultiposConfirmListener implements MultiposDialog.MultiposCallback {

    final MainActivity activity;
    final String dno;

    MultiposConfirmListener(MainActivity activity, String dno) {
        this.activity = activity;
        this.dno = dno;
    }

    @Override
    public void onConfirm(int sleepModel, int reportWay, int timeRest, String restUnit, int timeQs,
                          String qsUnit, int disQs, int dcdd, String time,
                          String awakenTimeUnit) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new PetLoadingDialog(activity);
        }
        activity.loadingDialog.show();
        activity.multiposPending = true;

        EditMulPosParam param = new EditMulPosParam();
        param.setSleepModel(sleepModel);
        param.setDno(dno);

        // Sleep model 8 sends only the fixed wake-up time and its unit, leaving the other fields
        // unset.
        if (sleepModel == 8) {
            param.setFixAwakenTime(time);
            param.setFixAwakenTimeUnit(awakenTimeUnit);
        } else {
            param.setDcdd(dcdd);
            // With dcdd 1, report way 0 sends the rest and qs intervals, report way 2 sends the
            // rest interval plus disQs, and any other report way sends only dcdd.
            if (dcdd == 1) {
                if (reportWay == 0) {
                    param.setReportWay("0");
                    param.setTimeRest(timeRest);
                    param.setTimeRestUnit(restUnit);
                    param.setTimeQs(timeQs);
                    param.setTimeQsUnit(qsUnit);
                } else if (reportWay == 2) {
                    param.setReportWay("2");
                    param.setTimeRest(timeRest);
                    param.setTimeRestUnit(restUnit);
                    param.setDisQs(disQs);
                }
            }else{
                // Otherwise the report way is cleared and both intervals are sent as 0 s.
                param.setReportWay(null);

                param.setTimeRest(0);
                param.setTimeRestUnit("s");
                param.setTimeQs(0);
                param.setTimeQsUnit("s");
            }
        }

        activity.getPresenter().editMulPosParam(param);

        // Message 1001 fires after 30 s if neither the MQTT answer nor onError has cancelled it.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessageDelayed(1001, 30000);
        }
    }

    @Override
    public void onCancel() {
    }
}
