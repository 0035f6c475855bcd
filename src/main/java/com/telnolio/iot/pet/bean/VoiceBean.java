/*
 * Holds a device's recorded home voices under a BaseResponse. Each Voice row both carries server
 * fields and serves as a MultiItemEntity, so one adapter can draw voice rows and a menu row from
 * the same list. That adapter reads the row type from getItemType.
 */
package com.telnolio.iot.pet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getVoiceRecordByImei: the home voices recorded for a device. The list screen adds a
 * menu row (isMenu 1) and keeps the playing and selected state in the rows.
 */
public class VoiceBean extends BaseResponse {

    private List<Voice> data;

    public List<Voice> getData() {
        return data;
    }

    public static class Voice implements MultiItemEntity {
        private int id;
        private String voiceId;
        private String file_path;
        private String file_name;
        /**
         * The transient fields are skipped by Gson's default serialization, so they never come
         * from the response. They hold UI state only and start at 0 or false for every parsed row.
         */
        private transient int isMenu;
        private transient boolean playing;
        private transient boolean selected;

        public int getId() {
            return id;
        }

        public String getVoiceId() {
            return voiceId;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public int getIsMenu() {
            return isMenu;
        }

        public void setIsMenu(int isMenu) {
            this.isMenu = isMenu;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The row type is isMenu itself: 0 for a parsed voice and 1 for a row the screen marked as
         * a menu. Each of these values needs a layout registered in the adapter.
         */
        @Override
        public int getItemType() {
            return isMenu;
        }
    }
}
