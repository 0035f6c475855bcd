/*
 * Declares callbacks for key learning: key info arrives as a HomeApplianceKeyInfo, each request
 * reports a boolean outcome, and the two push_ methods take no arguments.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceKeyInfo;

public interface HomeApplianceDeviceLearnInterface {
	public void getHomeApplianceDeviceKeyInfoCallback(HomeApplianceKeyInfo info);
    public void setCustomerNameCallback(boolean isSuccess);
    public void startLearnCallback(boolean isOK); 
	public void stopLearnCallback(boolean isOK); 
	public void sendRemoteControlerKeyInfoCallback(boolean isOK); 
	public void push_learnSuccess();
	public void push_learnTimeout();
}
