package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * One sent command: its name, when (ms) and its send status.
 */
public class CommandRecordBean implements Serializable {
    private String cmd;
    /**
     * Milliseconds need a long: an int overflows after about 24.8 days (2^31 ms).
     */
    private long createTime;
    private int status;

    public String getCmd() {
        return cmd;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
