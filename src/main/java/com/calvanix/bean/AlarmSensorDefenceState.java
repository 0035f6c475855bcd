package com.calvanix.bean;

/**
 * A security sensor's defence state: its index, room, name and whether it is armed.
 */
public class AlarmSensorDefenceState {
    public byte deviceIndex;
    public byte roomIndex;
    public String cDeviceName;
    /**
     * This is the raw state. Any nonzero value counts as armed.
     */
    public int deviceState;

    public byte getDeviceIndex() {
        return deviceIndex;
    }

    public byte getRoomIndex() {
        return roomIndex;
    }

    public String getcDeviceName() {
        return cDeviceName;
    }

    /** true when the sensor is armed */
    public boolean getDeviceStateBoolean() {
        // Nonzero counts as armed, not only 1.
        return deviceState != 0;
    }
}
