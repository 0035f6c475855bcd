/*
 * Holds a radio channel string and a starred flag. The empty constructor leaves the channel null
 * and the flag false.
 */
package com.calvanix.bean;

public class RadioItem {

    public String radio_channel;
    public boolean isStar;

    public RadioItem() {
    }

    public RadioItem(boolean isStar, String radio_channel) {
        this.isStar = isStar;
        this.radio_channel = radio_channel;
    }
    public String getRadio_channel() {
        return radio_channel;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setRadio_channel(String radio_channel) {
        this.radio_channel = radio_channel;
    }

    public void setStar(boolean star) {
        isStar = star;
    }
}
