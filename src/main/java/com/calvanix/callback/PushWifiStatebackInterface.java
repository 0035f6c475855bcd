/*
 * Listener contract with one method that receives a device id string and an int state.
 */
package com.calvanix.callback;

public interface PushWifiStatebackInterface{
	
	public void PushWifiStatecallback(String deviceId, int state);

}
