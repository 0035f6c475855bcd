/*
 * Declares callbacks for home-appliance devices: the list arrives as List<HomeApplianceDevice>,
 * add reports an int index, and edit and delete report only a boolean outcome.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceDevice;

import java.util.List;

public interface HomeApplianceDeviceInterface {
	public void getHomeApplianceDeviceListCallback(List<HomeApplianceDevice> list);
	public void addHomeApplianceDevice(int index);
	public void editHomeApplianceDevice(boolean isOK);
	public void deleteHomeApplianceDevice(boolean isOK);
}
