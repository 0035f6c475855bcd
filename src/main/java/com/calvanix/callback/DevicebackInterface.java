/*
 * Listener contract with eight device callbacks, each carrying a boolean flag. Some also pass an
 * int type, a second boolean, an sSensorInfoType record or a DeviceWithState. Three methods share
 * the same sSensorInfoType-plus-flag signature, so the implementer can tell those results apart
 * only by which method was called.
 */
package com.calvanix.callback;

import com.calvanix.bean.DeviceWithState;
import com.tutk.IOTC.AVIOCTRLDEFs;

public interface DevicebackInterface{
	
	public void addDevicecallback(boolean flag);
	public void delDevicecallback(boolean flag,int type);
	public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType device, boolean flag);
	/**
	 * 多通道传感器  回调
	 * @param device
	 * @param flag
	 */
	public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType device, boolean flag);
	public void setDevicecallback(boolean flag);
	public void getDeviceWithStatuecallback(DeviceWithState deviceWS, boolean flag);
	public void getNetGateLastUpdateState(boolean flag, boolean isErasable);
	public void getDeviceWithTypeCallback(AVIOCTRLDEFs.sSensorInfoType device, boolean flag);

}
