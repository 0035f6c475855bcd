/*
 * Serializable search hit of name, address and port; the constructor takes name before address,
 * and the empty constructor leaves null and 0.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class DeviceSearchResult implements Serializable{
	public static final long serialVersionUID = 1L;
	public String deviceAddress;	//设备的IP地址
	public String deviceName;		//设备的名称
	public int devicePort;
	
	public DeviceSearchResult(String deviceName,String deviceAddress,int devicePort){
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;
		this.devicePort = devicePort;
	}
	
	public DeviceSearchResult(){}
}
