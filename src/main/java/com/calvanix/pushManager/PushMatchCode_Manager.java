/*
 * Relays sensor pairing results (exists, invalid, success, timeout) along two paths. Each event
 * first goes to the optional receiver set by setmCallback, then to MatchCodeImplement's shared
 * instance whether or not a receiver is set. For events carrying an sSensorMatchCodeInfoType, the
 * raw fields are copied into a MatchCodeDevice before that second hand-off, and the sensor name is
 * converted from bytes with StringUtils.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.sSensorMatchCodeInfoType;
import com.calvanix.callback.Match_codeInterface;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.bean.MatchCodeDevice;
import com.dordenex.callback.MatchCodeImplement;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：推送对码消息（已存在、无效、成功、超时）
 */
public class PushMatchCode_Manager implements Match_codeInterface{
    public static PushMatchCode_Manager manager = null;
    public Match_codeInterface mCallback = null;
    public static boolean isLog = true;

    public static synchronized PushMatchCode_Manager getInstance() {
        if (manager == null) {
            synchronized (PushMatchCode_Manager.class) {
                manager = new PushMatchCode_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Match_codeInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Match_codeInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }
    /**
     * The second path runs whether or not a receiver is registered, so a null sSensorInfo throws
     * NullPointerException at the field reads even with no callback set.
     */
    @Override
    public void push_MatchcodeExist(sSensorMatchCodeInfoType sSensorInfo) {
        Match_codeInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(PushMatchCode_Manager.class.getSimpleName(), "回调 push_MatchcodeSuccess");
            callback.push_MatchcodeExist(sSensorInfo);
        }
        MatchCodeDevice matchCodeDevice=new MatchCodeDevice();
        matchCodeDevice.setDeviceType(sSensorInfo.sensortype);
        matchCodeDevice.setExistCount(sSensorInfo.existcount);
        // bZibeeSignalStrength needs at least two entries: index 1 feeds the receive strength and
        // index 0 the send strength, and a shorter array throws ArrayIndexOutOfBoundsException.
        matchCodeDevice.setRecvZibeeSignalStrength(sSensorInfo.bZibeeSignalStrength[1]);
        matchCodeDevice.setSendZibeeSignalStrength(sSensorInfo.bZibeeSignalStrength[0]);
        // getAlreadyStudySensorName yields bytes, which are turned into text here so that
        // MatchCodeDevice carries a String.
        matchCodeDevice.setAlreadyInSensorName(StringUtils.getStringFromByte(sSensorInfo.getAlreadyStudySensorName()));
        MatchCodeImplement.getInstance().push_MatchcodeExist(matchCodeDevice);
    }

    @Override
    public void push_MatchcodeInvalid() {
        Match_codeInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(PushMatchCode_Manager.class.getSimpleName(), "回调 push_MatchcodeSuccess");
            callback.push_MatchcodeInvalid();
        }
        // This event has no payload, so nothing is built, and MatchCodeImplement is notified even
        // without a registered receiver.
        MatchCodeImplement.getInstance().push_MatchcodeInvalid();
    }

    @Override
    public void push_MatchcodeSuccess(sSensorMatchCodeInfoType sSensorInfo) {
        Match_codeInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(PushMatchCode_Manager.class.getSimpleName(), "回调 push_MatchcodeSuccess");
            callback.push_MatchcodeSuccess(sSensorInfo);
        }
        MatchCodeDevice matchCodeDevice=new MatchCodeDevice();
        matchCodeDevice.setDeviceType(sSensorInfo.sensortype);
        matchCodeDevice.setExistCount(sSensorInfo.existcount);
        matchCodeDevice.setRecvZibeeSignalStrength(sSensorInfo.bZibeeSignalStrength[1]);
        matchCodeDevice.setSendZibeeSignalStrength(sSensorInfo.bZibeeSignalStrength[0]);
        matchCodeDevice.setAlreadyInSensorName(StringUtils.getStringFromByte(sSensorInfo.getAlreadyStudySensorName()));
        // A success reaches MatchCodeImplement first as an exist event and then as a success
        // event, both with the same MatchCodeDevice object, so its handlers see two calls in that
        // order for one push.
        MatchCodeImplement.getInstance().push_MatchcodeExist(matchCodeDevice);
        MatchCodeImplement.getInstance().push_MatchcodeSuccess(matchCodeDevice);
    }

    @Override
    public void push_MatchcodeTimeout() {
        Match_codeInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(PushMatchCode_Manager.class.getSimpleName(), "回调 push_MatchcodeSuccess");
            callback.push_MatchcodeTimeout();
        }
        // As with the other events, the timeout reaches MatchCodeImplement regardless of the
        // receiver.
        MatchCodeImplement.getInstance().push_MatchcodeTimeout();
    }

}
