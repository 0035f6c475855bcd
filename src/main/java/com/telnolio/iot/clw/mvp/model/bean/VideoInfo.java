/*
 * Wraps the video files found locally as a list of path, title and duration entries. It is built
 * in app code through the DataBean constructor and setDataBean.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.util.List;

/**
 * The videos found in a local folder (StatementPresenter.loadVideo).
 */
public class VideoInfo {
    /**
     * Null until setDataBean is called, so readers should check it first.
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
        private String title;
        /**
         * Length as a long; its unit is whatever the caller passes to the constructor.
         */
        private long duration;

        public DataBean(String path, String title, long duration) {
            this.path = path;
            this.title = title;
            this.duration = duration;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public long getDuration() {
            return duration;
        }
    }
}
