/*
 * Listener contract with one method that receives a single int named type.
 */
package com.calvanix.callback;

/**
 * 用户信息改变
 *
 */
public interface Push_UserInofChangeInterface {
	public void push_UserInofChange(int type);
}
