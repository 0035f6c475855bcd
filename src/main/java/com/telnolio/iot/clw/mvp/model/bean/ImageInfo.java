/*
 * Wraps the photo files found locally as a list of path and time pairs. Unlike the answer beans,
 * it is built in app code through the DataBean constructor and setDataBean.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.util.List;

/**
 * The photos found in a local folder (StatementPresenter.loadImage).
 */
public class ImageInfo {
    /**
     * Null until setDataBean is called.
     */
    private List<DataBean> dataBean;

    public List<DataBean> getDataBean() {
        return dataBean;
    }

    public void setDataBean(List<DataBean> dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * One file.
     */
    public static class DataBean {
        private String path;
        /**
         * A display time as text, not a number, so sorting it as text only works if the format
         * sorts that way.
         */
        private String time;

        public DataBean(String path, String time) {
            this.path = path;
            this.time = time;
        }

        public String getPath() {
            return path;
        }

        public String getTime() {
            return time;
        }
    }
}
