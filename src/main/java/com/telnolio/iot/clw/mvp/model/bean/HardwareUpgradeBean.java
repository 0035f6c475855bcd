/*
 * Holds the firmware check answer: one DataBean with the offered version, its description and a
 * text flag.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * Answer of devControlController/getHardwareUpgradeInfo. isLatest "1" means a newer firmware exists.
 */
public class HardwareUpgradeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The firmware on offer.
     */
    public static class DataBean implements Serializable {
        /**
         * A string flag, so test it with "1".equals(...); == on strings or an int comparison would
         * not match.
         */
        private String isLatest;
        private String updateDescription;
        private String upgradeVersion;

        public String getIsLatest() {
            return isLatest;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getUpgradeVersion() {
            return upgradeVersion;
        }
    }
}
