/*
 * Holds a single room index, which is set in the constructor and can be changed through the
 * setter.
 */
package com.calvanix.bean;

public class Fixation {
    public int room_index;

    public Fixation( int room_index) {
        this.room_index = room_index;
    }

    public int getRoom_index() {
        return room_index;
    }

    public void setRoom_index(int room_index) {
        this.room_index = room_index;
    }
}
