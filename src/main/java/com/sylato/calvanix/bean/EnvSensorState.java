package com.sylato.calvanix.bean;

/**
 * Environment sensor reading. The byte fields are signed, so mask with 0xFF for values above 127.
 */
public class EnvSensorState {
	public String serial; // 序列号
	public String name; // 名字
    public byte temperature; // 温度
    public byte humidity;// 湿度
    public byte signal; // RF强度
    public byte battery; // 电池
    public short minThreshold; //最低阈值
	public short maxThreshold; // 最高阈值
	public short alarmLevel; //警戒值
	public short status; // 运行状态

}
