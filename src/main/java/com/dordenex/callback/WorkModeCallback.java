/*
 * Relays PIR setting results from one shared instance to a single registered WorkModeInterface.
 * The get callback also passes on the JSON object it receives.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.WorkModeInterface;

import org.json.JSONObject;

public class WorkModeCallback implements WorkModeInterface {

	public static WorkModeCallback mKannSkyDoorBellWorkModeCallback;

	/**
	 * The listener is static, so every WorkModeCallback object shares it, and it stays set until
	 * setCallback replaces it.
	 */
	public static WorkModeInterface mKannskyDoorbellLowPowerWorkModeInterface;

	public static WorkModeCallback getInstance() {
		// The null check and the creation both run inside the class lock, so only one instance is
		// made.
		synchronized (WorkModeCallback.class) {
			if (mKannSkyDoorBellWorkModeCallback == null) {
				mKannSkyDoorBellWorkModeCallback = new WorkModeCallback();
			}
			return mKannSkyDoorBellWorkModeCallback;
		}
	}

	public void setCallback(WorkModeInterface cb) {
		mKannskyDoorbellLowPowerWorkModeInterface = cb;
	}

	public WorkModeInterface getCallback() {
		if (mKannskyDoorbellLowPowerWorkModeInterface != null) {
			return mKannskyDoorbellLowPowerWorkModeInterface;
		}
		return null;
	}

	@Override
	public void setPirInfomation(boolean succeed) {
		WorkModeInterface cb = getCallback();
		if (null != cb) {
			cb.setPirInfomation(succeed);
		}
	}

	@Override
	public void getPirInfomation(boolean succeed, JSONObject obj) {
		WorkModeInterface cb = getCallback();
		if (null != cb) {
			cb.getPirInfomation(succeed, obj);
		}
	}

}
