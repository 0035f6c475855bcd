/*
 * Lazily created shared relay for getAllSensorChannelName. It both implements
 * MultiSensorChannelStatusInterface and holds one instance of it, so producers call the relay and
 * the listener currently set through setCallBack receives the device and flag unchanged. Only one
 * listener is held at a time. Calls made while none is set are discarded without error, so results
 * sent before registration are lost.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;

public class MultiSensorChannelStatusCallBack  implements MultiSensorChannelStatusInterface{
	public static MultiSensorChannelStatusCallBack  mMultiSensorChannelStatusCallBack = null;
	public  MultiSensorChannelStatusInterface mMultiSensorChannelStatusInterface = null;
	
	
	public static MultiSensorChannelStatusCallBack getInstance(){
		if(mMultiSensorChannelStatusCallBack == null){
			mMultiSensorChannelStatusCallBack = new MultiSensorChannelStatusCallBack();
		}
		return mMultiSensorChannelStatusCallBack;
	}
	
	public MultiSensorChannelStatusInterface getCallback(){
		if(mMultiSensorChannelStatusInterface != null)
			return mMultiSensorChannelStatusInterface;
		return null;
	}
	/**
	 * Replaces any earlier listener; passing null stops all forwarding.
	 */
	public  void  setCallBack(MultiSensorChannelStatusInterface callback){
		mMultiSensorChannelStatusInterface = callback;
	}
	
	@Override
	public  void   getAllSensorChannelName(AVIOCTRLDEFs.sSensorInfoType device, boolean flag){
		if(mMultiSensorChannelStatusInterface != null)
			mMultiSensorChannelStatusInterface.getAllSensorChannelName(device, flag);
	}
}
