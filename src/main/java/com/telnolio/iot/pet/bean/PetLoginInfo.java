/*
 * Holds the logged-in account's credentials together with the state of the currently selected
 * device. Most pet, owner and location getters read through homeData and return 0, null or false
 * (2 for the SIM type) when homeData is null. The device settings are separate fields filled by
 * their own setters. resetLoginInfo clears homeData and most settings while keeping the
 * credentials, fence and restMod.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseInfo;

public class PetLoginInfo extends BaseInfo {

    private String account;
    private String pwd;

    /**
     * Device settings kept as plain fields; they are filled by their setters and never derived
     * from homeData.
     */
    private int fenceSwitch;
    private int lostFlag;
    private int listenTime;
    private String voiceId;
    private int eshcokTime;

    /**
     * Source of every derived pet, owner and location getter; null means no device is selected.
     */
    private PetAllDeviceBean.DataBean.PetBean homeData;
    private PetAllDeviceBean.DataBean.Fence fence;

    private String timingInterval;
    private int timingSwitch;
    private String restMod;
    private String timezone;

    /**
     * Sets only the credentials; int fields start at 0 and references at null, so the derived
     * getters return their defaults until setHomeData is called.
     */
    public PetLoginInfo(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Checks only homeData, so a homeData whose getPet() is null throws NullPointerException here;
     * the same holds for getColor, getEpidemicImage, getEpidemicRecord, getHead, getName,
     * getPetId, getSex and getVariety, and for the location getters below.
     */
    public int getAge() {
        if(homeData!=null) {
            return homeData.getPet().getAge();
        }
        return 0;
    }

    /**
     * Walks homeData, then device, then location, and returns 0 if the device or location is
     * missing; getFlag, getLat, getLng and getPostTime use the same guard.
     */
    public int getBatLevel() {
        if(homeData!=null&&homeData.getPet().getDevice()!=null&&homeData.getPet().getDevice().getLocation()!=null) {
            return homeData.getPet().getDevice().getLocation().getBaterry();
        }
        return 0;
    }

    public String getColor() {
        if(homeData!=null) {
            return homeData.getPet().getColor();
        }
        return null;
    }

    public String getEpidemicImage() {
        if(homeData!=null) {
            return homeData.getPet().getEpidemicImage();
        }
        return null;
    }

    public String getEpidemicRecord() {
        if(homeData!=null) {
            return homeData.getPet().getEpidemicRecord();
        }
        return null;
    }

    public int getEshcokTime() {
        return eshcokTime;
    }

    public PetAllDeviceBean.DataBean.Fence getFence() {
        return fence;
    }

    public int getFenceSwitch() {
        return fenceSwitch;
    }

    public int getFlag() {
        if(homeData!=null&&homeData.getPet().getDevice()!=null&&homeData.getPet().getDevice().getLocation()!=null) {
            return homeData.getPet().getDevice().getLocation().getFlag();
        }
        return 0;
    }

    public String getHead() {
        if(homeData!=null) {
            return homeData.getPet().getPhoto();
        }
        return null;
    }

    public PetAllDeviceBean.DataBean.PetBean getHomeData() {
        return homeData;
    }

    /**
     * Trims surrounding whitespace, so a stored " abc " comes back as "abc"; returns null when
     * either homeData or its imei is missing.
     */
    public String getImei() {
        if(homeData!=null&&homeData.getImei()!=null) {
            return homeData.getImei().trim();
        }
        return null;
    }

    /**
     * True only when isAdmin equals 1; 0, 2 or any other value gives false.
     */
    public boolean getIsAdmin() {
        if(homeData!=null) {
            return homeData.getIsAdmin() == 1;
        }
        return false;
    }

    public double getLat() {
        if(homeData!=null&&homeData.getPet().getDevice()!=null&&homeData.getPet().getDevice().getLocation()!=null) {
            return homeData.getPet().getDevice().getLocation().getLat();
        }
        return 0;
    }

    public int getListenTime() {
        return listenTime;
    }

    public double getLng() {
        if(homeData!=null&&homeData.getPet().getDevice()!=null&&homeData.getPet().getDevice().getLocation()!=null) {
            return homeData.getPet().getDevice().getLocation().getLng();
        }
        return 0;
    }

    public int getLostFlag() {
        return lostFlag;
    }

    public String getMasterHead() {
        if(homeData!=null&&homeData.getUser()!=null) {
            return homeData.getUser().getPhoto();
        }
        return null;
    }

    public String getMasterName() {
        if(homeData!=null&&homeData.getUser()!=null) {
            return homeData.getUser().getName();
        }
        return null;
    }

    /**
     * Returns the owner object itself, so changes made through it alter the user inside homeData.
     */
    public PetAllDeviceBean.DataBean.PetBean.User getMasterUser() {
        if(homeData!=null) {
            return homeData.getUser();
        }
        return null;
    }

    public String getName() {
        if(homeData!=null) {
            return homeData.getPet().getName();
        }
        return null;
    }
 public int getPetId() {
        if(homeData!=null) {
            return homeData.getPet().getId();
        }
        return 0;
    }
    public long getPostTime() {
        if(homeData!=null&&homeData.getPet().getDevice()!=null&&homeData.getPet().getDevice().getLocation()!=null) {
            return homeData.getPet().getDevice().getLocation().getPostTime();
        }
        return 0;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRestMod() {
        return restMod;
    }

    public int getSex() {
        if(homeData!=null) {
            return homeData.getPet().getSex();
        }
        return 0;
    }

    /**
     * Unlike the other derived getters, this one also checks getPet(), and it falls back to 2
     * instead of 0 when any link is missing.
     */
    public int getSimType() {
        if(homeData!=null&&homeData.getPet()!=null&&homeData.getPet().getDevice()!=null) {
            return homeData.getPet().getDevice().getSimCardType();
        }
        return 2;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTimingInterval() {
        return timingInterval;
    }

    public int getTimingSwitch() {
        return timingSwitch;
    }

    public String getVariety() {
        if(homeData!=null) {
            return homeData.getPet().getVariety();
        }
        return null;
    }

    public String getVoiceId() {
        return voiceId;
    }

    /**
     * The device counts as online only when its online value is exactly 1; a missing homeData, pet
     * or device reads as offline.
     */
    public boolean isDeviceOnline() {
        if(homeData!=null&&homeData.getPet()!=null&&homeData.getPet().getDevice()!=null) {
            return homeData.getPet().getDevice().getOnline() == 1;
        }
        return false;
    }

    /**
     * Clears the selected device and its settings but keeps account, pwd, fence and restMod;
     * afterwards every derived getter returns its default.
     */
    public void resetLoginInfo() {
        this.homeData = null;

        this.fenceSwitch = 0;
        this.lostFlag = 0;
        this.eshcokTime = 0;
        this.voiceId = null;
        this.listenTime = 0;

        this.timezone = null;
        this.timingSwitch = 0;
        this.timingInterval = null;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Writes into the device object inside homeData, so any other holder of that same bean sees
     * the change; does nothing when homeData, pet or device is missing.
     */
    public void setDeviceOnline(int online) {
        if(homeData!=null&&homeData.getPet()!=null&&homeData.getPet().getDevice()!=null) {
            homeData.getPet().getDevice().setOnline(online);
        }
    }

    public void setEshcokTime(int eshcokTime) {
        this.eshcokTime = eshcokTime;
    }

    public void setFence(PetAllDeviceBean.DataBean.Fence fence) {
        this.fence = fence;
    }

    public void setFenceSwitch(int fenceSwitch) {
        this.fenceSwitch = fenceSwitch;
    }

    /**
     * Stores the reference as given, so later edits to that bean show through all the derived
     * getters.
     */
    public void setHomeData(PetAllDeviceBean.DataBean.PetBean homeData) {
        this.homeData = homeData;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    public void setLostFlag(int lostFlag) {
        this.lostFlag = lostFlag;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRestMod(String restMod) {
        this.restMod = restMod;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTimingInterval(String timingInterval) {
        this.timingInterval = timingInterval;
    }

    public void setTimingSwitch(int timingSwitch) {
        this.timingSwitch = timingSwitch;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }
}
