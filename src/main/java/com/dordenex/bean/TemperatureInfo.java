/*
 * Holds temperature-control settings as typed values and renders them as one log line.
 */
package com.dordenex.bean;

/**
 * 温控设备信息
 */
public class TemperatureInfo {
    public int	 threshold;//温度门限
    public int 	compensation;//温度补偿
    public boolean unitIsC;//摄氏度
    public boolean temperatureSound;//温度预警声
    public boolean resultHintSound;//结果提示音
    public boolean prepareHintSound;//检测准备提示音
    public boolean alarmOutputEnable;//报警输出
    /**
     * Neither this value nor sensitivity is range-checked here.
     */
    public int 	startCheckMin;//开始检测 分钟为单位 -1表示关闭
    public int 	sensitivity;//门磁检测灵敏度 1~10

    /**
     * Joins every field as a tab, a space, the name, a colon and the value, giving "\t
     * threshold:30\t compensation:0..." with no trailing separator.
     */
    public String toStringLog(){
        return "\t threshold:" + threshold +
                "\t compensation:" + compensation +
                "\t unitIsC:" + unitIsC +
                "\t temperatureSound:" + temperatureSound +
                "\t resultHintSound:" + resultHintSound +
                "\t prepareHintSound:" + prepareHintSound +
                "\t alarmOutputEnable:" + alarmOutputEnable +
                "\t startCheckMin:" + startCheckMin +
                "\t sensitivity:" + sensitivity
                ;
    }
}
