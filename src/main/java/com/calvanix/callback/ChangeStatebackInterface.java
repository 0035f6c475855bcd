/*
 * Listener contract with one method that receives a RoomDeviceInfo and no flag.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface ChangeStatebackInterface{
	
	public void StateChanged(RoomDeviceInfo info);

}
