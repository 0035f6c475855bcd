/*
 * Relays login events to one listener on the shared instance, logging each relayed call when isLog
 * is true. The events are whether the password needs resetting, the host's network state, and
 * whether the host was removed. The host network state also goes to ConnectionImplement whether or
 * not a listener is registered. The other two events are dropped when no listener is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceCallback;
import com.dordenex.callback.ConnectionImplement;
import com.dordenex.utils.LogHelper;

public class LoginDeviceCallback_Manager implements LoginDeviceCallback{
	
	public static boolean isLog = true;
	
	public static LoginDeviceCallback_Manager manager = null;
	public LoginDeviceCallback mCallback = null;
	
	public static synchronized LoginDeviceCallback_Manager getInstance() {
    	if( manager == null ) {
    		synchronized( LoginDeviceCallback_Manager.class ) {
    			manager = new LoginDeviceCallback_Manager();
    		}
    	}
    	return manager;
    }
	
	public void setmCallback(LoginDeviceCallback mCallback){
		this.mCallback=mCallback;
	}
	
	public LoginDeviceCallback getCallback(){
		if( mCallback != null ) return mCallback;
		return null;
	}
	
	
	/**
	 * @param result(true or false)
	 * 获取是否需要重置密码
	 */
	@Override
	public void charmPassword(boolean result) {
		
		LoginDeviceCallback callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(LoginDeviceCallback_Manager.class.getSimpleName(), "回调 charmPassword  result = " + result );
			callback.charmPassword(result);
		}
		
	}

	/**
     * 获取主机网络状态
     * onLine:主机是否在线
     */
	@Override
	public void loginDevicecallback(int message, String addresslon, boolean onLine,long time) {
		
		// The listener is told before ConnectionImplement.startClientCallback, and both receive
		// the same four values.
		LoginDeviceCallback callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(LoginDeviceCallback_Manager.class.getSimpleName(), "回调 loginDevicecallback  message="+message);
			callback.loginDevicecallback(message,addresslon ,onLine ,time );
		}
		ConnectionImplement.getInstance().startClientCallback(message,addresslon ,onLine ,time );
	}

	/**
     * 是否被移除   result true:主机移除成功
     */
	@Override
	public void setHomeRemoval(boolean result) {
		// The removal result goes only to the listener.
		LoginDeviceCallback callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(LoginDeviceCallback_Manager.class.getSimpleName(), "回调 setHomeRemoval  result = " + result );
			callback.setHomeRemoval(result);
		}
		
	}

	
	
	
}
