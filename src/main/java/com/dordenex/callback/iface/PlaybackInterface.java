/*
 * Declares one callback that receives a PCM audio buffer with its size, sample rate and timestamp.
 */
package com.dordenex.callback.iface;

public interface PlaybackInterface {
	public void callBackAudioData(byte[] pcm, int size, int sampleRate, long timestamp);
}
