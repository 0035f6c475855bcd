/*
 * Holds one schedule entry (enable flag, start and end times in seconds, and a sensitivity level)
 * and formats it for logging as tab-separated name:value pairs.
 */
package com.dordenex.bean;

/**
 * 温控设备预约类
 */
public class TemperatureWorkInfo {
    public int timeEnable;//使能
    public int secStart;//开始工作时间 秒
    public int secEnd;//停止工作时间 秒
    public int mdtWidthLevel;//门磁检测灵敏度 1~10

    public String toStringLog(){
        return "\t timeEnable:" + timeEnable +
                "\t secStart:" + secStart +
                "\t secEnd:" + secEnd +
                "\t mdtWidthLevel:" + mdtWidthLevel;
    }
}
