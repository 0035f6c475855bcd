/*
 * Relays replies from low-power devices to one registered listener held in a lazily created shared
 * instance. The replies cover operation results, PIR sensitivity, PIR delay, battery level and PIR
 * enable. Each override forwards its values unchanged when a listener is set and drops the event
 * otherwise.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.LowPowerInfoInterface;

public class LowPowerInfoImplement implements LowPowerInfoInterface {

    public LowPowerInfoInterface mCallback = null;

    public static LowPowerInfoImplement manager;

    /**
     * Synchronized on the class, so the first call creates the instance and later calls return it.
     */
    public static synchronized LowPowerInfoImplement getInstance() {
        if (manager == null) {
            synchronized (LowPowerInfoImplement.class) {
                manager = new LowPowerInfoImplement();
            }
        }
        return manager;
    }

    public LowPowerInfoImplement() {
    }

    public LowPowerInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * Only one listener is kept, and a new one replaces the old.
     */
    public void setmCallback(LowPowerInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * 设备操作结果
     *
     * @param uid      设备标识
     * @param type     操作类型
     * @param isSucess 是否成功
     */
    @Override
    public void operatingResult(String uid, int type, boolean isSucess) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            // The operation type and success flag reach the listener unchanged.
            callback.operatingResult(uid, type, isSucess);
        }
    }

    /**
     * 获取灵敏度
     *
     * @param uid  设备标识
     * @param mode 灵敏度
     */
    @Override
    public void getPirSensitivity(String uid, int mode) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            // The sensitivity value is forwarded without any range check.
            callback.getPirSensitivity(uid, mode);
        }
    }

    /**
     * 获取PIR延迟间隔时间
     *
     * @param uid  设备标识
     * @param mode 延迟时间间隔
     */
    @Override
    public void getPirDelayTimeGap(String uid, int mode) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            // The delay value is forwarded raw; no unit conversion happens here.
            callback.getPirDelayTimeGap(uid, mode);
        }
    }

    /**
     * 获取电量等级
     *
     * @param uid   设备标识
     * @param level 电量等级
     */
    @Override
    public void getBatteries(String uid, int level) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            // The battery level is passed through as received, with no clamping.
            callback.getBatteries(uid, level);
        }
    }

    /**
     * 获取PIR使能
     *
     * @param uid  设备标识
     * @param mode 使能状态
     */
    @Override
    public void getPirEnable(String uid, int mode) {
        LowPowerInfoInterface callback = getCallback();
        if (null != callback) {
            // The enable value is forwarded unchanged; nothing happens when no listener is set.
            callback.getPirEnable(uid, mode);
        }
    }
}
