/*
 * Lazily created shared relay that implements PowerPlugForAllOnOffInterface. getState and setState
 * calls are passed unchanged to the single listener set through setCallBack. When no listener is
 * set, they are dropped. Registering a new listener replaces the previous one, so only the most
 * recent registrant receives state updates.
 */
package com.calvanix.callback;

public class PowerPlugForAllOnOffCallBack implements PowerPlugForAllOnOffInterface{
	public static PowerPlugForAllOnOffCallBack  mPowerPlugForAllOnOffCallBack = null;
	public  PowerPlugForAllOnOffInterface mPowerPlugForAllOnOffInterface = null;
	
	
	public static PowerPlugForAllOnOffCallBack getInstance(){
		if(mPowerPlugForAllOnOffCallBack == null){
			mPowerPlugForAllOnOffCallBack = new PowerPlugForAllOnOffCallBack();
		}
		return mPowerPlugForAllOnOffCallBack;
	}
	/**
	 * Passing null detaches the current listener, after which both forwarding methods do nothing.
	 */
	public void setCallBack(PowerPlugForAllOnOffInterface callback){
		mPowerPlugForAllOnOffInterface = callback;
	}

	@Override
	public void getState(int deviceId, int state, byte[] second,int deviceType) {
		if(mPowerPlugForAllOnOffInterface!=null){
			mPowerPlugForAllOnOffInterface.getState(deviceId, state, second,deviceType);
		}
	}

	@Override
	public void setState(int deviceId, int state) {
		if(mPowerPlugForAllOnOffInterface!=null){
			mPowerPlugForAllOnOffInterface.setState(deviceId, state);
		}
	}
	
}
