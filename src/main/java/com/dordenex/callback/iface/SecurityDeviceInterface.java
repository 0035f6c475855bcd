/*
 * Declares callbacks for security devices: set, add and protection status report a boolean, the
 * list arrives as List<SecurityDevice>, and delete also returns an int index.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.SecurityDevice;

import java.util.List;

public interface SecurityDeviceInterface {
	public void setSecurityDeviceCallback(boolean isOK);
	public void setProtectionStatusCallback(boolean isProtectionStatus);
	public void getSecurityDevicesListCallback(List<SecurityDevice> list);
	public void addSecurityDeviceCallback(boolean isOK);
	public void delSecurityDevicesCallback(boolean isOK, int index);
}
