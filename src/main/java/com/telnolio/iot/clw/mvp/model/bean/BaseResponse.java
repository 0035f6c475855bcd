package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * What every answer of the servers carries: status 0 is success, resmsg the message and rescode
 * the server's result code. Subclasses add their own data.
 */
public class BaseResponse implements Serializable {

    /**
     * An int field left unset keeps Java's default 0, which is the success value.
     */
    private int status;
    private String resmsg;
    /**
     * A String, unlike the int status, so compare it with equals.
     */
    private String rescode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResmsg() {
        return resmsg;
    }

    public void setResmsg(String resmsg) {
        this.resmsg = resmsg;
    }

    public String getRescode() {
        return rescode;
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }
}
