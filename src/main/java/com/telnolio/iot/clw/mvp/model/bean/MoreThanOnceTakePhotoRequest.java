/*
 * Holds the camera settings a client sends for a repeated photo request, all kept as strings and
 * serialized by Gson field by field. Two fields carry explicit wire names and the rest go out
 * under their Java field names.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class MoreThanOnceTakePhotoRequest {
    private String channel;
    private String chroma;
    private String contrast;
    /**
     * Gson writes this field under the key "dis_photo", so renaming the Java field does not change
     * the JSON key. Only the annotation sets the key.
     */
    @SerializedName("dis_photo")
    private String disPhoto;
    private String luminance;
    private String quality;
    private String saturation;
    /**
     * Gson writes this field as "time_photo". Values stay as the strings the caller set, and
     * default Gson output leaves out any field that is still null.
     */
    @SerializedName("time_photo")
    private String timePhoto;

    public String getChannel() {
        return channel;
    }

    public String getChroma() {
        return chroma;
    }

    public String getContrast() {
        return contrast;
    }

    public String getDisPhoto() {
        return disPhoto;
    }

    public String getLuminance() {
        return luminance;
    }

    public String getQuality() {
        return quality;
    }

    public String getSaturation() {
        return saturation;
    }

    public String getTimePhoto() {
        return timePhoto;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChroma(String chroma) {
        this.chroma = chroma;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public void setDisPhoto(String disPhoto) {
        this.disPhoto = disPhoto;
    }

    public void setLuminance(String luminance) {
        this.luminance = luminance;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }

    public void setTimePhoto(String timePhoto) {
        this.timePhoto = timePhoto;
    }
}
