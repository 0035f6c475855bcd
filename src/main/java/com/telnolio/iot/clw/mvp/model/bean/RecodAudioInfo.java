package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * Answer of devControlController/getVoiceParamList: the recording settings.
 */
public class RecodAudioInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * flag and sample are radio indexes; time the recording length as text.
     */
    public static class DataBean implements Serializable {
        private int flag;
        private int sample;
        /**
         * Text, unlike the int indexes flag and sample, so parse it before any arithmetic.
         */
        private String time;

        public int getFlag() {
            return flag;
        }

        public int getSample() {
            return sample;
        }

        public String getTime() {
            return time;
        }
    }
}
