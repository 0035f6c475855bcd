/*
 * Holds the same temperature settings as TemperatureInfo, but with every value as an int. Five
 * EnableSet fields are added, one for each sound, unit or alarm option, and toStringLog prints all
 * twelve.
 */
package com.dordenex.bean;

/**
 * 温控信息
 */
public class TemperatureSettingInfo {
    public int threshold;//温度门限
    public int compensation;//温度补偿
    /**
     * The flags here are ints, not booleans, so any value is accepted; converting to or from
     * TemperatureInfo is left to the caller.
     */
    public int unitIsC;//摄氏度
    public int temperatureSound;//温度预警声
    public int resultHintSound;//结果提示音
    public int prepareHintSound;//检测准备提示音
    public int alarmOutputEnable;//报警输出
    public int temperatureSoundEnableSet;
    public int prepareHintSoundEnableSet;
    public int unitIsCEnableSet;
    public int resultHintSoundEnableSet;
    public int alarmOutputEnableEnableSet;

    /**
     * Prints the seven settings first, then the five EnableSet fields, each group in declaration
     * order.
     */
    public String toStringLog(){
        return "\t threshold:" + threshold +
                "\t compensation:" + compensation +
                "\t unitIsC:" + unitIsC +
                "\t temperatureSound:" + temperatureSound +
                "\t resultHintSound:" + resultHintSound +
                "\t prepareHintSound:" + prepareHintSound +
                "\t alarmOutputEnable:" + alarmOutputEnable +
                "\t temperatureSoundEnableSet:" + temperatureSoundEnableSet +
                "\t prepareHintSoundEnableSet:" + prepareHintSoundEnableSet +
                "\t unitIsCEnableSet:" + unitIsCEnableSet +
                "\t resultHintSoundEnableSet:" + resultHintSoundEnableSet +
                "\t alarmOutputEnableEnableSet:" + alarmOutputEnableEnableSet

                ;
    }
}
