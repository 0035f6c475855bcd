/*
 * Mutable start and end pair of ints; nothing checks that start does not exceed end.
 */
package com.sylato.calvanix.bean;

public class CutInfo {
	public int start;
	public int end;
	public int getEnd() {
		return end;
	}
	public int getStart() {
		return start;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public void setStart(int start) {
		this.start = start;
	}
	
}
