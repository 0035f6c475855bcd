/*
 * Listener contract with one method that receives a raw byte array, which the implementer must
 * interpret itself.
 */
package com.calvanix.callback;

/**
 * 获取到的所有设备信息回调接口
 * 返回数据byte[]
 *
 */
public interface GetAllDeviceInterface{
	
	public void getAllDeviceCallBack(byte[] data);

}
