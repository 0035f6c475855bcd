/*
 * Declares callbacks for panel devices. Set, status-set and add report a boolean, two list
 * callbacks deliver List<PanelDevice>, and getAllPanelStatus delivers List<PanelDeviceStatus>.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.PanelDeviceStatus;

import java.util.List;

public interface PanelDeviceInterface {
	public void setDeviceCallback(boolean isOK);
	public void setPanelDeviceStatusCallback(boolean isOK);
	public void getPanelDevicesListCallback(List<PanelDevice> panelDeviceList);
	public void getPanelMasterDeviceListCallback(List<PanelDevice> panelMasterDeviceList);
	public void addPanelDeviceCallback(boolean isOK);
	/**
	 * Besides the boolean outcome, a delete also reports an int index.
	 */
	public void delPanelDevicesListCallback(boolean isOK, int index);
	public void getAllPanelStatus(List<PanelDeviceStatus> codeStatusList);
}
