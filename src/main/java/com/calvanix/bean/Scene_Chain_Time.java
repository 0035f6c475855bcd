/*
 * Decodes a chained-scene entry from its first two bytes, scene type and scene index, each
 * sign-extended from byte; Size is 8, though only bytes 0 and 1 are read.
 */
package com.calvanix.bean;

import com.dordenex.utils.LogHelper;

public class Scene_Chain_Time {
	public static int Size = 8;
	public int bSceneType;
	public int bSceneIndex;
	public Scene_Chain_Time(byte[] dataByte){
		bSceneType = dataByte[0];
		bSceneIndex = dataByte[1];
		// Logs every decoded entry, with no on/off flag.
		LogHelper.d(Scene_Chain_Time.class.getSimpleName(), "联动任务场景：bSceneType  :"+bSceneType+"   bSceneIndex ="+bSceneIndex);
	}
	public int getbSceneIndex() {
		return bSceneIndex;
	}
	public int getbSceneType() {
		return bSceneType;
	}
	public void setbSceneIndex(int bSceneIndex) {
		this.bSceneIndex = bSceneIndex;
	}
	public void setbSceneType(int bSceneType) {
		this.bSceneType = bSceneType;
	}
	
}
