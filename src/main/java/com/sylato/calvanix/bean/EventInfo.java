/*
 * Serializable record of one event, built in one of two shapes: type, start time, file size, MP4
 * time and status, or a STimeDay with two channel bytes and a duration. Fields not set by the
 * chosen constructor stay zero or null, and every instance gets a random eventId.
 */
package com.sylato.calvanix.bean;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.Serializable;
import java.util.UUID;

public class EventInfo implements Serializable {
	// 常用
	public static byte EVENT_NONE = (byte) 0;
	public static byte EVENT_MOTION = (byte) 1;
	public static byte EVENT_SOUND = (byte) 2;
	public static byte EVENT_IO = (byte) 3;
	public static byte EVENT_FACE = (byte) 4;
	public static byte EVENT_HUMAN = (byte) 5;
	public static byte EVENT_LINE = (byte) 6;
	public static byte EVENT_RECORD = (byte) 16;
	public static byte EVENT_SNAPSHOT = (byte) 17;
	/**
	 * EVENT_ALL holds 1 like EVENT_MOTION and EVENT_UNKNOWN holds 0 like EVENT_NONE, so a value
	 * alone cannot tell these pairs apart.
	 */
	public static byte EVENT_ALL = (byte) 1;
	public static byte EVENT_UNKNOWN = (byte) 0;

	public static final long serialVersionUID = 1L;
	/**
	 * A fresh UUID per instance, so two events built from identical arguments still have different
	 * ids.
	 */
	public String eventId = UUID.randomUUID().toString();
	public int eventType;
	public int startTime;
	public int eventStatus;
	public short mp4Time;
	public int fileSize;

	public AVIOCTRLDEFs.STimeDay timeDay;
	public byte channel; // startchn
	public byte slot; // endchn
	public short duration;

	public EventInfo(int eventType, int startTime, int filesize, short m4tTime,
			int eventStatus) {
		super();
		this.eventType = eventType;
		this.startTime = startTime;
		this.fileSize = filesize;
		this.mp4Time = m4tTime;
		this.eventStatus = eventStatus;
	}


	public EventInfo(AVIOCTRLDEFs.STimeDay timeDay, byte chn, byte endchn, short duration) {
		super();
		this.timeDay = timeDay;
		this.channel = chn;
		this.slot = endchn;
		this.duration = duration;
	}

	/**
	 * Prints only the fields set by the first constructor, so an event built from STimeDay shows
	 * zeros for all of them.
	 */
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("Event [eventType=")
		    .append(eventType)
		    .append(", eventStartTime=")
		    .append(startTime)
		    .append(", EventStatus=")
		    .append(eventStatus)
		    .append(", Mp4Time=")
		    .append(mp4Time)
		    .append(", filesize=")
		    .append(fileSize)
		    .append("]");
		return sb.toString();
	}


}
