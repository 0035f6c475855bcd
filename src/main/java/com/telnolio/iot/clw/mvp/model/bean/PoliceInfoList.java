/*
 * Server reply carrying a list of PoliceMsgBean records in data plus a separate chart string.
 * Either is null when missing from the reply.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.util.List;

public class PoliceInfoList extends BaseResponse {
    /**
     * Held as a plain string next to the list. Nothing in this class parses it or links it to the
     * records.
     */
    private String chart;
    private List<PoliceMsgBean> data;

    public String getChart() {
        return chart;
    }

    public List<PoliceMsgBean> getData() {
        return data;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public void setData(List<PoliceMsgBean> data) {
        this.data = data;
    }
}
