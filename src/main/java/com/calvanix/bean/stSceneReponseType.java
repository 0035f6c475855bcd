package com.calvanix.bean;

/**
 * 命令回应的结构
 */
public class stSceneReponseType {

	/**
	 * Plain holder with no parser; the fields are filled by callers.
	 */
	public byte bType;	//对应动作类型
	public byte bIndex;	//条目位置
	public short wState;	//状态
	public short wDelay;	//延迟
	public byte bSaveIndex;	//场景编号
	public byte bBak;	//备用
}
