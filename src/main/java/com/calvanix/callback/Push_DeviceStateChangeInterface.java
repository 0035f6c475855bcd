/*
 * Listener contract with one method that receives five ints: deviceId, group, index, state and
 * value.
 */
package com.calvanix.callback;

/**
 * 设备状态改变
 *
 */
public interface Push_DeviceStateChangeInterface {
	public void push_DeviceStateChange(int deviceId, int group, int index, int state, int value);
}
