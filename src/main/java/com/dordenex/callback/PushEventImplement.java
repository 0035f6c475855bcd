/*
 * Relays alarm push events from one shared instance to a single registered PushEventInterface.
 * Each event's fields are logged at info level just before forwarding.
 */
package com.dordenex.callback;

import android.util.Log;

import com.dordenex.callback.iface.PushEventInterface;

public class PushEventImplement implements PushEventInterface {
	public static PushEventImplement manager;
	public PushEventInterface mCallback = null;
	public boolean isLog = true;

	public static synchronized PushEventImplement getInstance() {
		if (manager == null) {
			synchronized (PushEventImplement.class) {
				manager = new PushEventImplement();
			}
		}
		return manager;
	}

	public void setmCallback(PushEventInterface mCallback) {
		this.mCallback = mCallback;
	}

	public PushEventInterface getCallback() {
		if (mCallback != null)
			return mCallback;
		return null;
	}

	@Override
	public void pushEventCallback(String uid, long time, int currentAlarmEvent,
			int alarmMode, int sensorIndex, int temperture,
			int isHighTemperature) {
		PushEventInterface in = getCallback();
		// Logging sits inside the null check, so events that arrive with no listener are neither
		// logged nor delivered.
		if (in != null) {
			// Writes the uid, time, event type, alarm mode, sensor index, temperature and
			// high-temperature flag under the tag PushEventInterface.
			Log.i("PushEventInterface", "uid:" + uid + "       time:" + time
					+ "       eventType:" + currentAlarmEvent
					+ "       alarmmode:" + alarmMode + "       sensorIndex:"
					+ sensorIndex + "       termperature:" + temperture
					+ "       isHighTemperature:" + isHighTemperature);
			in.pushEventCallback(uid, time, currentAlarmEvent, alarmMode,
					sensorIndex, temperture, isHighTemperature);
		}
	}

}
