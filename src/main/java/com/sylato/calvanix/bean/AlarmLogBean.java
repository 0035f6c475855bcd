/*
 * Serializable record of one alarm log entry, keeping every field as a string with plain getters
 * and setters and a toString for logging.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class AlarmLogBean implements Serializable{

	/**
	 * Fixed at 1; Java serialization checks it when reading an object back, so changing it makes
	 * earlier serialized entries fail to load.
	 */
	public static final long serialVersionUID=1L;
	public String did;// 设备的did
	public String camName;// 设备昵称
	public String createTime;	//创建时间
	public String content;	//信息
	

	public String getCamName() {
		return camName;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDid() {
		return did;
	}
	public void setCamName(String camName) {
		this.camName = camName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDid(String did) {
		this.did = did;
	}
	@Override
	public String toString() {
		return "AlarmLogBean [camName=" + camName + ", did=" + did
				+ ", content=" + content + ", createtime=" + createTime + "]";
	}

}
