/*
 * Serializable alarm message of title, content and int timestamp, whose natural order runs from
 * newest to oldest.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

/** 新报警信息*/
public class MsgAlarmInfo implements Serializable,Comparable<MsgAlarmInfo>{
	public static final long serialVersionUID=1L;
	public String title; //报警消息的标题
	public String content;	//报警消息的内容
	public int timestamp; //报警消息的时间戳
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	public String getContent() {
		return content;
	}	
	public String getTitle() {
		return title;
	}
	public void setReserved(int r){		
	}
	
	public String describe(int r){return "";}
	
	/**
	 * Larger timestamps sort first: 200 against 100 gives -1, so sorting a list places 200 before
	 * 100, and equal timestamps give 0.
	 */
	@Override
	public int compareTo(MsgAlarmInfo msg) {
		if((this.timestamp-msg.timestamp)>0){
			return -1;
		}else if((this.timestamp-msg.timestamp)<0){
			return 1;
		}
		return 0;
	}
}
