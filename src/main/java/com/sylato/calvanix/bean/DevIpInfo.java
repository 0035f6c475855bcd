/*
 * Serializable bundle of a device's network settings: address, gateway, netmask and DNS strings, a
 * current link type, and a run of int settings with a boolean enable flag. The copy constructor
 * transfers only the int settings and ipEnabled, so the string fields and iCurLinkType stay null
 * or zero in the copy until set afterwards.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class DevIpInfo implements Serializable{

	/**
	 * Changing this number makes Java serialization reject objects stored under the old one, even
	 * when the fields still match.
	 */
	public static final long serialVersionUID = -2634083801148643119L;

	public String ipAddress;

	public String gateway;

	public String netmask;

	public String dnsServer;

	public String subNetMask;

	public String dns;

	public int iCurLinkType;
	
	public int ipSettingA;
    public int ipSettingB;
    public int ipSettingC;
    public int ipSettingD;
    public int ipSettingE;
    public int ipSettingG;
    public int ipSettingH;
    public int ipSettingI;
    public int ipSettingJ;
    public int ipSettingK;
    public int ipSettingM;
    public int ipSettingN;
    public int ipSettingO;
    public int ipSettingP;
    public int ipSettingQ;
    public int ipSettingS;
    public int ipSettingT;
    public int ipSettingU;
    public int ipSettingV;
    public int ipSettingW;
    public boolean ipEnabled;
    public int ipSettingZ;

	/**
	 * devIpInfo must be non-null; a null argument throws NullPointerException on the first field
	 * read.
	 */
	public DevIpInfo(DevIpInfo devIpInfo) {
		super();
		this.ipSettingA = devIpInfo.ipSettingA;
	    this.ipSettingB = devIpInfo.ipSettingB;
	    this.ipSettingC = devIpInfo.ipSettingC;
	    this.ipSettingD = devIpInfo.ipSettingD;
	    this.ipSettingE = devIpInfo.ipSettingE;
	    this.ipSettingG = devIpInfo.ipSettingG;
	    this.ipSettingH = devIpInfo.ipSettingH;
	    this.ipSettingI = devIpInfo.ipSettingI;
	    this.ipSettingJ = devIpInfo.ipSettingJ;
	    this.ipSettingK = devIpInfo.ipSettingK;
	    this.ipSettingM = devIpInfo.ipSettingM;
	    this.ipSettingN = devIpInfo.ipSettingN;
	    this.ipSettingO = devIpInfo.ipSettingO;
	    this.ipSettingP = devIpInfo.ipSettingP;
	    this.ipSettingQ = devIpInfo.ipSettingQ;
	    this.ipSettingS = devIpInfo.ipSettingS;
	    this.ipSettingT = devIpInfo.ipSettingT;
	    this.ipSettingU = devIpInfo.ipSettingU;
	    this.ipSettingV = devIpInfo.ipSettingV;
	    this.ipSettingW = devIpInfo.ipSettingW;
	    this.ipEnabled = devIpInfo.ipEnabled;
	    this.ipSettingZ = devIpInfo.ipSettingZ;

	}

	public DevIpInfo() {
		super();
	}


}
