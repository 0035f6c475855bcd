package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class PushInfoManager {

    public static PushInfoManager manager;

    public synchronized static PushInfoManager getInstance() {
        if(manager == null) {
            synchronized(PushInfoManager.class) {
                manager = new PushInfoManager();
            }
        }
        return manager;
    }

    /**
     * 获取android端推送信息配置
     * @param uid
     */
    public synchronized  void getPushInfo(String uid){
        ChannelManagement.getInstance().getPushInfo(uid);
    }

    /**
     * 设置手机（安卓端）推送信息开关
     * @param id 设备号
     * @param type 类型
     * @param value 开关值
     */
    public synchronized void setPushInfo(String id, String type, String value){
        ChannelManagement.getInstance().setPushInfo(id, type, value);
    }

    /**
     * 获取android端推送信息配置
     * @param uid
     */
    public synchronized  void getPushInfo(String uid,boolean isNVR){
        // NVR hosts use their own push-info request; every other device uses the plain one.
        if (isNVR)
            ChannelManagement.getInstance().getNVRPushInfo(uid);
        else
            ChannelManagement.getInstance().getPushInfo(uid);
    }

    /**
     * 设置手机（安卓端）推送信息开关
     * @param id 设备号
     * @param type 类型
     * @param value 开关值
     */
    public synchronized void setPushInfo(String id, String type, String value,boolean isNVR){
        // The same NVR split applies when writing a switch value.
        if(isNVR)
            ChannelManagement.getInstance().setNVRPushInfo(id, type, value);
        else
            ChannelManagement.getInstance().setPushInfo(id, type, value);
    }

    /**
     * 配置谷歌推送
     * @param id  设备唯一识别码
     * @param value 谷歌推送平台分配的手机识别码
     */
    public void configGooglePush(String id, String value){
        // Not synchronized, unlike the other push calls.
        ChannelManagement.getInstance().configGooglePush(id, value);
    }
}
