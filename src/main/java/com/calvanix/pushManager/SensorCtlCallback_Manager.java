/*
 * Relays sensor-in-preset results and preset lists to a registered listener, and does nothing when
 * no listener is set. Every callback passes its arguments straight through with no logging or
 * conversion.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SensorCtlInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public class SensorCtlCallback_Manager implements SensorCtlInterface {

	public static SensorCtlCallback_Manager manager = null;

	/**
	 * Only one listener is held, and setmCallback replaces it.
	 */
	public SensorCtlInterface mCallback = null;

	public static boolean isLog = true;  

	/**
	 * Singleton mode
	 */
	public synchronized static SensorCtlCallback_Manager getInstance() {

		if (manager == null) {
			synchronized (SensorCtlCallback_Manager.class) {
				manager = new SensorCtlCallback_Manager();
			}
		}
		return manager;
	}

	public SensorCtlCallback_Manager() {
	}

	public SensorCtlInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(SensorCtlInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void getSensorInPresetCallback(AVIOCTRLDEFs.sSensorInfoType mSensorInfoType,
			boolean isend) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			// The nested AVIOCTRLDEFs info type is passed through as received.
			callback.getSensorInPresetCallback(mSensorInfoType, isend);
		}
	}

	@Override
	public void addSensorInPresetCallback(boolean issucceed) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			callback.addSensorInPresetCallback(issucceed);
		}
	}

	@Override
	public void delSensorInPresetCallback(boolean issucceed) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			callback.delSensorInPresetCallback(issucceed);
		}
	}

	@Override
	public void getAllPreset(RoomDeviceInfo mRoomDeviceInfo, boolean isend) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			// isend passes through, and no preset list is built here.
			callback.getAllPreset(mRoomDeviceInfo, isend);
		}
	}

}
