/*
 * Listener contract with two callbacks that pass old and new SensorChangeData, and one that passes
 * deviceType, deviceId, state and onOffValue ints.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.SensorChangeData;

public interface SensorChangeDataInterface{
	
	public void getChangeData(SensorChangeData oldData,SensorChangeData newData);
	public void pushChangeData(SensorChangeData oldData,SensorChangeData newData);
	//接收到网关push返回的数据更新，界面刷新界面
	public void getChangeDataByType(int deviceType, int deviceId, int state, int onOffValue);

}
