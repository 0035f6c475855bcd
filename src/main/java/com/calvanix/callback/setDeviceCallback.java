/*
 * Listener contract with one method that receives only a boolean flag, the same signature as
 * setDevicecallback in DevicebackInterface.
 */
package com.calvanix.callback;

public interface setDeviceCallback{
	public void setDevicecallback(boolean flag);
}
