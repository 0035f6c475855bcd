/*
 * Listener contract with one method that receives a whole List of SWifiAp entries at once.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.List;

public interface WifiCallBackInterface{
	public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> list);

}
