/*
 * Mutable holder for a device marker's icon, online state and warning flag. The constructor sets
 * all three together, and setters change them one at a time.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class MarkDeviceInfo {
    private int icon;
    /**
     * Stored as an int rather than a boolean, so online state is compared as a number.
     */
    private int isOnline;
    private boolean isWarn;

    public MarkDeviceInfo(int icon, int online, boolean warn) {
        this.icon = icon;
        this.isOnline = online;
        this.isWarn = warn;
    }

    public int getIcon() {
        return icon;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public boolean isWarn() {
        return isWarn;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIsOnline(int online) {
        isOnline = online;
    }

    public void setWarn(boolean warn) {
        isWarn = warn;
    }
}
