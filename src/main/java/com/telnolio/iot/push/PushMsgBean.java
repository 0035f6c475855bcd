/*
 * Read-only beans nested two levels deep: PushMsgBean holds a Body, and Body holds the raw text.
 * None of the classes declares a setter or constructor, so a field keeps its default unless
 * something writes the field directly, such as a reflective JSON mapper. A missing key reads back
 * as 0 from an int getter and as null from a String getter, so callers can't tell 0 from absent.
 */
package com.telnolio.iot.push;

import java.io.Serializable;

/**
 * A push message: its body's text is a JSON string that parses into {@link Body.Text}.
 */
public class PushMsgBean implements Serializable {

    /**
     * Null when the message carried no body; getBody then returns null, and callers must check
     * before calling getText.
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body implements Serializable {

        /**
         * Still the unparsed JSON string; getText returns it as is and does no parsing.
         */
        private String text;

        public String getText() {
            return text;
        }

        /**
         * Serializable like its outer classes, so a parsed Text can be passed whole wherever a
         * Serializable is accepted.
         */
        public static class Text implements Serializable {

            private int pushType;
            private int productType;
            private int watchAlarmType;
            private int warmType;
            private int warms;
            private int applicaMessId;
            private int friendMsgId;
            private int friendId;
            private String imei;
            private String petName;
            private String petPhoto;
            private String friendName;
            private String friendPet;
            private String friendPhoto;
            private String applicaName;
            private String devName;
            private String phone;
            /**
             * Kept as a single String; nothing here splits it into separate paths.
             */
            private String image_paths;
            /**
             * Fence data stays an opaque string here; any structure inside it has to be parsed by
             * the caller.
             */
            private String fenceData;
            /**
             * Coordinates are kept as strings, so callers convert them to numbers themselves; a
             * missing value gives null, not 0.
             */
            private String lat;
            private String lng;

            public int getPushType() {
                return pushType;
            }

            public int getProductType() {
                return productType;
            }

            public int getWatchAlarmType() {
                return watchAlarmType;
            }

            public int getWarmType() {
                return warmType;
            }

            public int getWarms() {
                return warms;
            }

            public int getApplicaMessId() {
                return applicaMessId;
            }

            public int getFriendMsgId() {
                return friendMsgId;
            }

            public int getFriendId() {
                return friendId;
            }

            public String getImei() {
                return imei;
            }

            public String getPetName() {
                return petName;
            }

            public String getPetPhoto() {
                return petPhoto;
            }

            public String getFriendName() {
                return friendName;
            }

            public String getFriendPet() {
                return friendPet;
            }

            public String getFriendPhoto() {
                return friendPhoto;
            }

            public String getApplicaName() {
                return applicaName;
            }

            public String getDevName() {
                return devName;
            }

            public String getPhone() {
                return phone;
            }

            public String getImage_paths() {
                return image_paths;
            }

            public String getFenceData() {
                return fenceData;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
