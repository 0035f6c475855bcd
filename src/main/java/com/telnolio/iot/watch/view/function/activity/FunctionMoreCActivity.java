/*
 * Supplies the reporting-loss flag to MoreSwitchActivity, which shows it from the cached status,
 * sends changes through postReportingLoss and stores accepted values with write.
 */
package com.telnolio.iot.watch.view.function.activity;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;

/**
 * Reports the watch lost (postReportingLoss).
 */
public class FunctionMoreCActivity extends MoreSwitchActivity {

    @Override
    protected int getTitleId() {
        return R.string.watch_report_loss;
    }

    @Override
    protected int read(GetSwitchStatusBean.DataBean status) {
        return status.getReportingLoss();
    }

    @Override
    protected void write(GetSwitchStatusBean.DataBean status, int value) {
        // Called only after the server accepts, with 0 or 1.
        status.setReportingLoss(value);
    }

    @Override
    protected void post(String sno, byte value) {
        getPresenter().postReportingLoss(sno, value);
    }
}
