/*
 * Listener contract with four callbacks: three pass only a boolean flag, and the list callback
 * also passes a DeviceInfo.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.DeviceInfo;

public interface CameraInRoomInterface{
	
	void addCameraInRoomback(boolean flag);
	void delCameraInRoom(boolean flag);
	void clearCameraInRoom(boolean flag);
	void getCameraInRoomListback(DeviceInfo device,boolean flag);
	

}
