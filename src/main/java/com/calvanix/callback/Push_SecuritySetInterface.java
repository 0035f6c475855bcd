/*
 * Listener contract with one method that receives a single boolean named type.
 */
package com.calvanix.callback;

/***
 * 设防
 *
 */
public interface Push_SecuritySetInterface {
	public void push_admin_setSecurity(boolean type);
}
