/*
 * Relays update-check answers and update results from one shared instance to a single registered
 * UpdateFileInfoInterface, and ignores them when no listener is set.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.UpdateFileInfoInterface;

public class UpdateFileInfoImplement implements UpdateFileInfoInterface {

	public static UpdateFileInfoImplement manager;
	public UpdateFileInfoInterface mCallback = null;

	/**
	 * The instance is built on first use under the method's class-level lock, so later calls
	 * return the same object.
	 */
	public static synchronized UpdateFileInfoImplement getInstance() {
		if (manager == null) {
			synchronized (PushInfoImplement.class) {
				manager = new UpdateFileInfoImplement();
			}
		}
		return manager;
	}

	public void setmCallback(UpdateFileInfoInterface mCallback) {
		this.mCallback = mCallback;
	}

	public UpdateFileInfoInterface getCallback() {
		if (mCallback != null)
			return mCallback;
		return null;
	}

	@Override
	public void checkUpdate(String sDevcieId, boolean upgrade,
			int versionCode, String sUrl) {
		// The device id, upgrade flag, version code and URL are passed through unchanged.
		UpdateFileInfoInterface in = getCallback();
		if (in != null) {
			in.checkUpdate(sDevcieId, upgrade, versionCode, sUrl);
		}
	}

	@Override
	public void checkUpdateResult(String sDevcieId, int result) {
		UpdateFileInfoInterface in = getCallback();
		if (in != null) {
			in.checkUpdateResult(sDevcieId, result);
		}
	}

}
