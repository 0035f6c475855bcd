/*
 * Declares one callback that receives a video buffer with its size, width, height, flags and the
 * AVFrame info.
 */
package com.dordenex.callback.iface;

import com.tutk.IOTC.AVFrame;

public interface LiveAboutInterface {
	public void getVideoDataCallback(String UID, byte[] videoBuf, int videoBufSize, int videoWidth, int videoHeight, int flags, AVFrame frameInfo);
}
