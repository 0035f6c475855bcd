/*
 * Relays playback start errors to one listener registered on the lazily created shared instance,
 * logging the error code when isLog is true; with no listener the error is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ErrorStateInterface;
import com.dordenex.utils.LogHelper;

public class ErrorStateCallback_Manager implements  ErrorStateInterface{

public static boolean isLog = true;
	
	public static ErrorStateCallback_Manager manager = null;
	public ErrorStateInterface mCallback = null;
	
	public static synchronized ErrorStateCallback_Manager getInstance() {
    	if( manager == null ) {
    		synchronized( ErrorStateCallback_Manager.class ) {
    			manager = new ErrorStateCallback_Manager();
    		}
    	}
    	return manager;
    }
	
	public void setmCallback(ErrorStateInterface mCallback){
		this.mCallback=mCallback;
	}
	
	public ErrorStateInterface getCallback(){
		if( mCallback != null ) return mCallback;
		return null;
	}

	@Override
	public void playStartError(int errorCode) {
		
		// The error code is forwarded unchanged; it is not mapped or acted on here.
		ErrorStateInterface callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(ErrorStateCallback_Manager.class.getSimpleName(), "回调 playStartError  errorCode = " + errorCode );
			callback.playStartError(errorCode);
		}
		
	}
	
	

	
	
	
}
