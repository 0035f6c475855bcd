/*
 * Pairs a room index with a room name. The no-argument constructor uses index -1 and an empty
 * name, which differs from every non-negative index.
 */
package com.dordenex.bean;

public class Room {
    /**
     * roomIndex : 1
     * roomName : 我爱我家
     */
    public Room(){  roomName="";roomIndex=-1;};


    /**
     * Stores both values as given, a null name included.
     */
    public Room(int roomIndex, String roomName) {
        this.roomIndex = roomIndex;
        this.roomName = roomName;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int roomIndex;
    public String roomName;

}
