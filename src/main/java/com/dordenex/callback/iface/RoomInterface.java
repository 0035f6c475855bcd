/*
 * Declares callbacks for rooms: the list arrives as List<Room>, while add, edit and delete report
 * only a boolean outcome.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.Room;

import java.util.List;

public interface RoomInterface {
	public void getRoomListCallback(List<Room> list);
	public void addRoomCallback(boolean isOK);
	public void editRoomCallback(boolean isOK);
	public void delRoomCallback(boolean isOK);
}
