/*
 * Declares two uid-keyed callbacks: one delivers a list of DeviceLogInfo entries, the other a
 * single entry with two flags.
 */
package com.dordenex.callback.iface;

import com.calvanix.bean.DeviceLogInfo;

import java.util.List;

public interface DeviceLogInfoInterface {
	   public void getDeviceLog(String uid, List<DeviceLogInfo> logList);
	   public void getDoorBellLog (String uid, boolean hasBerry, 
				boolean isActiveCall,
				DeviceLogInfo info);
}
