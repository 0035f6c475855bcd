/*
 * Forwards raw device-list bytes to one listener held by the shared instance; nothing is logged or
 * parsed here.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.GetAllDeviceInterface;

public class GetAllDeviceCallBack implements GetAllDeviceInterface {

	public static GetAllDeviceCallBack manager = null;
	public GetAllDeviceInterface mCallback = null;
	
	public static synchronized GetAllDeviceCallBack getInstance() {
    	if( manager == null ) {
    		synchronized( GetAllDeviceCallBack.class ) {
    			manager = new GetAllDeviceCallBack();
    		}
    	}
    	return manager;
    }
	
	public void setmCallback(GetAllDeviceInterface mCallback){
		this.mCallback=mCallback;
	}
	public GetAllDeviceInterface getCallback(){
		if( mCallback != null ) return mCallback;
		return null;
	}
	
	@Override
	public void getAllDeviceCallBack( byte[] deviceList ) {
		// With no listener set, the byte array is discarded.
		GetAllDeviceInterface callback = getCallback( );
		if(callback!=null){
			callback.getAllDeviceCallBack(deviceList);
		}
	}
	
}
