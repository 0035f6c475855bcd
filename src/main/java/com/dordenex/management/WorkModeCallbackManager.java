/*
 * Forwards reads and writes of a device's human-sensing settings to ChannelManagement. It keeps no
 * state besides the singleton.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class WorkModeCallbackManager {

    public static WorkModeCallbackManager manager;

    public synchronized static WorkModeCallbackManager getInstance() {
        if (manager == null) {
            synchronized (ConnectionManager.class) {
                manager = new WorkModeCallbackManager();
            }
        }
        return manager;
    }
    /**
     * 获取人体感应信息
     * @param uid
     */
    public void getPirInfomation(final String uid){
        // Only requests the settings; this method returns nothing.
        ChannelManagement.getInstance().getPirInfomation(uid);
    }
    /**设置人体感应信息
     * @param DevID   设备的UID
     * @param loop    环绕感知功能开关
     * @param mode    工作模式
     * @param delay   等待时间
     */
    public void setPirInformation(String DevID , String loop , int mode , int delay){
        // loop is passed as a String, and mode and delay as ints, all unchanged.
        ChannelManagement.getInstance().setPirInformation(DevID,loop,mode,delay);
    }
}
