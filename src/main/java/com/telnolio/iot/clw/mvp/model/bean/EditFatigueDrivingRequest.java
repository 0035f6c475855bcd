/*
 * Request body for editing fatigue-driving limits: five String fields, four of which Gson's
 * @SerializedName maps to snake_case keys. It has a setter for each field and a toString that
 * lists every field.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class EditFatigueDrivingRequest{

    private String differ;
    @SerializedName("keep_limit")
    private String keepLimit;
    @SerializedName("max_rest")
    private String maxRest;
    @SerializedName("min_rest")
    private String minRest;
    /**
     * Every value here is a String, while FatigueDrivingInfo.DataBean holds settings of the same
     * names as ints. Copying from one to the other therefore needs String.valueOf or parsing.
     */
    @SerializedName("today_limit")
    private String todayLimit;

    public String getDiffer() {
        return differ;
    }

    public String getKeepLimit() {
        return keepLimit;
    }

    public String getMaxRest() {
        return maxRest;
    }

    public String getMinRest() {
        return minRest;
    }

    public String getTodayLimit() {
        return todayLimit;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public void setKeepLimit(String keepLimit) {
        this.keepLimit = keepLimit;
    }

    public void setMaxRest(String maxRest) {
        this.maxRest = maxRest;
    }

    public void setMinRest(String minRest) {
        this.minRest = minRest;
    }

    public void setTodayLimit(String todayLimit) {
        this.todayLimit = todayLimit;
    }

    @Override
    public String toString() {
        return "EditFatigueDrivingRequest{" +
                "differ=" + differ +
                ", keepLimit=" + keepLimit +
                ", maxRest=" + maxRest +
                ", minRest=" + minRest +
                ", todayLimit=" + todayLimit +
                '}';
    }
}
