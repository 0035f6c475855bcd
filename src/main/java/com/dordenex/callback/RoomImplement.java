/*
 * Relays room list, add, delete and edit results from one shared instance to a single registered
 * RoomInterface. Each method does nothing when no listener is set.
 */
package com.dordenex.callback;

import com.dordenex.bean.Room;
import com.dordenex.callback.iface.RoomInterface;

import java.util.List;

public class RoomImplement implements RoomInterface{
	public static RoomImplement manager;
	public RoomInterface mCallback = null;
	
	/**
	 * Without braces the if still guards the whole synchronized block, so an existing instance is
	 * returned untouched.
	 */
	public static synchronized RoomImplement getInstance() {
		if (manager == null)
			synchronized (RoomImplement.class) {
				manager = new RoomImplement();
			}
		return manager;
	}
	
	
	public void setmCallback(RoomInterface mCallback) {
		this.mCallback = mCallback;
	}

	public RoomInterface getCallback() {
		if (mCallback != null)
			return mCallback;
		return null;
	}
	@Override
	public void getRoomListCallback(List<Room> result) {
		// Each callback reads the listener once, so a concurrent setmCallback cannot swap it
		// between the check and the call.
		RoomInterface in = getCallback();
		if (in != null) {
			in.getRoomListCallback(result);
		}
	}
	@Override
	public void addRoomCallback(boolean isSuccess) {
		RoomInterface in = getCallback();
		if (in != null) {
			in.addRoomCallback(isSuccess);
		}
	}
	@Override
	public void delRoomCallback(boolean isSuccess) {
		RoomInterface in = getCallback();
		if (in != null) {
			in.delRoomCallback(isSuccess);
		}
	}
	@Override
	public void editRoomCallback(boolean isSuccess) {
		RoomInterface in = getCallback();
		if (in != null) {
			in.editRoomCallback(isSuccess);
		}
	}
	
	
}
