/*
 * Holds a config result as a message, an int ret code and a list of ControlSwitchInfo.DataBean
 * items, all of which can be set and read. It also nests a separate DatasBean made of three
 * Strings.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.util.List;

public class GetConfigReq {
    private String msg;
    private int ret;
    /**
     * Typed with ControlSwitchInfo.DataBean, not with the nested DatasBean below, so list elements
     * expose that class's getters.
     */
    private List<ControlSwitchInfo.DataBean> datas;

    public List<ControlSwitchInfo.DataBean> getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setDatas(List<ControlSwitchInfo.DataBean> datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Separate from datas: it holds categoryName, ID and state. The ID field and its getID/setID
     * accessors keep the upper-case spelling.
     */
    public static class DatasBean {

        private String categoryName;
        private String ID;
        private String state;

        public String getCategoryName() {
            return categoryName;
        }

        public String getID() {
            return ID;
        }

        public String getState() {
            return state;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
