/*
 * Passes raw login device-list bytes to one listener held by the shared instance, with no logging
 * or processing.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceInterface;

public class LoginDeviceCallBack implements LoginDeviceInterface {

	public static LoginDeviceCallBack manager = null;
	public LoginDeviceInterface mCallback = null;
	
	public static synchronized LoginDeviceCallBack getInstance() {
    	if( manager == null ) {
    		synchronized( LoginDeviceCallBack.class ) {
    			manager = new LoginDeviceCallBack();
    		}
    	}
    	return manager;
    }
	
	public void setmCallback(LoginDeviceInterface mCallback){
		this.mCallback=mCallback;
	}
	public LoginDeviceInterface getCallback(){
		if( mCallback != null ) return mCallback;
		return null;
	}
	
	@Override
	public void LoginDeviceCallBack( byte[] deviceList ) {
		// Without a listener the bytes are discarded.
		LoginDeviceInterface callback = getCallback( );
		if(callback!=null){
			callback.LoginDeviceCallBack(deviceList);
		}
	}
	
}
