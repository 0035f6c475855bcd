/*
 * Relays arming-state and alarm events to one listener on the shared instance. One overload
 * carries a message with the alarm flag; the other carries a numeric result for a device
 * identified by address. Both drop the event when no listener is set, and both log when isLog is
 * true.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ProtectStatebackInterface;
import com.dordenex.utils.LogHelper;

public class GetProtectStateCallback_Manager implements ProtectStatebackInterface {
	
	public static boolean isLog = true;
	
	public static GetProtectStateCallback_Manager manager = null;
	public ProtectStatebackInterface mCallback = null;
	
	
	public static synchronized GetProtectStateCallback_Manager getInstance() {
    	if( manager == null ) {
    		synchronized( GetProtectStateCallback_Manager.class ) {
    			manager = new GetProtectStateCallback_Manager();
    		}
    	}
    	return manager;
    }
	
	public void setmCallback(ProtectStatebackInterface mCallback){
		this.mCallback=mCallback;
	}
	
	public ProtectStatebackInterface getCallback(){
		if( mCallback != null )return mCallback;
		return null;
	}
	
	
	/**
	 * @param message
	 * @param isAlarm(true or false)
	 * 获取布防状态返回，每次进入布防页面所返回
	 */
	@Override
	public void getAlarmProtectcallback(String message, boolean isAlarm) {
		// Only the alarm flag is logged; the message is passed through without being logged.
		ProtectStatebackInterface callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(GetProtectStateCallback_Manager.class.getSimpleName(), "回调 getAlarmProtectcallback isAlarm="+isAlarm);
			callback.getAlarmProtectcallback(message,isAlarm );
		}
	}
	/**
	 * @param macAddress
	 * @param Result
	 * @param isAlarm(true or false)
	 * 当某一个设备触发报警产生时
	 */
	@Override
	public void getAlarmProtectcallback(String macAddress, int Result,
			boolean isAlarm) {
		
		// The result is logged under the label bState and forwarded with the address and flag
		// unchanged.
		ProtectStatebackInterface callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(GetProtectStateCallback_Manager.class.getSimpleName(), "回调 getAlarmProtectcallback bState="+Result);
			callback.getAlarmProtectcallback(macAddress,Result ,isAlarm);
		}
	}
}
