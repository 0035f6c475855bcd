/*
 * Serializable log entry of int start and end times, type, subtype, status and count plus text
 * content, with a getter and setter for each. It declares no serialVersionUID, so Java derives one
 * from the class shape and a change to its members can make earlier serialized entries unreadable.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class EventLogBean implements Serializable {
	public int startTime;
	public int endTime;
	public int type;
	public int subType;
	public int status;
	public int count;
	public String content;

	public int getEndTime() {
		return endTime;
	}
	public String getContent() {
		return content;
	}
	public int getStartTime() {
		return startTime;
	}
	public int getType() {
		return type;
	}
	public int getSubType() {
		return subType;
	}
	public int getStatus() {
		return status;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getCount() {
		return count;
	}

}
