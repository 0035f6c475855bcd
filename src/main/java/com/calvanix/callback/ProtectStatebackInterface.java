/*
 * Listener contract with an overloaded callback that takes an int mode after the device id, or no
 * mode at all.
 */
package com.calvanix.callback;

public interface ProtectStatebackInterface{
	
	public void getAlarmProtectcallback(String deviceId, int mode, boolean flag);
	public void getAlarmProtectcallback(String deviceId, boolean flag);

}
