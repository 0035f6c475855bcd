/*
 * Forwards SD-card format messages to its own single receiver set with setmCallback. These
 * messages arrive through the same Push_SensorAlarmInterface and AlarmMessage type used for sensor
 * alarms. Keeping a separate shared instance lets SD-card events be routed apart from the alarms
 * handled by Push_AlarmInfoCallback_Manager.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmMessage;
import com.calvanix.callback.Push_SensorAlarmInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：推送SD卡格式化相关消息
 */
public class Push_SDFormatInfoCallback_Manager implements Push_SensorAlarmInterface {
    public static Push_SDFormatInfoCallback_Manager manager = null;
    public Push_SensorAlarmInterface mCallback = null;
    public static boolean isLog = true;

    public static synchronized Push_SDFormatInfoCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_SDFormatInfoCallback_Manager.class) {
                manager = new Push_SDFormatInfoCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_SensorAlarmInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_SensorAlarmInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    /**
     * 如果有报警消息，将进入下面函数
     * @param alarmInfo 报警信息解析后的类
     */
    @Override
    public void push_SensorAlarm(AlarmMessage alarmInfo) {
        Push_SensorAlarmInterface callback = getCallback();
        if (callback != null) {
            // With isLog true, alarmarea is read for the log line, so a null message throws here;
            // with logging off, the message reaches the receiver unchanged.
            if (isLog) LogHelper.d(Push_SDFormatInfoCallback_Manager.class.getSimpleName(), "回调 push_SensorAlarm " + " AreaName=" + alarmInfo.alarmarea);
            callback.push_SensorAlarm(alarmInfo);
        }
    }

}
