/*
 * Wraps a frame's byte array with its valid length, offset, frame type, timestamp and tag; the
 * array reference is stored as given, so later writes to it show through.
 */
package com.sylato.calvanix.bean;

public class FrameBuffer {
	public int frameType;
	public byte[] data;
	public int length;
	public int offset;
	public int timestamp;
	public String tag;

	public FrameBuffer(String tag,byte[] data, int length, int offset, int frameType,
			int timestamp) {
		this.tag=tag;
		this.data = data;
		// length is set from the length argument.
		this.length = length;
		this.offset = offset;
		this.frameType = frameType;
		this.timestamp = timestamp;
	}
}
