/*
 * Mutable image record with getters and setters for path, name, time, device and url; the selected
 * flag has no accessor and is read and set directly, and no setter checks its argument.
 */
package com.sylato.calvanix.bean;

public class ImageInfo {
	public String path;	//图片路径
	public String name;	//图片名称
	public long time;		//图片产生时间
	public DeviceInfo device;	//图片设备
	public boolean selected;	//是否选中
	public String url;			//远程链接
	

	public DeviceInfo getDevice() {
		return device;
	}
	public long getTime() {
		return time;
	}
	public String getPath() {
		return path;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getUrl() {
		return url;
	}
	public String getName() {
		return name;
	}		

}
