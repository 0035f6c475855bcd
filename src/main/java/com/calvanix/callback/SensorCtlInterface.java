/*
 * Listener contract with four preset callbacks: add and delete pass only a flag, get passes an
 * sSensorInfoType record, and getAllPreset passes a RoomDeviceInfo.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface SensorCtlInterface{

	public void addSensorInPresetCallback(boolean flag);
	
	public void getSensorInPresetCallback(AVIOCTRLDEFs.sSensorInfoType info, boolean flag);
	
	public void delSensorInPresetCallback(boolean flag);

	public void getAllPreset(RoomDeviceInfo roomDevice, boolean flag);

}
