/*
 * Passes temperature-detection replies from devices to one registered listener kept in a lazily
 * created shared instance. Each override reads the current listener and forwards its arguments
 * unchanged. The event is dropped when no listener is set. No state is kept besides the listener
 * slot, so the order of events is simply the order the callers use.
 */
package com.dordenex.callback;

import com.dordenex.bean.TemperatureInfo;
import com.dordenex.bean.TemperatureWorkInfo;
import com.dordenex.callback.iface.DeviceTemperatureInfoManagerInterface;

public class DeviceTemperatureInfoManagerImplement implements DeviceTemperatureInfoManagerInterface {

    public DeviceTemperatureInfoManagerInterface mCallback = null;

    public static DeviceTemperatureInfoManagerImplement manager;


    /**
     * Synchronized on the class, so one instance is created on first use and returned afterwards.
     */
    public static synchronized DeviceTemperatureInfoManagerImplement getInstance() {
        if (manager == null) {
            synchronized (DeviceTemperatureInfoManagerImplement.class) {
                manager = new DeviceTemperatureInfoManagerImplement();
            }
        }
        return manager;
    }

    public DeviceTemperatureInfoManagerImplement() {
    }

    /**
     * Returns the stored listener, or null before setmCallback has run.
     */
    public DeviceTemperatureInfoManagerInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * Only one slot exists, so setting a listener replaces the previous one, and null stops all
     * forwarding.
     */
    public void setmCallback(DeviceTemperatureInfoManagerInterface mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void operatingResult(String uid, int code, boolean success) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // code and success are forwarded without being interpreted here.
            callback.operatingResult(uid, code, success);
        }
    }



    /**
     * 温度检测信息
     * @param uid
     * @param temperatureInfo
     */
    @Override
    public void getTemperatureDetectionInfoBack(String uid, TemperatureInfo temperatureInfo) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // The TemperatureInfo object is passed by reference, not copied.
            callback.getTemperatureDetectionInfoBack(uid, temperatureInfo);
        }
    }

    /**
     * 是否允许检测温度
     * @param uid
     * @param isOneKlickEnable
     */
    @Override
    public void getDetectEnableUid(String uid, int isOneKlickEnable) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // The int flag is forwarded as received, with no check that it is 0 or 1.
            callback.getDetectEnableUid(uid, isOneKlickEnable);
        }
    }

    /**
     * 音量+ 低电量报警使能
     *
     * @param uid
     * @param enable
     */
    @Override
    public void getDetectionVolumeAndBatteriesEnableUid(String uid, int enable) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // The enable value is passed through unchanged, with no range check.
            callback.getDetectionVolumeAndBatteriesEnableUid(uid, enable);
        }
    }

    /**
     * 提示音语音
     *
     * @param uid
     * @param volume
     */
    @Override
    public void getHintSoundLanguageEnableUid(String uid, int volume, int lang) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // lang is forwarded together with volume, and neither value is range-checked.
            callback.getHintSoundLanguageEnableUid(uid, volume, lang);
        }
    }

    /**
     * 获取mdt宽时间段2C检测
     *
     * @param uid
     * @param enable
     */
    @Override
    public void getMdtWidthTimePlanEnableUid(String uid, int enable) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // The enable value goes straight to the listener.
            callback.getMdtWidthTimePlanEnableUid(uid, enable);
        }
    }
    /**
     * 获取mdt工作时间计划
     *
     * @param uid
     * @param temperatureWorkInfo
     */
    @Override
    public void getTemperatureDetectionMdtWorkTimeInfoBack(String uid, TemperatureWorkInfo temperatureWorkInfo){
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // The work-plan object is handed over by reference.
            callback.getTemperatureDetectionMdtWorkTimeInfoBack(uid, temperatureWorkInfo);
        }
    }

    /**
     * 获取温度提示音量
     *
     * @param uid
     * @param value 音量
     */
    @Override
    public void getTemperatureDetectionVolumeValueBack(String uid, int value) {
        DeviceTemperatureInfoManagerInterface callback = getCallback();
        if (null != callback) {
            // The volume value is not clamped here, unlike the audio clamp in
            // DeviceAdvancedInfoImplement.
            callback.getTemperatureDetectionVolumeValueBack(uid, value);
        }
    }

}
