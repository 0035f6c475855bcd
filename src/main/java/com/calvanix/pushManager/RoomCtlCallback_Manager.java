/*
 * Receives room add, delete, list and edit results and relays each one to the registered listener
 * when one is set. Every callback then also forwards a result to the room layer's singleton. The
 * list callback keeps state between calls: each non-end RoomInfo becomes a Room holding its index
 * and name, and the end marker hands all collected rooms over in one batch.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.RoomCtlInterface;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.bean.Room;
import com.dordenex.callback.RoomImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class RoomCtlCallback_Manager implements RoomCtlInterface {

	public static RoomCtlCallback_Manager manager = null;

	public RoomCtlInterface mCallback = null;

	public static boolean isLog = true;

	/**
	 * Holds the rooms from one list fetch. It is empty again after each end marker.
	 */
	public List<Room> mRoomList=new ArrayList<Room>();
	
	/**
	 * Singleton mode
	 */
	public synchronized static RoomCtlCallback_Manager getInstance() {

		if (manager == null) {
			synchronized (RoomCtlCallback_Manager.class) {
				manager = new RoomCtlCallback_Manager();
			}
		}
		return manager;
	}

	public RoomCtlCallback_Manager() {
	}

	public RoomCtlInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(RoomCtlInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void addRoomcallback(boolean isSuccess) {
		RoomCtlInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RoomCtlCallback_Manager.class.getSimpleName(), "回调 addRoomcallback ");		
			}
			callback.addRoomcallback(isSuccess);
		}
		// This is forwarded even when no listener is registered.
		RoomImplement.getInstance().addRoomCallback(isSuccess);
		
	}

	@Override
	public void delRoomcallback(boolean isSuccess) {
		RoomCtlInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RoomCtlCallback_Manager.class.getSimpleName(), "回调 delRoomcallback ");		
			}
			callback.delRoomcallback(isSuccess);
		}
		RoomImplement.getInstance().delRoomCallback(isSuccess);
	}

	@Override
	public void getRoomcallback(RoomInfo mRoomInfo, boolean isEnd) {
		RoomCtlInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RoomCtlCallback_Manager.class.getSimpleName(), "回调 getRoomcallback ");		
			}
			callback.getRoomcallback(mRoomInfo, isEnd);
		}
		
		
		// Rooms collect across calls; the end marker hands over a copy of the list and clears
		// its own.
		if (isEnd) {
			RoomImplement.getInstance().getRoomListCallback(new ArrayList<Room>(mRoomList));
			mRoomList.clear();
		}else {
			// Non-end calls read mRoomInfo directly, so it must be non-null then. For example,
			// rooms 1 and 2 followed by an end call give the room layer a two-item list.
			Room room = new Room(mRoomInfo.getRoomIndex(),mRoomInfo.getRoomName());
			mRoomList.add(room);
		}
	}

	@Override
	public void setRoomcallback(boolean isSuccess) {
		RoomCtlInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(RoomCtlCallback_Manager.class.getSimpleName(), "回调 setRoomcallback ");		
			}
			callback.setRoomcallback(isSuccess);
		}
		// The set callback maps to the room layer's edit method.
		RoomImplement.getInstance().editRoomCallback(isSuccess);
	}

}
