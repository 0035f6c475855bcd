/*
 * Listener contract whose nine callbacks each deliver a single item together with a boolean flag.
 * The item is a RoomInfo, a RoomDeviceInfo, an sSensorInfoType record, a SceneTabInfo or a
 * DeviceInfo. A few callbacks also add an int index, pos or action. Implementers receive items one
 * call at a time, not as lists, so they must gather the items themselves.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;

public interface DataChangeToSaveInterface{

	/**
	 * Delivers one RoomInfo per call, along with a boolean flag.
	 */
	public void getRoomcallback(RoomInfo room, boolean flag);
	
	//发送全部的遥控器信息到网关保存
	public void GetAllRemoteControler_callback(RoomDeviceInfo remoteInfo, boolean flag);

	//发送保存的全部预案到网关保存
	public void getAllPreset(RoomDeviceInfo remoteInfo,boolean flag);
	//发送保存在网关的情景模式到app保存
	public void getSceneItemcallback(RoomDeviceInfo remoteInfo, int index, boolean flag);
	//发送保存的温湿度传感器信息到网关保存
	public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType device, boolean flag);
	//发送保存的多通道温湿度传感器信息到网关保存
	public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType device, boolean flag);
	//发送保存的联动模式到网关保存
	public void getAllTablecallbackWithRespone(SceneTabInfo table, boolean flag, int pos);
	//点客厅同步数据
	public void getTablecallback(SceneTabInfo table, boolean flag, int action);
	//保存摄像头到房间中发送到网关
	public void getCameraInRoomListback(DeviceInfo device,boolean flag);
}
