/*
 * Forwards room add, rename, delete and list requests to the ChannelManagement instance captured
 * when the object is built. Each request sends a new RoomInfo carrying only the fields it needs.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.bean.Room;

/**
 * 房间管理
 */
public class RoomManager {

    public static RoomManager manager;
    public ChannelManagement mChannelManagement = ChannelManagement.getInstance();

    public synchronized static RoomManager getInstance() {
        if(manager == null) {
            synchronized(RoomManager.class) {
                manager = new RoomManager();
            }
        }
        return manager;
    }

    /**
     * 添加房间
     */
    public void addRoom(String uid, String roomName) {
        RoomInfo roomInfo = new RoomInfo();
        // Only the name is set; the room index keeps its default.
        roomInfo.setRoomName(roomName);
        mChannelManagement.addRoom(uid, roomInfo);
    }

    /**
     * 编辑房间名称
     */
    public void editRoom(String uid, Room room) {

        // Carries both name and index, so the index selects the room whose name changes.
        RoomInfo roomInfo =new RoomInfo();
        roomInfo.setRoomName(room.getRoomName());
        roomInfo.setRoomIndex(room.getRoomIndex());
        mChannelManagement.setRoomName(uid, roomInfo);
    }

    /**
     * 删除房间
     *
     * @param roomIndex
     */
    public void delRoom(String uid,int roomIndex) {
        // Only the index is set, which is all that deletion needs.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomIndex(roomIndex);
        mChannelManagement.delRoom(uid, roomInfo);
    }

    /**
     * 获取房间列表
     *
     * @param uid
     */
    public void getRoomList(String uid) {
        mChannelManagement.getAllRoom(uid);
    }

}
