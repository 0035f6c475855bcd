/*
 * Request body for a single photo-capture command. It has eleven String fields: a channel id,
 * image values such as chroma, contrast, luminance and saturation, and the flag, quality, resolve,
 * lx_time, pz_count and pz_spec values. Only channelId, lxTime, pzCount and pzSpec carry
 * @SerializedName; the rest are serialized under their own field names.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class EditOnceTakePhotoRequest {

    /**
     * Every value is a String, even numeric-looking ones such as pz_count. Callers convert numbers
     * before setting them, and Gson writes them as JSON strings.
     */
    @SerializedName("channel_id") private String channelId;
    private String chroma;
    private String contrast;
    private String flag;
    private String luminance;
    @SerializedName("lx_time") private String lxTime;
    @SerializedName("pz_count") private String pzCount;
    @SerializedName("pz_spec") private String pzSpec;
    /**
     * This field and the next two have no annotation, so their keys are quality, resolve and
     * saturation as spelled.
     */
    private String quality;
    private String resolve;
    private String saturation;

    public String getChannelId() {
        return channelId;
    }

    public String getChroma() {
        return chroma;
    }

    public String getContrast() {
        return contrast;
    }

    public String getFlag() {
        return flag;
    }

    public String getLuminance() {
        return luminance;
    }

    public String getLxTime() {
        return lxTime;
    }

    public String getPzCount() {
        return pzCount;
    }

    public String getPzSpec() {
        return pzSpec;
    }

    public String getQuality() {
        return quality;
    }

    public String getResolve() {
        return resolve;
    }

    public String getSaturation() {
        return saturation;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChroma(String chroma) {
        this.chroma = chroma;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLuminance(String luminance) {
        this.luminance = luminance;
    }

    public void setLxTime(String lxTime) {
        this.lxTime = lxTime;
    }

    public void setPzCount(String pzCount) {
        this.pzCount = pzCount;
    }

    public void setPzSpec(String pzSpec) {
        this.pzSpec = pzSpec;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }
}
