/*
 * Response holding a list of voice messages: BaseResponse plus a ListemMsg with an audio time, an
 * isOver value, a record time string and the voiceList of DataBean entries. Each entry holds a
 * read flag, a ts value and a voice URL, plus checked and animated booleans. All entry fields have
 * setters, while ListemMsg is read-only.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class ListenMsgList extends BaseResponse {

    private ListemMsg data;

    public ListemMsg getData() {
        return data;
    }

    public static class ListemMsg implements Serializable {

        private int audioTime;
        /**
         * An int, not a boolean, so callers compare it with a number.
         */
        private int isOver;
        private String recordTime;
        private List<DataBean> voiceList;

        public int getAudioTime() {
            return audioTime;
        }

        public int getIsOver() {
            return isOver;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public List<DataBean> getVoiceList() {
            return voiceList;
        }

        public static class DataBean implements Serializable {

            /**
             * Both booleans start false, so a newly filled entry is unchecked and not animated
             * until setChecked or setAnimated runs.
             */
            private boolean checked;
            private boolean animated;
            private int is_read;
            private long ts;
            private String voice_url;

            // The creation time is carried in the ts field.
            public long getCreate_time() {
                return ts;
            }

            /**
             * Returns is_read as an int. The getter and setter use the name Read while the field
             * keeps its snake_case name.
             */
            public int getRead() {
                return is_read;
            }

            public String getVoiceUrl() {
                return voice_url;
            }

            public boolean isAnimated() {
                return animated;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setAnimated(boolean animated) {
                this.animated = animated;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setCreate_time(long ts) {
                this.ts = ts;
            }

            public void setRead(int is_read) {
                this.is_read = is_read;
            }

            public void setVoiceUrl(String voice_url) {
                this.voice_url = voice_url;
            }
        }
    }
}
