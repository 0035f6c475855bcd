/*
 * Serializable infrared key: an int code and name plus category, device type and brand id, a
 * repeat count and a learned flag. Each constructor sets only some fields; the rest keep zero,
 * false or null.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class IRKey implements Serializable {
	public static final long serialVersionUID = 3222841038054415870L;
	
	public int code
		, category
		, deviceType
		, brandId;
	public int repeatCount = 0;
	public String name;
	public boolean learned;

	public IRKey(){ }

	public IRKey(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public IRKey(int code, String name, int category) {
		this.code = code;
		this.name = name;
		this.category = category;
	}

	public IRKey(int code, String name, int deviceType, int brandId){
		this.code = code;
		this.name = name;
		this.deviceType = deviceType;
		this.brandId = brandId;
	}
}
