/*
 * Listener contract with two state callbacks keyed by an int deviceId; getState also carries a
 * byte array and a deviceType.
 */
package com.calvanix.callback;

public interface PowerPlugForAllOnOffInterface{
	public  void getState(int deviceId,int state,byte[] second,int deviceType);
	public  void setState(int deviceId,int state);
}
