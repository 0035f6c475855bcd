/*
 * Holds two custom names and an array of per-key learned flags.
 */
package com.dordenex.bean;

public class HomeApplianceKeyInfo {

	public HomeApplianceKeyInfo(String customName1, boolean[] isLearn,
			String customName2) {
		super();
		this.customName1 = customName1;
		// Keeps the caller's array itself, so later changes to it show up here, and its length is
		// whatever the caller passed.
		this.isLearn = isLearn;
		this.customName2 = customName2;
	}

	public String customName1;
	public boolean isLearn[];

	public HomeApplianceKeyInfo() {
		super();
		// Allocates 40 flags, all false; both names stay null.
		isLearn = new boolean[40];
	}
	public String getCustomName1() {
		return customName1;
	}

	public void setCustomName1(String customName1) {
		this.customName1 = customName1;
	}
	public boolean[] getIsLearn() {
		return isLearn;
	}

	public void setIsLearn(boolean[] isLearn) {
		this.isLearn = isLearn;
	}

	public String getCustomName2() {
		return customName2;
	}

	public void setCustomName2(String customName2) {
		this.customName2 = customName2;
	}

	public String customName2;

}
