/*
 * Relays gateway device-state results to one listener set on the shared instance, logging each
 * relayed call when isLog is true; without a listener the result is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.DeviceStateByIndex;
import com.calvanix.callback.GetDeviceStateInterface;
import com.dordenex.utils.LogHelper;

public class GetDeviceStateCallback_Manager implements GetDeviceStateInterface {
	
	public static boolean isLog = true;
	
	public static GetDeviceStateCallback_Manager manager = null;
	public GetDeviceStateInterface mCallback = null;
	
	
	public static synchronized GetDeviceStateCallback_Manager getInstance() {
    	if( manager == null ) {
    		synchronized( GetDeviceStateCallback_Manager.class ) {
    			manager = new GetDeviceStateCallback_Manager();
    		}
    	}
    	return manager;
    }
	
	/**
	 * Setting a new listener replaces the old one, so only one ever receives events.
	 */
	public void setmCallback(GetDeviceStateInterface mCallback){
		this.mCallback=mCallback;
	}
	
	public GetDeviceStateInterface getCallback(){
		if( mCallback != null ) return mCallback;
		return null;
	}
	
	
	/**
	 * @param info
	 * @param isDelSuccess(true or false)
	 * 获取网关设备状态值
	 */
	@Override
	public void getDeviceStatecallback(DeviceStateByIndex info, boolean isDelSuccess) {
		
		// The DeviceStateByIndex object and the flag reach the listener as received.
		GetDeviceStateInterface callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(GetDeviceStateCallback_Manager.class.getSimpleName(), "回调 getDeviceStatecallback ");
			callback.getDeviceStatecallback(info,isDelSuccess );
		}
	}
	
	
	
}
