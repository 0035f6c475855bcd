/*
 * Listener contract whose ten callbacks each hand over a whole ArrayList of one kind of record:
 * remote controls, presets, SceneTabInfo tables, camera entries, sensors, rooms or scene items.
 * Four separate methods take SceneTabInfo lists, so the method that is called tells the
 * implementer which table kind it received. Unlike DataChangeToSaveInterface, no method here
 * carries a flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;

import java.util.ArrayList;

public interface DataReadyInterface{
	
	public void getAllRemoteControler_callback(ArrayList<RoomDeviceInfo> list);
	public void getTimeTablecallback(ArrayList<SceneTabInfo> list);
	public void getPresetcallback(ArrayList<RoomDeviceInfo> list);
	public void getSecurTablecallback(ArrayList<SceneTabInfo> list);
	public void getLifeTablecallback(ArrayList<SceneTabInfo> list);
	public void getChainTablecallback(ArrayList<SceneTabInfo> list);
	public void getCameraInRoomListback(ArrayList<RoomDeviceInfo> list);
	public void getDeviceNoStatuecallback(ArrayList<AVIOCTRLDEFs.sSensorInfoType> list);
	public void getRoomcallback(ArrayList<RoomInfo> list);
	public void getSceneItemcallback(ArrayList<RoomDeviceInfo> list);

}
