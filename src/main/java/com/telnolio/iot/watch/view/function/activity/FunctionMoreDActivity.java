/*
 * Supplies the body-feel flag to MoreSwitchActivity, which shows it from the cached status and
 * stores accepted changes back into it.
 */
package com.telnolio.iot.watch.view.function.activity;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;

/**
 * Body sensing of the watch (postBodyFeel).
 */
public class FunctionMoreDActivity extends MoreSwitchActivity {

    @Override
    protected int getTitleId() {
        return R.string.watch_body_feel;
    }

    @Override
    protected int read(GetSwitchStatusBean.DataBean status) {
        return status.getBodyFeel();
    }

    @Override
    protected void write(GetSwitchStatusBean.DataBean status, int value) {
        status.setBodyFeel(value);
    }

    @Override
    protected void post(String sno, byte value) {
        // The value is 1 for a switch turned on and 0 for off.
        getPresenter().postBodyFeel(sno, value);
    }
}
