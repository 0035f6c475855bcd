/*
 * Listener contract with two callbacks: the admin one passes a name string, and the guest one
 * passes a boolean.
 */
package com.calvanix.callback;

/***
 * 向手机推送用户信息的回调
 *
 */
public interface Push_UserInfoInterface {
	public void push_admin_registerUser(String name);
	//普通用户
	public void push_guest_registerUser(boolean type);
}
