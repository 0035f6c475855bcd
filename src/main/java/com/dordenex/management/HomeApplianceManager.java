/*
 * Manages remote-controller appliances on a device: it creates, deletes, renames and lists them,
 * reads their key info, and learns, sends and renames their keys. Every call forwards to
 * ChannelManagement and returns nothing. The ChannelManagement singleton is cached at
 * construction, but editHomeApplianceDevice looks it up again.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class HomeApplianceManager {
    public static HomeApplianceManager manager;
    /**
     * Set once in the constructor. Since getInstance keeps a single manager, all callers share
     * this reference.
     */
    public ChannelManagement mChannelManagement;

    public HomeApplianceManager() {
        mChannelManagement = ChannelManagement.getInstance();
    }

    public static synchronized HomeApplianceManager getInstance() {
        if (manager == null) {
            synchronized (HomeApplianceManager.class) {
                manager = new HomeApplianceManager();
            }
        }
        return manager;
    }

    /**
     * The arguments are reordered for the channel call, with type and roomIndex coming before
     * name.
     */
    public void addHomeApplianceDevice(String sid, String name, int type, int roomIndex) {
        mChannelManagement.createRemoteControler(
                sid, type, roomIndex, name
        );
    }

    public void deleteHomeApplianceDevice(String sid, int deviceIndex) {
        mChannelManagement.deloneRemoteControlerByListIndex(
                sid, deviceIndex
        );
    }

    /**
     * newName is turned into bytes with the platform default charset, so a null name throws
     * NullPointerException here.
     */
    public void editHomeApplianceDevice(String sid, int deviceIndex, String newName) {
        ChannelManagement.getInstance().reNameRemoteControler(
                sid, deviceIndex, (newName.getBytes())
        );
    }

    public void getHomeApplianceDeviceList(String sid) {
        mChannelManagement.getAllRemoteControler(
                sid
        );
    }

    public void getHomeApplianceDeviceKeyInfo(String sid, int deviceIndex) {
        mChannelManagement.getRemoteControlerKeyInfo(
                sid, deviceIndex
        );
    }

    public void startLearn(String sid, int deviceIndex, int keyType) {
        mChannelManagement.learnRemoteControlerKeyInfo(
                sid, deviceIndex, keyType
        );
    }

    public void stopLearn(String sid, int deviceIndex, int keyType) {
        mChannelManagement.stopLearnRemoteControlerKeyInfo(
                sid, deviceIndex, keyType
        );
    }

    public void sendRemoteControlerKeyInfo(String sid, int deviceIndex, int keyType) {
        mChannelManagement.sendRemoteControlerKeyInfo(
                sid, deviceIndex, keyType
        );
    }

    /**
     * keyType 4 and 0xd (13) send flag 0, and every other keyType sends 1; for example, keyType 5
     * gives 1 and keyType 13 gives 0. Only this flag is forwarded, not keyType itself.
     */
    public void setCustomerName(String sid, int deviceIndex, int keyType, String name) {
        boolean isSetCircleIndexName = true;
        if ((keyType == 4) || (keyType == 0xd)) {
            isSetCircleIndexName = false;
        }
        mChannelManagement.changeRemoteControlerKeyInfoName(
                sid, deviceIndex, isSetCircleIndexName ? 1 : 0, name
        );
    }
}
