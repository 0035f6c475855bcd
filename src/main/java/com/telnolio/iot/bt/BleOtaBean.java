/*
 * Serializable container for a list of product entries, each holding chip, content, latestVersion,
 * url and versionName. Fields have getters but no setters or constructors, so none of the code
 * shown ever assigns them.
 */
package com.telnolio.iot.bt;

import java.io.Serializable;
import java.util.List;

public class BleOtaBean implements Serializable {


    /**
     * Stays null unless assigned from outside these getters; getProducts hands back this same list
     * instance, not a copy.
     */
    private List<DataBean> products;

    public List<DataBean> getProducts() {
        return products;
    }

    /**
     * One entry pairs a numeric latestVersion with a display versionName, a url and content text
     * for a chip value.
     */
    public static class DataBean implements Serializable {

        private int chip;
        private String content;
        private int latestVersion;
        private String url;
        private String versionName;

        public int getChip() {
            return chip;
        }

        public String getContent() {
            return content;
        }

        public int getLatestVersion() {
            return latestVersion;
        }

        public String getUrl() {
            return url;
        }

        public String getVersionName() {
            return versionName;
        }

    }
}
