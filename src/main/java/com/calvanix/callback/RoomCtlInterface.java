/*
 * Listener contract with four room callbacks: three pass only a flag, and getRoomcallback also
 * delivers a RoomInfo.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomInfo;

public interface RoomCtlInterface{
	
	public void addRoomcallback(boolean flag);
	public void delRoomcallback(boolean flag);
	public void getRoomcallback(RoomInfo room,boolean flag);
	public void setRoomcallback(boolean flag);

}
