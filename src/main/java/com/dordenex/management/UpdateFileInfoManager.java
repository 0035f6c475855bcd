/*
 * Sends the upgrade request for a device as an 8-byte payload built from a version number, or asks
 * whether an update exists. Both methods are synchronized on the instance.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

public class UpdateFileInfoManager {

    public static UpdateFileInfoManager manager;

    public synchronized static UpdateFileInfoManager getInstance() {
        if(manager == null) {
            synchronized(UpdateFileInfoManager.class) {
                manager = new UpdateFileInfoManager();
            }
        }
        return manager;
    }

    /**
     * 远程升级
     * @param version
     */
    public synchronized void UpdateDevice(String uid,int version){
        byte[] temp = new byte[8];
        // The first four bytes are copied from Packet.intToByteArray_Little(version) and the last
        // four stay zero; a result shorter than four bytes makes arraycopy throw.
        byte[] vb = Packet.intToByteArray_Little(version);
        System.arraycopy(vb, 0, temp, 0,4);
        ChannelManagement.getInstance().setUpdatefileinfo(uid, temp);
    }
    //检测当前是否有新版本
    public synchronized void checkUpdate(String uid){
        ChannelManagement.getInstance().GetUpdatefileinfo(uid);
    }
}
