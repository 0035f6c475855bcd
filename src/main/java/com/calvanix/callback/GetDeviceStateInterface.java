/*
 * Listener contract with one method that delivers a DeviceStateByIndex together with a boolean
 * flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.DeviceStateByIndex;

/**
 * 获取设备状态回调接口，然后前端获取数据
 *
 */
public interface GetDeviceStateInterface {

	public void getDeviceStatecallback(DeviceStateByIndex deviceState, boolean flag);
}
