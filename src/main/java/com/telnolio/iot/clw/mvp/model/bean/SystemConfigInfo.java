package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * System configuration of the service: the numbers the user can call.
 */
public class SystemConfigInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The configuration.
     */
    public static class DataBean implements Serializable {
        /**
         * Nested two levels deep: check data and config for null before reading contact.
         */
        private ConfigBean config;

        public ConfigBean getConfig() {
            return config;
        }

        /**
         * contact: the service numbers, comma separated.
         */
        public static class ConfigBean implements Serializable {
            /**
             * Split on commas to get each number. A single number has no comma in it.
             */
            private String contact;

            public String getContact() {
                return contact;
            }
        }
    }
}
