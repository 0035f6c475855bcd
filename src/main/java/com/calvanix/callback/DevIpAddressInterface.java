/*
 * Listener contract with four callbacks: an IP string with a flag and a device id, two variants
 * that carry only flags, and a DevIpInfo.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.DevIpInfo;

public interface DevIpAddressInterface{
	
	public void getDevIpAddress(String ip,boolean flag,String deviceId);
	public void setNetWorkInfo(boolean flag);
	public void getNetGateLastUpdateState(boolean flag, boolean isErasable);
	public void getDevIpAndType(DevIpInfo ins);

}
