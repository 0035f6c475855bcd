/*
 * Relays sensor change-data events to the registered listener, logs each one when isLog is set,
 * and drops them when no listener is set. The two data callbacks pass a pair of SensorChangeData
 * objects, and getChangeDataByType passes four integers unchanged.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SensorChangeDataInterface;
import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

public class SensorChangeDataCallback_Manager implements SensorChangeDataInterface {

	public static SensorChangeDataCallback_Manager manager = null;

	/**
	 * When this is null, every callback here does nothing, including its log line.
	 */
	public SensorChangeDataInterface mCallback = null;

	public static boolean isLog = true;

	/**
	 * Singleton mode
	 */
	public synchronized static SensorChangeDataCallback_Manager getInstance() {

		if (manager == null) {
			synchronized (SensorChangeDataCallback_Manager.class) {
				manager = new SensorChangeDataCallback_Manager();
			}
		}
		return manager;
	}

	public SensorChangeDataCallback_Manager() {
	}

	public SensorChangeDataInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(SensorChangeDataInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void getChangeData(SensorChangeData changedata,
			SensorChangeData changedata2) {
		SensorChangeDataInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SensorChangeDataCallback_Manager.class.getSimpleName(), "回调 getChangeData");
			}
			// Both objects are passed on in their given order, and neither is checked for null
			// here.
			callback.getChangeData(changedata,changedata2);
		}
	}

	@Override
	public void pushChangeData(SensorChangeData changedata,SensorChangeData changedata2) { 
		SensorChangeDataInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				LogHelper.d(SensorChangeDataCallback_Manager.class.getSimpleName(), "回调 pushChangeData");
			}
			callback.pushChangeData(changedata,changedata2);
		}
	}

	@Override
	public void getChangeDataByType(int version, int monitorID, int offset,
			int size) {
		SensorChangeDataInterface callback = getCallback();
		if (callback != null) {
			if (isLog) {
				// Besides the version, the log line includes the listener's own string form.
				LogHelper.d(SensorChangeDataCallback_Manager.class.getSimpleName(), "回调 v getChangeDataByType "+"version="+version+"    callback="+callback);
			}
			// monitorID, offset and size are passed through unchanged, and only version appears in
			// the log.
			callback.getChangeDataByType(version, monitorID,offset,size);
		}
	}

}
