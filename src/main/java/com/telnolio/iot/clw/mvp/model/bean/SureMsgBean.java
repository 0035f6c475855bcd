/*
 * Holds one int in the field resmsg, which is read and written only through getUnReadCount and
 * setUnReadCount.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class SureMsgBean implements Serializable {

    /**
     * resmsg : 32
     */

    private int resmsg;

    public int getUnReadCount() {
        return resmsg;
    }

    public void setUnReadCount(int unReadCount) {
        resmsg = unReadCount;
    }
}
