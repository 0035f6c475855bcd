/*
 * Holds one stored alarm message: its row id, device number, device name and message type, each
 * with a getter and setter.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * A stored alarm message: a row of the messages table.
 */
public class MsgListInfo implements Serializable {
    /**
     * Row id; 0 until set, so an unsaved message cannot be told from id 0.
     */
    private int id;
    private String dno;
    private String name;
    /**
     * Text type, so type checks compare strings.
     */
    private String msgType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDno() {
        return dno;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
