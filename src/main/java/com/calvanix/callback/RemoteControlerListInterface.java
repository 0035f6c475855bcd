/*
 * Listener contract with ten remote-control callbacks. CreateRemoteControler_callback reports an
 * int named flag rather than a boolean, so it can carry more than two outcomes. Two methods also
 * deliver a RoomDeviceInfo or a RemoteControlerKeyInfo with their flag. The remaining seven pass
 * only a boolean flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.RemoteControlerKeyInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface RemoteControlerListInterface{
	
	public void CreateRemoteControler_callback(int flag);
	
	public void GetAllRemoteControler_callback(RoomDeviceInfo remoteInfo, boolean flag);
	
	public void LearnRemoteControlerKeyInfo_callback(boolean flag);
	
	public void StopLearnRemoteControlerKeyInfo_callback(boolean flag);
	
	public void EditRemoteControler_callback(boolean flag);
	
	public void DeloneRemoteControler(boolean flag);
	
	public void GetRemoteControlerKeyInfo_callback(RemoteControlerKeyInfo remoteInfo, boolean flag);
	
	public void RemoteControlerKeyInfoSend_callback(boolean flag);
	
	public void ClearRemoteControler_callback(boolean flag);
	public void RemoteCustomKeyName_callback(boolean flag);

}
