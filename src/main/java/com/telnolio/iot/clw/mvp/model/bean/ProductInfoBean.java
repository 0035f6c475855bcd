/*
 * Models a response carrying a list of device-model entries, each with a nested block of
 * int-valued report and alarm fields. ProductInfoBean extends BaseResponse and adds a single
 * settable list. The inner DataBean and ReportBean expose getters only, so their private fields
 * change only through code that writes fields directly, such as reflection. Both inner types are
 * Serializable, so an entry and its nested report block can be written together by Java
 * serialization.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean extends BaseResponse {

    /**
     * Stays null until setData is called; callers iterating it must check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given, without a copy, so later changes made through
     * that list are visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Without a declared serialVersionUID, the runtime derives one from the class structure, so
     * adding or removing a field here makes previously serialized copies unreadable.
     */
    public static class DataBean implements Serializable {

        private int accWorkNotice;
        /**
         * This field and ten others (firmwareUpgrade, hibernates, hornSwitch, jjsSwitch,
         * jscSwitch, jzwSwitch, name, pzSwitch, temp, wifiHotspot) are Strings and read as null
         * when unset; every other scalar field is an int and reads as 0, so an absent int value
         * cannot be told apart from an explicit 0.
         */
        private String alarmSwitch;
        private int arm;
        private int authCode;
        private int autoPosition;
        private int callBack;
        private int callChargeInquiry;
        /**
         * Null unless populated, so a chained call such as getDevShowReport().getWarmAll() throws
         * NullPointerException for an entry without a report block.
         */
        private ReportBean devShowReport;
        private int disarm;
        private int electricFence;
        private String firmwareUpgrade;
        private int fuelSensorCalibration;
        private int gpsDriftSuppression;
        private int hardwareReboot;
        private String hibernates;
        private String hornSwitch;
        private int initializeSet;
        private String jjsSwitch;
        private String jscSwitch;
        private String jzwSwitch;
        private int mileageInitialValue;
        private int motorControl;
        private String name;
        private int oilElectricityControl;
        private int passwordSet;
        /**
         * Declared as int here, while the three Show*Info beans hold proto as a String, so
         * comparing values across these beans needs a conversion such as Integer.parseInt or
         * String.valueOf.
         */
        private int proto;
        private String pzSwitch;
        private int remoteStart;
        private int sensitivitySet;
        private int setGprsHeartbeat;
        private int silentArm;
        private int singlePosition;
        private int tankVolume;
        private int tbDevModelId;
        private String temp;
        private int timeSet;
        private int turnSupplement;
        private String wifiHotspot;

        public int getAccWorkNotice() {
            return accWorkNotice;
        }

        public String getAlarmSwitch() {
            return alarmSwitch;
        }

        public int getArm() {
            return arm;
        }

        public int getAuthCode() {
            return authCode;
        }

        public int getAutoPosition() {
            return autoPosition;
        }

        public int getCallBack() {
            return callBack;
        }

        public int getCallChargeInquiry() {
            return callChargeInquiry;
        }

        /**
         * Returns the held ReportBean itself, so callers share one instance with this entry.
         */
        public ReportBean getDevShowReport() {
            return devShowReport;
        }

        public int getDisarm() {
            return disarm;
        }

        public int getElectricFence() {
            return electricFence;
        }

        public String getFirmwareUpgrade() {
            return firmwareUpgrade;
        }

        public int getFuelSensorCalibration() {
            return fuelSensorCalibration;
        }

        public int getGpsDriftSuppression() {
            return gpsDriftSuppression;
        }

        public int getHardwareReboot() {
            return hardwareReboot;
        }

        public String getHibernates() {
            return hibernates;
        }

        public String getHornSwitch() {
            return hornSwitch;
        }

        public int getInitializeSet() {
            return initializeSet;
        }

        public String getJjsSwitch() {
            return jjsSwitch;
        }

        public String getJscSwitch() {
            return jscSwitch;
        }

        public String getJzwSwitch() {
            return jzwSwitch;
        }

        public int getMileageInitialValue() {
            return mileageInitialValue;
        }

        public int getMotorControl() {
            return motorControl;
        }

        /**
         * One of the String fields, so it may return null when unset.
         */
        public String getName() {
            return name;
        }

        public int getOilElectricityControl() {
            return oilElectricityControl;
        }

        public int getPasswordSet() {
            return passwordSet;
        }

        public int getProto() {
            return proto;
        }

        public String getPzSwitch() {
            return pzSwitch;
        }

        public int getRemoteStart() {
            return remoteStart;
        }

        public int getSensitivitySet() {
            return sensitivitySet;
        }

        public int getSetGprsHeartbeat() {
            return setGprsHeartbeat;
        }

        public int getSilentArm() {
            return silentArm;
        }

        public int getSinglePosition() {
            return singlePosition;
        }

        public int getTankVolume() {
            return tankVolume;
        }

        public int getTbDevModelId() {
            return tbDevModelId;
        }

        public String getTemp() {
            return temp;
        }

        public int getTimeSet() {
            return timeSet;
        }

        public int getTurnSupplement() {
            return turnSupplement;
        }

        public String getWifiHotspot() {
            return wifiHotspot;
        }

        /**
         * Must stay Serializable: DataBean holds a field of this type, and serializing a DataBean
         * whose devShowReport is non-null would otherwise throw NotSerializableException.
         */
        public static class ReportBean implements Serializable {

            private int curvesSpeed;
            private int curvesTemp;
            private int reportDispatch;
            private int reportFence;
            private int reportIdle;
            private int reportIgnition;
            private int reportMedia;
            private int reportMiles;
            private int reportObd;
            private int reportOil;
            private int reportStop;
            /**
             * The only field of this block with no same-named counterpart in
             * ShowStatementInfo.DataBean, which mirrors the other 24 report, curves and warm
             * fields by name.
             */
            private int reportXc;
            private int warmAll;
            private int warmChaosu;
            private int warmDianhuo;
            private int warmDiaodian;
            private int warmKaimen;
            private int warmPz;
            private int warmQianya;
            private int warmSos;
            private int warmTemp;
            private int warmTired;
            private int warmTouyou;
            private int warmWeiyi;
            private int warmZhendong;

            /**
             * Like the outer DataBean, this block has no setters; every getter returns 0 for a
             * field left unset.
             */
            public int getCurvesSpeed() {
                return curvesSpeed;
            }

            public int getCurvesTemp() {
                return curvesTemp;
            }

            public int getReportDispatch() {
                return reportDispatch;
            }

            public int getReportFence() {
                return reportFence;
            }

            public int getReportIdle() {
                return reportIdle;
            }

            public int getReportIgnition() {
                return reportIgnition;
            }

            public int getReportMedia() {
                return reportMedia;
            }

            public int getReportMiles() {
                return reportMiles;
            }

            public int getReportObd() {
                return reportObd;
            }

            public int getReportOil() {
                return reportOil;
            }

            public int getReportStop() {
                return reportStop;
            }

            public int getReportXc() {
                return reportXc;
            }

            public int getWarmAll() {
                return warmAll;
            }

            public int getWarmChaosu() {
                return warmChaosu;
            }

            public int getWarmDianhuo() {
                return warmDianhuo;
            }

            public int getWarmDiaodian() {
                return warmDiaodian;
            }

            public int getWarmKaimen() {
                return warmKaimen;
            }

            public int getWarmPz() {
                return warmPz;
            }

            public int getWarmQianya() {
                return warmQianya;
            }

            public int getWarmSos() {
                return warmSos;
            }

            public int getWarmTemp() {
                return warmTemp;
            }

            public int getWarmTired() {
                return warmTired;
            }

            public int getWarmTouyou() {
                return warmTouyou;
            }

            public int getWarmWeiyi() {
                return warmWeiyi;
            }

            public int getWarmZhendong() {
                return warmZhendong;
            }
        }
    }
}
