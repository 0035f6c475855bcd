package com.calvanix.bean;

/**
 * One entry of the gateway's alarm log, as the alarm log callbacks pass it on.
 */
public class AlarmLogInfo {
}
