/*
 * Holds a DataBean of version text, an int versionCode returned by getVersion_code, and content.
 * data and its fields have getters only, so they stay null or 0 unless populated reflectively.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * 软件更新检查
 */

public class AppVersionBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean implements Serializable{

        private String version;
        private int versionCode;
        private String content;

        public String getVersion() {
            return version;
        }

        public int getVersion_code() {
            return versionCode;
        }

        public String getContent() {
            return content;
        }
    }
}
