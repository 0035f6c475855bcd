/*
 * Listener contract with one method that takes no parameters, so the call itself is the signal.
 */
package com.calvanix.callback;

public interface Push_UserLogOutInterface {
	public void push_LogOut();

}
