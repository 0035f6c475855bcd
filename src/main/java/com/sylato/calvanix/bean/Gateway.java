/*
 * Holds a gateway id and name with its DeviceInfo list. devices starts as an empty ArrayList, but
 * setDevices replaces the reference, so passing null makes getDevices return null.
 */
package com.sylato.calvanix.bean;

import java.util.ArrayList;
import java.util.List;

public class Gateway {
	public String id;
	public String name;

	public List<DeviceInfo> devices = new ArrayList<DeviceInfo>();

	public List<DeviceInfo> getDevices() {
		return devices;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDevices(List<DeviceInfo> devices) {
		this.devices = devices;
	}

	public String getId() {
		return id;
	}
}
