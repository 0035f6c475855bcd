/*
 * Listener contract with one method that takes a single boolean flag; BlueToothCallback both
 * implements it and forwards it.
 */
package com.calvanix.callback;

public interface BlueToothInterface{
	
	void getCallBack(boolean flag);
	
}
