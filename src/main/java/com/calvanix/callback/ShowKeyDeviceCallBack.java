/*
 * Listener contract with two methods, both of which receive a RoomDeviceInfo and a boolean flag.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface ShowKeyDeviceCallBack{
	public void ShowKeyPage(RoomDeviceInfo info,boolean flag);
	public void ShowPresetPage(RoomDeviceInfo info, boolean flag);

}
