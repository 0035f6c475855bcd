/*
 * Relays the index of a newly added infrared tab to one listener on the shared instance, logging
 * it when isLog is true; with no listener the index is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.InfraredInterface;
import com.dordenex.utils.LogHelper;

public class InfraredCallback_Manager implements InfraredInterface{
	
	public static boolean isLog = true;
	
	public static InfraredCallback_Manager manager = null;
	public InfraredInterface mCallback = null;
	
	public static synchronized InfraredCallback_Manager getInstance() {
    	if( manager == null ) {
    		synchronized( InfraredCallback_Manager.class ) {
    			manager = new InfraredCallback_Manager();
    		}
    	}
    	return manager;
    }
	
	public void setmCallback(InfraredInterface mCallback){
		this.mCallback=mCallback;
	}
	
	public InfraredInterface getCallback(){
		if( mCallback != null ) return mCallback;
		return null;
	}
	

	@Override
	public void addInfraredTabCallBack(int infraredTabIndex) {

		// The tab index is forwarded unchanged; this class keeps no tab state.
		InfraredInterface callback = getCallback( );
		if(callback!=null){
			if(isLog)LogHelper.d(InfraredCallback_Manager.class.getSimpleName(), "回调 addInfraredTabCallBack  tabIndex = " + infraredTabIndex );
			callback.addInfraredTabCallBack(infraredTabIndex);
		}
		
	}
	

}
