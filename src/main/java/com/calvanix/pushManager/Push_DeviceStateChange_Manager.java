/*
 * Forwards home-appliance state changes pushed from the device to one
 * Push_DeviceStateChangeInterface receiver. Each change is given as sensor index, sensor type,
 * switch state and two adjustment values. The receiver is held by the shared instance and set with
 * setmCallback, and pushes arriving before it is set are lost.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_DeviceStateChangeInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：推送家用电器状态改变消息
 */
public class Push_DeviceStateChange_Manager implements Push_DeviceStateChangeInterface {
    public static Push_DeviceStateChange_Manager manager = null;
    public Push_DeviceStateChangeInterface mCallback = null;
    public static boolean isLog = true;

    public static synchronized Push_DeviceStateChange_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_DeviceStateChange_Manager.class) {
                manager = new Push_DeviceStateChange_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_DeviceStateChangeInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_DeviceStateChangeInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void push_DeviceStateChange(int sensorIndex, int sensorType, int switch_state, int adj_value1, int adj_value2) {
        Push_DeviceStateChangeInterface callback = getCallback();
        if (callback != null) {
            // Every argument is logged in order before forwarding, so the debug line mirrors
            // exactly what the receiver gets.
            if (isLog) LogHelper.d(Push_DeviceStateChange_Manager.class.getSimpleName(), "回调 push_DeviceStateChange ensorIndex= " + sensorIndex + " SendorType= " + sensorType + " SwitchState= " + switch_state + " adjvalue1= " + adj_value1 + " adjvalue2= " + adj_value2);
            // The values are handed on as plain ints with no range checks, and what each code
            // means is left to the receiver.
            callback.push_DeviceStateChange(sensorIndex, sensorType, switch_state, adj_value1, adj_value2);

        }
    }

}
