/*
 * Wraps a response whose only added content is one SureMsgBean, which stays null until
 * setSureMsgBean is called.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class SureAllPoliceBean extends BaseResponse implements Serializable {

    private SureMsgBean sureMsgBean;

    public SureMsgBean getSureMsgBean() {
        return sureMsgBean;
    }

    public void setSureMsgBean(SureMsgBean sureMsgBean) {
        this.sureMsgBean = sureMsgBean;
    }
}
