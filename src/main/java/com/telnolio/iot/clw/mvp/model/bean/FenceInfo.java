/*
 * Holds the fence list answer as Serializable beans, one DataBean per fence with its shape,
 * geometry, schedule, speed and alarm settings. Every field has a getter only and is never
 * assigned in this class. Several numeric-looking values are kept as text, so callers must parse
 * or compare them as strings.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getFenceListByName and getWyFence: the fences of a device.
 */
public class FenceInfo extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One fence. shape is the FenceType index, warmType 0 out, 1 in, 2 both.
     */
    public static class DataBean implements Serializable {
        /**
         * Centre of a circle-like fence as one string; its format is set by the sender and parsed
         * by the drawing code.
         */
        private String centerPoint;
        private String comment;
        /**
         * The fence's points as one string, separate from centerPoint and rad, so a shape may use
         * either form.
         */
        private String data;
        private String deviceName;
        private String dno;
        private int id;
        private String name;
        /**
         * Radius as text; parse it before any arithmetic.
         */
        private String rad;
        /**
         * An int index, while warmType is text: compare warmType with strings such as "1" using
         * equals, not with ints.
         */
        private int shape;
        private String sn;
        private int speed;
        /**
         * Two separate schedule windows, both as text.
         */
        private String useTimes;
        private String useTimes2;
        private String warmType;

        public String getCenterPoint() {
            return centerPoint;
        }

        public String getComment() {
            return comment;
        }

        public String getData() {
            return data;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDno() {
            return dno;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRad() {
            return rad;
        }

        public int getShape() {
            return shape;
        }

        public String getSn() {
            return sn;
        }

        public int getSpeed() {
            return speed;
        }

        public String getUseTimes() {
            return useTimes;
        }

        public String getUseTimes2() {
            return useTimes2;
        }

        public String getWarmType() {
            return warmType;
        }
    }
}
