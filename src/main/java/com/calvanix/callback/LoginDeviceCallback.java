/*
 * Listener contract with three callbacks; the first carries an int which, a password string, a
 * flag and a long time.
 */
package com.calvanix.callback;

public interface LoginDeviceCallback{
	void loginDevicecallback(int which, String passWorld, boolean flag, long time);
	void setHomeRemoval(boolean flag);
	void charmPassword(boolean flag);
}
