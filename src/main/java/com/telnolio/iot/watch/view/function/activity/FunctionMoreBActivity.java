/*
 * Supplies the refuse-strangers flag to MoreSwitchActivity, which reads it from and writes it to
 * the cached status and sends changes through postRefuseStrangers.
 */
package com.telnolio.iot.watch.view.function.activity;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;

/**
 * Refuses calls from numbers that are not in its phone book (postRefuseStrangers).
 */
public class FunctionMoreBActivity extends MoreSwitchActivity {

    @Override
    protected int getTitleId() {
        return R.string.watch_refuse_strangers;
    }

    @Override
    protected int read(GetSwitchStatusBean.DataBean status) {
        // The base class compares this with 1; any other value shows the switch off.
        return status.getRefuseStrangers();
    }

    @Override
    protected void write(GetSwitchStatusBean.DataBean status, int value) {
        status.setRefuseStrangers(value);
    }

    @Override
    protected void post(String sno, byte value) {
        getPresenter().postRefuseStrangers(sno, value);
    }
}
