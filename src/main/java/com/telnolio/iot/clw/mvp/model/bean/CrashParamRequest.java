/*
 * Holds three strings that Gson maps to the JSON keys pz_cfbj, pz_speed and pz_time through
 * @SerializedName, so renaming a Java field leaves its JSON key unchanged.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class CrashParamRequest {

    @SerializedName("pz_cfbj")
    private String pzCfbj;
    /**
     * pzSpeed and pzTime are Strings here but ints in DeviceParameterInfo.DataBean.
     */
    @SerializedName("pz_speed")
    private String pzSpeed;
    @SerializedName("pz_time")
    private String pzTime;

    public String getPzCfbj() {
        return pzCfbj;
    }

    public String getPzSpeed() {
        return pzSpeed;
    }

    public String getPzTime() {
        return pzTime;
    }

    public void setPzCfbj(String pzCfbj) {
        this.pzCfbj = pzCfbj;
    }

    public void setPzSpeed(String pzSpeed) {
        this.pzSpeed = pzSpeed;
    }

    public void setPzTime(String pzTime) {
        this.pzTime = pzTime;
    }
}
