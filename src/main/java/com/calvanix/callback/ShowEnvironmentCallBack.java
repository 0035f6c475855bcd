/*
 * Listener contract with one method that receives a RoomDeviceInfo and a boolean flag.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface ShowEnvironmentCallBack{
	public void ShowEnvironment(RoomDeviceInfo info, boolean flag);

}
