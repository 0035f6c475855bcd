/*
 * Wraps the ChannelManagement singleton in a lazily created singleton that connects to, logs into
 * and disconnects from devices named by a UID string. Every start path cuts a UID of twelve or
 * more characters to its first eleven before it calls the matching ChannelManagement start method.
 * startClient and startClientLowPower first call AddCameraItem with the full UID, then start with
 * an empty callID.
 */
package com.dordenex.management;

import android.os.SystemClock;

import com.tutk.IOTC.ChannelManagement;
import com.dordenex.utils.LogHelper;

public class ConnectionManager {
	public static ConnectionManager manager;

	/**
	 * The method is static synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized ConnectionManager getInstance() {
		if (manager == null) {
			synchronized (ConnectionManager.class) {
				manager = new ConnectionManager();
			}
		}
		return manager;
	}
	
	public static final String getLogInfo(String string) { 
		// Index 2 skips this method and its direct caller: if foo calls a log helper that calls
		// getLogInfo, the reported file, method and line belong to foo.
		StackTraceElement e = new Exception().getStackTrace()[2];
		return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s",
				e.getFileName(), e.getMethodName(), e.getLineNumber(),
				Thread.currentThread().getId(), string);
	}
	
	public void StartPPPP(String devName, String devNumber, String password, String UID, String callID, boolean useP2P) {
		LogHelper.d("test", "StartPPPP server:" + callID);
		StringBuilder sbUID = new StringBuilder();
		// A UID of 12 or more characters keeps only its first 11: a 15-character UID becomes 11
		// characters and so does a 12-character one, while an 11-character UID passes unchanged.
		if(UID.length() >= 12) 
			sbUID.append(UID.substring(0,11));
		else
			sbUID.append(UID);
		ChannelManagement.getInstance().StartPPPPPlus(devName, devNumber, password, sbUID.toString(), callID, useP2P);
	}
	public void loginGateWay(String UID, String User, String Password) {
		ChannelManagement.getInstance().loginDevice(UID, User, Password);
	}
	
	public void loginGateWayPlus(String UID, String User, String Password, boolean isNVR) {
		if(isNVR)
			ChannelManagement.getInstance().loginDeviceNVR(UID, User, Password);
		else
			ChannelManagement.getInstance().loginDevice(UID, User, Password);
	}
	
	public void makeDoorBellSleep(String UID) {
		ChannelManagement.getInstance().makeDoorBellSleep(UID);
	}
    private void startPPPPWithDelay(String devName, String devNumber, String password, final String UID, final String callID) {
    	// The sleep runs on the caller's thread; when reached through startClient, it holds the
    	// manager lock for these 100 ms.
    	SystemClock.sleep(100);
                LogHelper.d("test", "StartPPPP server:" + callID);
        		StringBuilder sbUID = new StringBuilder();
        		if(UID.length() >= 12) 
        			sbUID.append(UID.substring(0,11));
        		else
        			sbUID.append(UID);
                ChannelManagement.getInstance().StartPPPP(devName, devNumber, password, sbUID.toString(), callID);
    }
    
    private void startPPPPLowPower(String devName, String devNumber, String password, final String UID, final String callID) {
                LogHelper.d("test", "StartPPPP server:" + callID);
        		StringBuilder sbUID = new StringBuilder();
        		if(UID.length() >= 12) 
        			sbUID.append(UID.substring(0,11));
        		else
        			sbUID.append(UID);
        		ChannelManagement.getInstance().StartPPPPLowPower(devName, devNumber, password, sbUID.toString(), callID);
    }
        
    
    //DEV_Name, DEV_Number, DEVPasswrd, DEV_ID
	public synchronized void startClient(String devName, String devNumber, String password, String UID)
	{
		ChannelManagement.getInstance().AddCameraItem(devName, devNumber, password, UID);
		this.startPPPPWithDelay(devName, devNumber, password, UID, "");
	}
	
	/**
	 * Takes the same steps as startClient without the 100 ms delay; both take the instance lock,
	 * so they never interleave on one manager.
	 */
	public synchronized void startClientLowPower(String devName, String devNumber, String password, String UID)
	{
		
		ChannelManagement.getInstance().AddCameraItem(devName, devNumber, password, UID);
		this.startPPPPLowPower(devName, devNumber, password, UID, "");
	}
	
	public void stopClient(String UID)
	{
		ChannelManagement.getInstance().StopPPPP(UID);
		LogHelper.d("test", "stopClient:" + UID);
		// Unlike the start methods, this one is not synchronized; the 300 ms pause blocks the
		// caller after StopPPPP.
		SystemClock.sleep(300);
	}
}
