/*
 * Lists, deletes and edits infrared appliance entries on a device through ChannelManagement.
 * Listing asks for device type 20, deletion goes by the entry's device index, and editing packs
 * the entry into a sensor-info struct.
 */
package com.dordenex.management;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.dordenex.bean.HomeApplianceInfraredDevice;

public class HomeApplianceInfraredDeviceManager {
    public static HomeApplianceInfraredDeviceManager manager;

    public static synchronized HomeApplianceInfraredDeviceManager getInstance() {
        if (manager == null) {
            synchronized (HomeApplianceInfraredDeviceManager.class) {
                manager = new HomeApplianceInfraredDeviceManager();
            }
        }
        return manager;
    }

    public void getHomeApplianceInfraredDeviceList(String sid) {
        ChannelManagement.getInstance().getDevicesByDType(sid, 20);
    }

    public void delHomeApplianceInfraredDevice(String sid, HomeApplianceInfraredDevice device){
        ChannelManagement.getInstance().delOneDeviceByDeviceIndex(sid,device.getDeviceIndex());
    }

    /**
     * The name is turned into bytes with the platform default charset. Room index, device index
     * and type are cast to byte, so only their low eight bits survive: for example, 300 becomes 44
     * and 200 becomes -56.
     */
    public void editHomeApplianceInfraredDevice(String sid, HomeApplianceInfraredDevice device){
        AVIOCTRLDEFs.sSensorInfoType deviceInfo = new AVIOCTRLDEFs.sSensorInfoType();
        deviceInfo.setName(device.getName().getBytes());
        deviceInfo.setbDefenceIndex((byte)device.getRoomIndex());
        deviceInfo.setbSensorIndex((byte)device.getDeviceIndex());
        deviceInfo.setbSensorType((byte)device.getDeviceType());
        ChannelManagement.getInstance().setsSensorInfoTypeDevice(sid,deviceInfo);
    }




}
