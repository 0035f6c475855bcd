/*
 * Server reply whose data is a list of CommandRecordBean entries. getData() returns null when the
 * reply holds no list.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.util.List;

public class OrderRecordBean extends BaseResponse {

    private List<CommandRecordBean> data;

    public List<CommandRecordBean> getData() {
        return data;
    }

    public void setData(List<CommandRecordBean> data) {
        this.data = data;
    }
}
