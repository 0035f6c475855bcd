package com.dordenex.bean;

/**
 * Same fields as TemperatureWorkInfo but with no log helper.
 */
public class TemperatureWorkPlanSettingInfo {
    //使能
    public int timeEnable;
    //开始工作时间 秒
    public int secStart;
    //停止工作时间 秒
    public int secEnd;
    //门磁检测灵敏度 1~10
    public int mdtWidthLevel;
}
