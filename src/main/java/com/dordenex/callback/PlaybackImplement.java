/*
 * Forwards audio data callbacks (buffer, size, frame flag, codec id) from a shared instance to one
 * registered PlaybackInterface, and drops them when none is set.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.PlaybackInterface;

public class PlaybackImplement implements PlaybackInterface {
	public static PlaybackImplement manager;
	public PlaybackInterface mCallback = null;

	public static synchronized PlaybackImplement getInstance() {
		if (manager == null) {
			synchronized (PlaybackImplement.class) {
				manager = new PlaybackImplement();
			}
		}
		return manager;
	}

	public void setmCallback(PlaybackInterface mCallback) {
		this.mCallback = mCallback;
	}

	public PlaybackInterface getCallback() {
		if (mCallback != null)
			return mCallback;
		return null;
	}

	@Override
	public void callBackAudioData(byte[] pDataBuffer, int size, int isIframe,
			long codecId) {
		// The buffer array itself is passed on, and no copy is made here.
		PlaybackInterface in = getCallback();
		if (in != null)
			in.callBackAudioData(pDataBuffer, size, isIframe, codecId);
	}

}
