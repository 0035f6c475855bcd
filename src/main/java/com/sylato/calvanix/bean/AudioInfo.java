/*
 * Mutable holder for an audio stream's codec name, sample rate and bits per sample; fields are
 * public and no setter checks its value.
 */
package com.sylato.calvanix.bean;

public class AudioInfo {

	public String codec;
	public int sampleRate;
	public int bitsPerSample;

	public String getCodec() {
		return codec;
	}

	public int getBitsPerSample() {
		return bitsPerSample;
	}
	
	public void setBitsPerSample(int bitsPerSample) {
		this.bitsPerSample = bitsPerSample;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public int getSampleRate() {
		return sampleRate;
	}

}
