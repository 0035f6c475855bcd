/*
 * Listener contract with one method that delivers a boolean flag together with a RoomInfo.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomInfo;

public interface AddRoomCtlInterface{
	
	public void addRoomCallBack(boolean flag, RoomInfo room);

	
}
