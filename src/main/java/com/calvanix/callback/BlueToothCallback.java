/*
 * Lazily created shared relay that passes each getCallBack flag on to the one BlueToothInterface
 * listener set through setmCallback. Callers get the relay through getInstance and call it like
 * any listener. Calls made while no listener is set are dropped, and a later setmCallback call
 * replaces the earlier listener.
 */
package com.calvanix.callback;

public class BlueToothCallback implements BlueToothInterface{
	public static BlueToothCallback manager = null;
	public BlueToothInterface mCallback = null;
	public static synchronized BlueToothCallback getInstance(){
		if (manager == null){
			synchronized (SDCardInfoCallBck_Manager.class) {
				manager = new BlueToothCallback();
			}
		}
		return manager;
	}
	public void setmCallback(BlueToothInterface mCallback) {
		this.mCallback = mCallback;
	}
	public BlueToothInterface getCallback(){
		if(mCallback != null)
			return mCallback;
		return null;
	}
	@Override
	public void getCallBack(boolean flag) {
		if(mCallback != null)
			mCallback.getCallBack(flag);
	}
}
