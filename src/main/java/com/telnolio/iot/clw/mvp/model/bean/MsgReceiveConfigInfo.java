/*
 * Holds message-receiving preferences: an on switch, sound, vibration, a global alert flag, a
 * start and end time, and isMorrow. These are packed into an Android Parcel so they can cross
 * component boundaries. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, and CREATOR is the entry point Android uses to rebuild an instance. A new instance
 * starts with every switch on and both times at "00","00".
 */
package com.telnolio.iot.clw.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

//自定义消息接收配置
public class MsgReceiveConfigInfo implements Parcelable {
    private boolean isOpened = true;//消息接收开关是否开启
    private boolean sound = true;//消息声音提示
    private boolean shake = true;//消息震动提示
    private boolean allAdyLongAlert = true;//全局提醒
    /**
     * Each time is a two-element string array defaulting to "00","00". The setters store whatever
     * array they receive, and the getters return the same array, so nothing enforces the length
     * and a caller editing the returned array changes this object.
     */
    private String[] startTime = {"00", "00"};
    private String[] endTime = {"00", "00"};
    /**
     * Defaults to false. Nothing here derives it from startTime and endTime, so whoever sets the
     * times must set this flag to match.
     */
    private boolean isMorrow;

    public String[] getEndTime() {
        return endTime;
    }

    public String[] getStartTime() {
        return startTime;
    }

    public boolean isAllAdyLongAlert() {
        return allAdyLongAlert;
    }

    public boolean isMorrow() {
        return isMorrow;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public boolean isShake() {
        return shake;
    }

    public boolean isSound() {
        return sound;
    }

    public void setAllAdyLongAlert(boolean allAdyLongAlert) {
        this.allAdyLongAlert = allAdyLongAlert;
    }

    public void setEndTime(String[] endTime) {
        this.endTime = endTime;
    }

    public void setMorrow(boolean morrow) {
        isMorrow = morrow;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setStartTime(String[] startTime) {
        this.startTime = startTime;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isOpened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shake ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allAdyLongAlert ? (byte) 1 : (byte) 0);
        // Parcel writes a null array as a marker that createStringArray reads back as null, so a
        // null time survives the round trip as null.
        dest.writeStringArray(this.startTime);
        dest.writeStringArray(this.endTime);
        dest.writeByte(this.isMorrow ? (byte) 1 : (byte) 0);
    }

    /**
     * A public no-argument constructor that keeps the field defaults, for code that builds a fresh
     * configuration.
     */
    public MsgReceiveConfigInfo() {
    }

    /**
     * Reads in exactly the write order: four flags, the start array, the end array, then isMorrow.
     * A new field must be added at the same position in both methods, otherwise every later value
     * is read from the wrong bytes.
     */
    protected MsgReceiveConfigInfo(Parcel in) {
        this.isOpened = in.readByte() != 0;
        this.sound = in.readByte() != 0;
        this.shake = in.readByte() != 0;
        this.allAdyLongAlert = in.readByte() != 0;
        this.startTime = in.createStringArray();
        this.endTime = in.createStringArray();
        this.isMorrow = in.readByte() != 0;
    }

    /**
     * Android finds this field by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Parcelable.Creator<MsgReceiveConfigInfo> CREATOR = new Parcelable.Creator<MsgReceiveConfigInfo>() {
        @Override
        public MsgReceiveConfigInfo createFromParcel(Parcel source) {
            return new MsgReceiveConfigInfo(source);
        }

        @Override
        public MsgReceiveConfigInfo[] newArray(int size) {
            return new MsgReceiveConfigInfo[size];
        }
    };
}
