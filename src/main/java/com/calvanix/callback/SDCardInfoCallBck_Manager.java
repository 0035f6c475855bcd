/*
 * Lazily created shared relay that forwards SD card reports to one SDCardInfoInterface listener
 * set through setmCallback. getSDCardInfo passes all eight values through unchanged and in the
 * same order. It does nothing when no listener is registered.
 */
package com.calvanix.callback;

public class SDCardInfoCallBck_Manager implements SDCardInfoInterface{
	public static SDCardInfoCallBck_Manager manager = null;
	public SDCardInfoInterface mCallback = null;
	public static synchronized SDCardInfoCallBck_Manager getInstance(){
		if (manager == null){
			synchronized (SDCardInfoCallBck_Manager.class) {
				manager = new SDCardInfoCallBck_Manager();
			}
		}
		return manager;
	}
	/**
	 * Holds only one listener: a later call replaces it, and null turns forwarding off.
	 */
	public void setmCallback(SDCardInfoInterface mCallback) {
		this.mCallback = mCallback;
	}
	public SDCardInfoInterface getCallback(){
		if(mCallback != null)
			return mCallback;
		return null;
	}
	@Override
	public void getSDCardInfo(String did, int totalFlag, int totalCapacity,
			int remainFlag, int remainCapacity, int recordFlag, int percent, int sdExsit) {
		if(mCallback != null)
			mCallback.getSDCardInfo(did, totalFlag, totalCapacity, remainFlag, remainCapacity, recordFlag, percent, sdExsit);
	}
	
}
