/*
 * Listener contract with two callbacks, each of which receives a password string and a boolean
 * flag.
 */
package com.calvanix.callback;

public interface SystemParmInterface{
	
	public void CallBack_SetNewPasswordParam(String pwd,boolean flag);

	public void CallBack_SetNewSecurityPassword(String pwd,boolean flag);

}
