/*
 * Declares two callbacks: one delivers PIR information as a JSONObject with a day-snapshot flag,
 * the other a set outcome.
 */
package com.dordenex.callback.iface;

import org.json.JSONObject;

public interface WorkModeInterface {
	public void getPirInfomation(boolean isDaySnapshot, JSONObject json);
	public void setPirInfomation(boolean isOK);
}
