/*
 * Declares uid-keyed callbacks for temperature detection. operatingResult reports an operation
 * type and a success flag. Two methods deliver TemperatureInfo and TemperatureWorkInfo beans, and
 * the rest deliver int values or enable flags.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.TemperatureInfo;
import com.dordenex.bean.TemperatureWorkInfo;

public interface DeviceTemperatureInfoManagerInterface {
	public void operatingResult(final String uid, final int type, final boolean result);
	public void getTemperatureDetectionInfoBack(String uid, TemperatureInfo info);
	public void getTemperatureDetectionVolumeValueBack(String uid, int value);
	public void getTemperatureDetectionMdtWorkTimeInfoBack(String uid, TemperatureWorkInfo info);
	public void getDetectEnableUid(String uid, final int enable);
	/**
	 * Carries two ints together, the enable flag and the language value.
	 */
	public void getHintSoundLanguageEnableUid(String uid, final int enable,  final int language);
	public void getMdtWidthTimePlanEnableUid(String uid, final int enable	);
	public void getDetectionVolumeAndBatteriesEnableUid(String uid, final int enable);
}
