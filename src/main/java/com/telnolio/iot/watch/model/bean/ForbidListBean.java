/*
 * Holds the class-time disable periods as parsed from the server. Each period has a switch, a
 * name, a weekday list and a morning and an afternoon time window. Nothing is parsed here, so
 * callers split and read the strings themselves.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The class-time disable periods (getClassForbidList): action 1 is on; repeat the weekdays
 * "1,2,...7".
 */
public class ForbidListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int action;
        private String name;
        /**
         * Split this on commas to get the days. For example, "1,3,5" gives three entries, "1", "3"
         * and "5".
         */
        private String repeat;
        /**
         * The morning window is startAm to endAm and the afternoon window is startPm to endPm. All
         * four are kept exactly as the server sends them.
         */
        private String startAm;
        private String endAm;
        private String startPm;
        private String endPm;

        public int getId() {
            return id;
        }

        public int getAction() {
            return action;
        }

        public String getName() {
            return name;
        }

        public String getRepeat() {
            return repeat;
        }

        public String getStartAm() {
            return startAm;
        }

        public String getEndAm() {
            return endAm;
        }

        public String getStartPm() {
            return startPm;
        }

        public String getEndPm() {
            return endPm;
        }
    }
}
