/*
 * Forwards temperature-detection reads and writes for one device, chosen by its sid string, to the
 * shared ChannelManagement singleton. Each method makes a single call and returns nothing, so
 * nothing here waits for or reads a reply. The class keeps no state besides its lazily created
 * instance. The nine integer constants hold consecutive values, and their names match the nine
 * setters.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.dordenex.bean.TemperatureSettingInfo;

public class DeviceTemperatureInfoManager {
    public static DeviceTemperatureInfoManager manager;

    /**
     * The method is static synchronized, so the null check and the creation already run under the
     * class lock. The first call builds the instance and every later call returns that same one.
     */
    public static synchronized DeviceTemperatureInfoManager getInstance() {
        if (manager == null) {
            synchronized (ConnectionManager.class) {
                manager = new DeviceTemperatureInfoManager();
            }
        }
        return manager;
    }

    public static final int SETTEMPERATUREDETECTIONINFO = 65556;
    public static final int SETTEMPERATUREDETECTIONTHRESHOLD = 65557;
    public static final int SETTEMPERATUREDETECTIONALERTTONELANGUAGE = 65558;
    public static final int SETTEMPERATUREDETECTIONSENSITIVITY = 65559;
    public static final int SETTEMPERATUREDETECTIONSTARTCHECKVALUE = 65560;
    public static final int SETTEMPERATUREDETECTIONVOLUMEVALUE = 65561;
    public static final int SETTEMPERATUREDETECTIONMDTWIDTHLEVEL = 65562;
    public static final int SETTEMPERATUREDETECTIONMDTWORKTIMEINFO = 65563;
    public static final int SETTEMPERATURECALIBRATECOMPENSATION = 65564;


    /**
     * Sends the same getSettingInfomation request that LowPowerInfoManager.getLowPowerInfo sends.
     */
    public void getTemperatureEnableInfo(String sid) {
        ChannelManagement.getInstance().getSettingInfomation(sid);
    }


    public void getTemperatureDetectionInfo(String sid) {
        ChannelManagement.getInstance().getTemperatureInfo(sid);
    }

    /**
     * Ten arguments go out: five "Set" flags followed by five values in the same field order, so
     * the Nth set flag pairs with the Nth value. info must not be null because its fields are read
     * directly.
     */
    public void setTemperatureDetectionInfo(String sid, TemperatureSettingInfo info) {
        ChannelManagement.getInstance().setTemperatureInfo(sid,
                info.unitIsCEnableSet,
                info.temperatureSoundEnableSet,
                info.resultHintSoundEnableSet,
                info.prepareHintSoundEnableSet,
                info.alarmOutputEnableEnableSet,
                info.unitIsC,
                info.temperatureSound,
                info.resultHintSound,
                info.prepareHintSound,
                info.alarmOutputEnable);
    }

    public void setTemperatureDetectionThreshold(String sid, int value) {
        ChannelManagement.getInstance().setTemperatureThreshold(sid, value);
    }

    public void setTemperatureDetectionAlertToneLanguage(String sid, int value) {
        ChannelManagement.getInstance().SwitchLanguage(sid, value);
    }

    public void setTemperatureDetectionSensitivity(String sid, int value) {
        ChannelManagement.getInstance().setTempertureSensitivity(sid, value);
    }

    public void setTemperatureDetectionStartCheckValue(String sid, int value) {
        ChannelManagement.getInstance().setStartCheckMinTemperture(sid, value);
    }

    public void getTemperatureDetectionVolumeValue(String sid) {
        ChannelManagement.getInstance().getTPVol(sid);
    }

    public void setTemperatureDetectionVolumeValue(String sid, int value) {
        ChannelManagement.getInstance().setTPVol(sid, value);
    }

    public void setTemperatureDetectionMdtWidthLevel(String sid, int width) {
        ChannelManagement.getInstance().setBodyWidthLevel(sid, width);
    }

    /**
     * x, y and z pass through unchanged, in this order, to setBodyTempMeasureTime.
     */
    public void setTemperatureDetectionMdtWorkTimeInfo(String sid, int x, int y, int z) {
        ChannelManagement.getInstance().setBodyTempMeasureTime(sid, x, y, z);
    }

    public void getTemperatureDetectionMdtWorkTimeInfo(String sid) {
        ChannelManagement.getInstance().getBodyParmInfo(sid);
    }

    public void setTemperatureCalibrateCompensation(String sid, int value) {
        ChannelManagement.getInstance().setTemperatureCompensate(sid, value);
    }

}
