/*
 * Forwards panel requests for the device named by uid to the ChannelManagement singleton. Adding
 * builds a sensor-add record and writes it, deleting goes by device index, editing packs name,
 * room and type into a sensor info struct, and switch control wraps type and address in a
 * RoomDeviceInfo. Every method is void and only sends a request, so nothing here returns device
 * data.
 */
package com.dordenex.management;

import com.calvanix.pushManager.DeviceCallback_Manager;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.bean.PanelDevice;

import java.util.List;

/**
 * 面板管理
 */
public class PanelDeviceManager {

    public static PanelDeviceManager manager;

    /**
     * Creates the instance on the first call and hands back the same one afterwards; the method is
     * synchronized on the class.
     */
    public synchronized static PanelDeviceManager getInstance() {
        if(manager == null) {
            synchronized(PanelDeviceManager.class) {
                manager = new PanelDeviceManager();
            }
        }
        return manager;
    }

    /**
     * 添加面板
     */
    public void addPanelDevice(String uid,int deviceId,String code,String name){
        // Name and code are trimmed and encoded with the platform default charset, so a null name
        // or code throws NullPointerException; the four trailing byte fields are sent empty.
        ChannelManagement.getInstance().Write433Data(uid, 8450,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 200, 0, 1,
                        AVIOCTRLDEFs.tSENSOR_ALARM_ADD_INFO_STRUCT.newParsesAddInfoType(name.trim().getBytes(),deviceId,
                                code.trim().getBytes(),0,"".getBytes(),"".getBytes(),"".getBytes(),"".getBytes())), 216);
    }
    /**
     * 删除面板（一次只删除一个）
     */
    public void delPanelDevice(String uid,PanelDevice panel){

        // Only the panel's device index is used; its other fields are ignored.
        ChannelManagement.getInstance().delOneDeviceByDeviceIndex(uid,panel.getDeviceIndex());
    }
    /**
     * 修改面板
     */
    public void editPanelDevice(String uid,PanelDevice panel){
        //修改面板信息（修改名字、所属房间）
        AVIOCTRLDEFs.sSensorInfoType deviceInfo =new AVIOCTRLDEFs.sSensorInfoType();
        deviceInfo.setName(panel.getName().getBytes());
        // Each index and the type are narrowed to a byte, keeping the low 8 bits: a room index of
        // 257 is sent as 1.
        deviceInfo.setbDefenceIndex((byte) panel.getRoomIndex());
        deviceInfo.setbSensorIndex((byte) panel.getDeviceIndex());
        deviceInfo.setbSensorType((byte) panel.getDeviceType());

        ChannelManagement.getInstance().setsSensorInfoTypeDevice(uid,deviceInfo);
    }

    /**
     * 设置面板的某个开关状态
     * @param uid
     * @param address  面板中的索引
     * @param deviceType 设备类型
     * @param switchStatus 开关按钮类型
     * @param cmd 开关状态
     * @param value 参数
     */
    public void setPanelDeviceStatus(String uid,int address,int deviceType,int switchStatus,int cmd,int value){
        RoomDeviceInfo roomDevice = new RoomDeviceInfo();
        roomDevice.sensorType = deviceType;
        roomDevice.deviceIndex = address;
        // cmd is passed before switchStatus, the reverse of this method's parameter order; the
        // other RoomDeviceInfo fields keep their defaults.
        ChannelManagement.getInstance().setDeviceStatus(uid,roomDevice,cmd,switchStatus,value);
    }

    /**
     * 获取面板的详细信息
     *
     * @param uid
     */
    public void getPanelDeviceList(String uid) {
        ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(uid);
    }
    /**
     * 执行改变命名之后的开关接口
     * @param names 所有开关的名称
     * @param uid 对应的uid
     */
    public void setDeviceNameSwitch(List<String> names, List<String> uid) {
        // Unlike the other methods, this goes through DeviceCallback_Manager, and both lists are
        // passed on unchanged.
        DeviceCallback_Manager.getInstance().setDeviceNameSwitch(names,uid);
    }
    /**
     * 获取所有的开关状态
     * @param uid
     */
    public void getAllPanelStatus(String uid) {

        ChannelManagement.getInstance().getAllSensorStatusReturnByIndex(uid);
    }

}
