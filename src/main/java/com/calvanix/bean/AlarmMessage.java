package com.calvanix.bean;

/**
 * An alarm pushed by the gateway; alarmarea is the name of the area that raised it.
 */
public class AlarmMessage {
    /**
     * This is the area's name as text, not its index.
     */
    public String alarmarea;
}
