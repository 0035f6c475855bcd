/*
 * Listener contract with two methods, each of which receives only a boolean flag.
 */
package com.calvanix.callback;

public interface ControlSwitchAndColorInterface{
	
	public void getSwitchColorStatus(boolean flag);
	
	public void getVoiceSwitchStatus(boolean flag);

}
