package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;

/**
 * Receives channel names for one sensor with several channels.
 */
public interface MultiSensorChannelStatusInterface{
	/**
	 * The flag reports whether the name read succeeded.
	 */
	public void getAllSensorChannelName(AVIOCTRLDEFs.sSensorInfoType device, boolean flag);
}
