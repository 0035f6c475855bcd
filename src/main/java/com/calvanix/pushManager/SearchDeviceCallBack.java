/*
 * Relays raw device-search bytes to the registered listener when one is set. The array is passed
 * on as it arrives, with no logging or parsing.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SearchDeviceInterface;

public class SearchDeviceCallBack implements SearchDeviceInterface {

	public static SearchDeviceCallBack manager = null;

	/**
	 * Only one listener is held, and setmCallback replaces it.
	 */
	public SearchDeviceInterface mCallback = null;


	/**
	 * Singleton mode
	 */
	public synchronized static SearchDeviceCallBack getInstance() {

		if (manager == null) {
			synchronized (LoginDeviceCallBack.class) {
				manager = new SearchDeviceCallBack();
			}
		}
		return manager;
	}

	public SearchDeviceCallBack() {
	}

	public SearchDeviceInterface getCallback() {
		if (mCallback != null) {
			return mCallback;
		}
		return null;
	}

	public void setmCallback(SearchDeviceInterface callback) {
		this.mCallback = callback;
	}

	@Override
	public void searchDeviceCallBack(byte[] data) {
		SearchDeviceInterface callback = getCallback();
		if (mCallback != null) {
			mCallback.searchDeviceCallBack(data);
		}
	}

}
