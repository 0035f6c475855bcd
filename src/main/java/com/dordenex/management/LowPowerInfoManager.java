/*
 * Reads a device's low-power settings through the general settings request, and sets PIR enable,
 * sensitivity and delay gap through ChannelManagement. The three constants hold consecutive values
 * whose names match the three setters.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class LowPowerInfoManager {
    public static LowPowerInfoManager manager;

    public static synchronized LowPowerInfoManager getInstance() {
        if (manager == null) {
            synchronized (ConnectionManager.class) {
                manager = new LowPowerInfoManager();
            }
        }
        return manager;
    }

    public void getLowPowerInfo(String sid) {
        ChannelManagement.getInstance().getSettingInfomation(sid);
    }

    public void setPirEnable(String sid, int flag) {
        ChannelManagement.getInstance().SetPIRParam(sid, flag);
    }

    public void setPirSensitive(String sid, int sensitive) {
        ChannelManagement.getInstance().setPirSensitive(sid, sensitive);
    }

    /**
     * A fixed 0 is passed as the third argument. func is narrowed to short, so values outside
     * -32768..32767 wrap.
     */
    public void setPirDelayTimeGap(String sid, int timeGap, int func) {
        ChannelManagement.getInstance().setPIRSensitiveLever(sid, timeGap, 0, (short) func);
    }

    public static final int SETPIRENABLE = 0x00010010;
    public static final int SETPIRSENSITIVITY = 0x00010011;
    public static final int SETPIRDELAYTIMEGAP = 0x00010012;


}
