/*
 * Declares uid-keyed callbacks: operatingResult reports an operation type and a success flag, and
 * each of the other methods delivers one int value.
 */
package com.dordenex.callback.iface;

public interface LowPowerInfoInterface {
	public void operatingResult(String uid, int type, boolean result);
	public void getBatteries(String uid, int value);
	public void getPirSensitivity(String uid, int value);
	public void getPirDelayTimeGap(String uid, int value);
	public void getPirEnable(String uid, int value);
}
