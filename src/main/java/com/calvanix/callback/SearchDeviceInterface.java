/*
 * Listener contract with one method that receives a raw byte array, which the implementer must
 * interpret itself.
 */
package com.calvanix.callback;

public interface SearchDeviceInterface {
	
	public void searchDeviceCallBack(byte[] data);

}
