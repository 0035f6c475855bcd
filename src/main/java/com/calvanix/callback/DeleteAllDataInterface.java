/*
 * Listener contract with a single method that receives only a boolean flag.
 */
package com.calvanix.callback;

public interface DeleteAllDataInterface{
	
	public void delallDataCallBack(boolean flag);

}
