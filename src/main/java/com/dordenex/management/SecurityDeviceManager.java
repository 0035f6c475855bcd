/*
 * Forwards security-device requests for a uid to ChannelManagement: adding writes the same
 * sensor-add record as a panel, deleting goes by device index, editing sends name, room and type,
 * and arming and listing go through alarm-sensor calls. Nothing is stored besides the singleton.
 */
package com.dordenex.management;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.dordenex.bean.SecurityDevice;

public class SecurityDeviceManager {
    public static SecurityDeviceManager manager;

    /**
     * Creates the instance on the first call and hands back the same one afterwards.
     */
    public synchronized static SecurityDeviceManager getInstance() {
        if(manager == null) {
            synchronized(PanelDeviceManager.class) {
                manager = new SecurityDeviceManager();
            }
        }
        return manager;
    }

    /**
     * 添加防护标记
     */
    public void addSecurityDevice(String uid, int deviceId, String code, String name){
        // Builds the same record as addPanelDevice: name and code are trimmed and encoded with the
        // default charset, so null throws NullPointerException, and the four trailing fields are
        // empty.
        ChannelManagement.getInstance().Write433Data(uid, 8450,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 200, 0, 1,
                        AVIOCTRLDEFs.tSENSOR_ALARM_ADD_INFO_STRUCT.newParsesAddInfoType(name.trim().getBytes(),deviceId,
                                code.trim().getBytes(),0,"".getBytes(),"".getBytes(),"".getBytes(),"".getBytes())), 216);
    }

    /**
     * 删除标记
     */
    public void delSecurityDevice(String uid, SecurityDevice device) {

        // Only the device index is used.
        ChannelManagement.getInstance().delOneDeviceByDeviceIndex(uid,device.getDeviceIndex());
    }

    /**
     * 修改设备
     */
    public void editSecurityDevice(String uid, SecurityDevice device) {
        AVIOCTRLDEFs.sSensorInfoType deviceInfo =new AVIOCTRLDEFs.sSensorInfoType();
        // Index and type values are narrowed to a byte, keeping the low 8 bits, e.g. 300 becomes
        // 44.
        deviceInfo.setName(device.getName().getBytes());
        deviceInfo.setbDefenceIndex((byte) device.getRoomIndex());
        deviceInfo.setbSensorIndex((byte) device.getDeviceIndex());
        deviceInfo.setbSensorType((byte) device.getDeviceType());

        ChannelManagement.getInstance().setsSensorInfoTypeDevice(uid,deviceInfo);
    }

    /**
     * 设置设备的防护状态（布防、撤防）
     */
    public void setProtectionStatus(String uid,int address,boolean isAlarm){
        //address 布防撤防传递的地址
        //isAlarm 布防撤防状态
        ChannelManagement.getInstance().setAlarmSensorState(uid,address,isAlarm);
    }

    /**获取所有的标记设备的状态
     *
     * @param uid
     */
    public void getSecurityDeviceList(String uid) {
        // Requests the alarm state of all sensors on the device.
        ChannelManagement.getInstance().getAllAlarmSensorState(uid);
    }

}
