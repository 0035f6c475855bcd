/*
 * Holds one decoded MQTT message: a device number, code and answerResult at the top level, and a
 * nested DataBean whose optional parts cover status, position, upgrade details, WiFi pairing,
 * warnings and a voice list. Apart from setDno and a few package-private fields, nothing here
 * writes the values, so they enter through reflection, such as a JSON decoder, and are then read
 * through getters. Every class in the tree implements Serializable, so the whole message can go
 * through Java serialization, for instance as a Bundle extra. That only works while every
 * referenced object is itself serializable.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class MqttDataBean implements Serializable {

    private String dno;
    private DataBean data;
    /**
     * Both values are primitive ints, so a key missing from the message reads as 0, the same as an
     * explicit zero.
     */
    private int code;
    private int answerResult;

    public int getAnswerResult() {
        return answerResult;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDno() {
        return dno;
    }

    /**
     * This is the only setter on the outer class. It lets callers tag or retag the message with a
     * device number after decoding.
     */
    public void setDno(String dno) {
        this.dno = dno;
    }

    /**
     * Static and Serializable in its own right. When the outer object is serialized, this object
     * is written with it, along with its State, Location and list elements.
     */
    public static class DataBean implements Serializable {

        private int devStatus;
        private String dno;
        /**
         * Latitude and longitude arrive here as strings, while Location holds them as doubles. The
         * same position can therefore appear in two forms, and any parsing of these strings is
         * left to the reader.
         */
        private String lat;
        private String lng;
        private String updateDescription;
        private String upgradeVersion;
        private String upgradeType;
        private String upgradeResults;
        private String wifi_name;
        private String wifi_password;
        private String warn_type;
        private String pairing_results;
        /**
         * A decoder that matches by field name fills this list only from the exact key vioceList,
         * so renaming the field changes which key is read. The list object itself must also be
         * serializable at run time.
         */
        private List<VoiceBean> vioceList;
        /**
         * Has no private modifier, so code in the same package can assign it directly. Elsewhere
         * it can only be read through its getter.
         */
        String voice_url;
        /**
         * Both state and location are null when the message lacks those objects. A call such as
         * getState().getAcc() must check for null first.
         */
        private State state;
        private Location location;
        //上一次的mqtt时间
        private String ts;
        /**
         * Read status is an int rather than a boolean, so callers compare numbers. A missing key
         * gives 0.
         */
        private int is_read;
        int page;

        public int getDevStatus() {
            return devStatus;
        }

        public String getDno() {
            return dno;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public Location getLocation() {
            return location;
        }

        public int getPage() {
            return page;
        }

        public String getPairing_results() {
            return pairing_results;
        }

        public State getState() {
            return state;
        }

        public String getTs() {
            return ts;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getUpgradeResults() {
            return upgradeResults;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        public String getUpgradeVersion() {
            return upgradeVersion;
        }

        public List<VoiceBean> getVioceList() {
            return vioceList;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public String getWarn_type() {
            return warn_type;
        }

        public String getWifi_name() {
            return wifi_name;
        }

        public String getWifi_password() {
            return wifi_password;
        }

        /**
         * The only nested class with setters, so app code can build voice entries itself as well
         * as read decoded ones.
         */
        public static class VoiceBean implements Serializable {
            String voiceName;
            int voiceType;
            private String voice_url;

            public String getVoiceName() {
                return voiceName;
            }

            public int getVoiceType() {
                return voiceType;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoiceName(String voiceName) {
                this.voiceName = voiceName;
            }

            public void setVoiceType(int voiceType) {
                this.voiceType = voiceType;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }
        }

        /**
         * Temperature, humidity, vehicleStatus and warnType stay as the strings received. The
         * numeric fields default to 0 when absent, so a zero reading and a missing reading look
         * the same.
         */
        public static class State implements Serializable {
            private String humidity;
            private int cfbf;
            private String temp;
            private double oil;
            /**
             * A long, so a large time value does not overflow as it would in an int.
             */
            private long stopTime;
            private int door;
            private int acc;
            private String vehicleStatus;
            private double oilProp;
            private String warnType;
            private int stop_num;
            private int accHandelTime;

            public int getAcc() {
                return acc;
            }

            public int getAccHandelTime() {
                return accHandelTime;
            }

            public int getCfbf() {
                return cfbf;
            }

            public int getDoor() {
                return door;
            }

            public String getHumidity() {
                return humidity;
            }

            public double getOil() {
                return oil;
            }

            public double getOilProp() {
                return oilProp;
            }

            public long getStopTime() {
                return stopTime;
            }

            public int getStop_num() {
                return stop_num;
            }

            public String getTemp() {
                return temp;
            }

            public String getVehicleStatus() {
                return vehicleStatus;
            }

            public String getWarnType() {
                return warnType;
            }
        }

        /**
         * Position values are doubles, and updateTime is a long. Any key left out of the message
         * reads as 0 or 0.0.
         */
        public static class Location implements Serializable {
            private double altitude;
            private long updateTime;
            private int battery;
            private double lat;
            private double lng;
            private int direct;
            private int gps;
            /**
             * A double rather than an int, so a non-whole value keeps its fraction when decoded.
             */
            private double timeZone;
            private int gsm;
            private double speed;

            public double getAltitude() {
                return altitude;
            }

            public int getBattery() {
                return battery;
            }

            public int getDirect() {
                return direct;
            }

            public int getGps() {
                return gps;
            }

            public int getGsm() {
                return gsm;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public double getSpeed() {
                return speed;
            }

            public double getTimeZone() {
                return timeZone;
            }

            public long getUpdateTime() {
                return updateTime;
            }
        }
    }
}
