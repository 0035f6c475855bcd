/*
 * Declares two callbacks: a set result with the token and an enable flag, and a get result as
 * three strings.
 */
package com.dordenex.callback.iface;

public interface PushInfoInterface {
	public void setPushInfoCallback(String pushToken, int pushEnable);
	public void getPushInfoCallback(String pushToken, String messageInfo, String pushInfo);
}
