/*
 * Relays environment-data state events to one listener registered on the shared instance;
 * getEnvDeviceiStateback does nothing when no listener is set, and logs the call when isLog is
 * true.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.Env_Info;
import com.calvanix.callback.EnvDeviceiStatenfoInterface;
import com.dordenex.utils.LogHelper;

public class EnvDeviceStateCallback_Manager implements EnvDeviceiStatenfoInterface {

		public static boolean isLog = true;
		public static EnvDeviceStateCallback_Manager manager = null;
		public EnvDeviceiStatenfoInterface mCallback = null;
		
		public static synchronized EnvDeviceStateCallback_Manager getInstance() {
	    	if( manager == null ) {
	    		synchronized( EnvDeviceStateCallback_Manager.class ) {
	    			manager = new EnvDeviceStateCallback_Manager();
	    		}
	    	}
	    	return manager;
	    }
		
		/**
		 * Replaces the listener; null stops all forwarding.
		 */
		public void setmCallback(EnvDeviceiStatenfoInterface mCallback){
			this.mCallback=mCallback;
		}
		
		public EnvDeviceiStatenfoInterface getCallback(){
			if( mCallback != null ) return mCallback;
			return null;
		}
		
		/**
		 * @param info
		 * @param isDelSuccess(true or false)
		 * 获取环境数据状态值
		 */
		@Override
		public void getEnvDeviceiStateback(Env_Info info, boolean isDelSuccess) {
			
			// The Env_Info reference and the flag are passed through as received; this class keeps
			// no state from them.
			EnvDeviceiStatenfoInterface callback = getCallback( );
			if(callback!=null){
				if(isLog)LogHelper.d(EnvDeviceStateCallback_Manager.class.getSimpleName(), "回调 getEnvDeviceiStateback  " );
				callback.getEnvDeviceiStateback(info,isDelSuccess );
			}
		}
}
