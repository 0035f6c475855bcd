/*
 * Listener contract with one method that receives a raw byte array, which the implementer must
 * interpret itself.
 */
package com.calvanix.callback;

/**
 * 登录设备接口
 *
 */
public interface LoginDeviceInterface {
	public void LoginDeviceCallBack(byte[] data);
}
