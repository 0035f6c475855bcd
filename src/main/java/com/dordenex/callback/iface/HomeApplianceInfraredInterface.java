/*
 * Declares callbacks for infrared appliance devices: a list delivery, a set outcome, and a delete
 * outcome that also returns an int index.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceInfraredDevice;

import java.util.List;

public interface HomeApplianceInfraredInterface {
	   public void getHomeApplianceInfraredDeviceListCallback(List<HomeApplianceInfraredDevice> list);
	   public void setHomeApplianceInfraredDeviceCallback(boolean isOK);
	   public void delHomeApplianceInfraredDevicesListCallback(boolean isOK, int index);
	   
 }
