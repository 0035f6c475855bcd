/*
 * Static helpers that map app settings and cached server data onto ShareUtil's key-value store.
 * Objects are turned into JSON with a new Gson on each call. The device list is stored as a string
 * set with one JSON string per device. updatedDevice merges server devices into an in-memory list,
 * saveDeviceList persists that list, and getDeviceList, getDeviceInfoByDno, getCurDeviceInfo and
 * getProductBean read it back. Some keys are made per device or per account by appending a hyphen
 * and the id, and the notification switches depend on the stored pet login account.
 * cleanWhenLogout clears the login-bound data in one call.
 */
package com.telnolio.iot.clw.utils;

import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.MsgReceiveConfigInfo;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.ShowControlInfo;
import com.telnolio.iot.clw.mvp.model.bean.ShowStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.SystemConfigInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.code.utils.ShareUtil;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareManager {

    public static final int SYSTEM_PET = 0;
    public static final int SYSTEM_WATCH = 1;
    public static final int SYSTEM_CAR = 2;
    public final static int MAP_TYPE_BAIDU = 0;
    public final static int MAP_TYPE_GOOGLE = 1;
    public static final String KEY_ONE_DEVICE = "one_device";
    /**
     * Prefix for the per-pet-account sound switch: the stored key is this value, a hyphen and the
     * account, as in clw_notify_sound-abc.
     */
    private static final String KEY_REMIND_SOUND = "clw_notify_sound";

    private static final String KEY_SHOW_CONTROL_INFO = "show_control_info";

	private static final String KEY_NOTIFY_NO_HINT = "notify_no_hint";
	private static final String KEY_SATELITE_MAP = "satelite_map";
	private static final String KEY_DISTANCE_UNIT = "dis_unit";
	private static final String KEY_SCROLL_STATE = "scroll_state";
    private static final String KEY_PRIVACY_AGREEMENT = "pri_agreed";
	/**
	 * key为KEY_MAP_TYPE时，值的说明 0：百度地图，1：国际google地图
	 */
	public static final String KEY_MAP_TYPE = "maptype";
	private static final String KEY_USEINFO = "userInfo";
	private static final String KEY_LOGINSTATEINFO = "watchloginInfo";
	private static final String KEY_PETLOGINSTATEINFO = "petLoginInfo";
	private static final String KEY_VIDEO_LIVE_SOUND = "video_live_mute";
	private static final String KEY_VIDEO_PLAYBACK_SOUND = "video_playback_mute";
	private static final String KEY_LAST_CHECK_UPDATE = "check_update";
    private static final String KEY_SHOW_STATEMENT_INFO = "show_statement_info";
	private static final String KEY_PET_CHAT_TYPE = "pet_chat_type";

	/**
	 * Prefix for the per-pet-account message switch, joined to the account the same way as
	 * KEY_REMIND_SOUND.
	 */
	private static final String PRI_CLW_PET_RECEIVE_MSG = "clw_notify";
    private static final String KEY_USER_RECORD_CONFIG = "userRecordConfig";
    /**
     * Holds a string set with one Gson JSON string per device, not a single JSON array.
     */
    private static final String KEY_DEVICE_LIST = "device_list";
    private static final String KEY_PRODUCT_SPEC = "product_spec_bean";
    private static final String KEY_SYSTEM_SELECTE = "system_selected";
	private static final String KEY_WATCH_SWITCH_STATUS= "watchswitchstatus";
    private static final String KEY_SYSTEM_CONFIG = "system_config";

    public static void setSystemSelectType(int type) {
        ShareUtil.putInt(KEY_SYSTEM_SELECTE, type);
    }

    public static int getSystemSelecteType() {
        // Returns 255 when nothing was stored, which matches none of SYSTEM_PET, SYSTEM_WATCH or
        // SYSTEM_CAR.
        return ShareUtil.getInt(KEY_SYSTEM_SELECTE, 255);
    }

    public static void cleanProductSpec() {
        ShareUtil.remove(KEY_PRODUCT_SPEC);
    }

    public static void cleanDeviceList() {
        ShareUtil.remove(KEY_DEVICE_LIST);
    }

    public static void saveUserRecordConfig(UserRecordConfigInfo config) {
        // Null is rejected with an exception here; to reset the config use cleanRecordUserConfig,
        // which writes an empty string.
        if (config == null) {
            throw new RuntimeException("UserRecordConfigInfo not  be null");
        }
        String json = new Gson().toJson(config);
        ShareUtil.putString(KEY_USER_RECORD_CONFIG, json);
    }

    public static void cleanRecordUserConfig() {
        // Gson reads an empty string as null, so getUserRecordConfigInfo then returns a fresh
        // default object.
        ShareUtil.putString(KEY_USER_RECORD_CONFIG, "");
    }

    public static DeviceInfo getCurDeviceInfo() {
        // getUserRecordConfigInfo substitutes a default object for a missing value, so only the
        // device reference and its dno need a null check.
        UserRecordConfigInfo config = getUserRecordConfigInfo();
        DeviceForShowInfo curInfo = config.getDeviceInfo();
        if (curInfo == null || curInfo.getDno() == null) {
            return null;
        }
        // The dno is matched against the cached device list, and the result is null if the
        // selected device is no longer in that list.
        List<DeviceInfo> list = getDeviceList();
        for (DeviceInfo deviceInfo : list) {
            if (curInfo.getDno().equals(deviceInfo.getDno())) {
                return deviceInfo;
            }
        }
        return null;
    }

    public static UserRecordConfigInfo getUserRecordConfigInfo() {
        UserRecordConfigInfo config = new Gson().fromJson(
                ShareUtil.getString(KEY_USER_RECORD_CONFIG, ""),
                UserRecordConfigInfo.class);
        // Gson returns null for an empty stored string, so a missing or cleared value yields a
        // default object instead of null.
        if (config == null) {
            config = new UserRecordConfigInfo();
        }
        return config;
    }

    public static MsgReceiveConfigInfo getMsgReceiveConfig() {
        // The storage key is the simple class name MsgReceiveConfigInfo, not a KEY_ constant.
        MsgReceiveConfigInfo msgReceiveConfigInfo = new Gson().fromJson(
                ShareUtil.getString(MsgReceiveConfigInfo.class
                        .getSimpleName(), ""),
                MsgReceiveConfigInfo.class);
        // When nothing is stored, the first read writes the defaults back so that later reads find
        // a value.
        if (msgReceiveConfigInfo == null) {
            msgReceiveConfigInfo = new MsgReceiveConfigInfo();
            saveMsgReceiveConfig(msgReceiveConfigInfo);
        }

        return msgReceiveConfigInfo;
    }

    public static void saveMsgReceiveConfig(
            MsgReceiveConfigInfo msgReceiveConfigInfo) {
        // The key is the runtime class's simple name, so it matches the key getMsgReceiveConfig
        // reads only when the object is exactly a MsgReceiveConfigInfo.
        ShareUtil.putString(msgReceiveConfigInfo.getClass().getSimpleName(),
                new Gson().toJson(msgReceiveConfigInfo));
    }

    /**
     * The account string itself is the key, with no prefix; getVoiceUrl returns null when the key
     * is unset.
     */
    public static void setVoiceUrl(String account, String s){
        //设置声音url提示的queue播放
        ShareUtil.putString(account,s);
    }
    public static String getVoiceUrl(String account){
        //获取声音url提示的queue播放
        return  ShareUtil.getString(account,null);
    }

    public static void removeVoiceUrl(String account){
        //删除声音url提示的queue播放
        ShareUtil.remove(account);
    }

    /**
     * Both video sound flags default to true, which means muted until a setter stores false.
     */
    public static boolean isVideoPlaybackMute() {
	    return ShareUtil.getBoolean(KEY_VIDEO_PLAYBACK_SOUND, true);
    }

    public static boolean isVideoLiveMute() {
        return ShareUtil.getBoolean(KEY_VIDEO_LIVE_SOUND, true);
    }

    public static void setVideoPlaybackMute(boolean mute) {
        ShareUtil.putBoolean(KEY_VIDEO_PLAYBACK_SOUND, mute);
    }

    public static void setVideoLiveMute(boolean mute) {
        ShareUtil.putBoolean(KEY_VIDEO_LIVE_SOUND, mute);
    }

    public static void setAgreePrivacyAgreement(boolean status) {
        ShareUtil.putBoolean(KEY_PRIVACY_AGREEMENT, status);
    }

    public static boolean hasAgreePrivacyAgreement() {
        // Defaults to false, so the agreement counts as not accepted until
        // setAgreePrivacyAgreement(true) runs.
        return ShareUtil.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    public static void setPetChatType(int type) {
        ShareUtil.putInt(KEY_PET_CHAT_TYPE, type);
    }

    public static int getPetChatType() {
        // Defaults to 0 when no chat type has been stored; getScrollState below uses the same
        // default.
        return ShareUtil.getInt(KEY_PET_CHAT_TYPE, 0);
    }

    public static void setScrollState(int state) {
        ShareUtil.putInt(KEY_SCROLL_STATE, state);
    }

    public static int getScrollState() {
        return ShareUtil.getInt(KEY_SCROLL_STATE, 0);
    }

    public static DeviceInfo getDeviceInfoByDno(String dno) {
        // Any exception, such as a NullPointerException when dno is null, is swallowed and the
        // method returns null.
        try {
            List<DeviceInfo> deviceInfos = getDeviceList();
            for (DeviceInfo deviceInfo : deviceInfos) {
                if (dno.equals(deviceInfo.getDno())) {
                    return deviceInfo;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same lookup over a list the caller supplies; updatedDevice uses it to find an existing entry
     * before merging, and a null list or dno also ends in null.
     */
    public static DeviceInfo getDeviceInfoByDno(List<DeviceInfo> deviceInfos, String dno) {
        try {
            for (DeviceInfo deviceInfo : deviceInfos) {
                if (dno.equals(deviceInfo.getDno())) {
                    return deviceInfo;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static ShowControlInfo getShowControlInfo() {
        // Returns null when nothing is stored, because no default is substituted as in
        // getUserRecordConfigInfo.
        return new Gson().fromJson(
                ShareUtil.getString(KEY_SHOW_CONTROL_INFO, ""),
                ShowControlInfo.class);
    }

    public static List<DeviceInfo> getDeviceList() {
        // Returns an empty list, never null, when the key is absent or the stored set is null.
        if (ShareUtil.isContain(KEY_DEVICE_LIST)) {
            Set<String> set = ShareUtil.getStringSet(KEY_DEVICE_LIST, null);
            List<DeviceInfo> deviceInfos = new ArrayList<>();
            if (set != null) {
                for (String s : set) {
                    // Each string is parsed on its own, and because saveDeviceList writes a
                    // HashSet, the resulting order need not match the order that was saved.
                    DeviceInfo deviceInfo = new Gson().fromJson(s, DeviceInfo.class);
                    deviceInfos.add(deviceInfo);
                }
            }
            return deviceInfos;
        }
        return new ArrayList<>();
    }

    public static ProductInfoBean getProductSpec() {
        return new Gson().fromJson(ShareUtil.getString(KEY_PRODUCT_SPEC,null),
                ProductInfoBean.class);
    }

    public static ProductInfoBean.DataBean getProductBean(String dno) {
        // Needs both the cached device and the cached product spec, and a miss in either returns
        // null.
        DeviceInfo deviceInfo = getDeviceInfoByDno(dno);
        ProductInfoBean productInfoBean = getProductSpec();

        if (productInfoBean == null || productInfoBean.getData() == null || deviceInfo == null) {
            return null;
        }
        for (ProductInfoBean.DataBean bean : productInfoBean.getData()) {
            // A match needs the model id to equal the device's productSpecId and the proto value,
            // turned into a string, to equal the device's protocol; for example proto 2 becomes
            // "2" and matches protocol "2" but not "02".
            if (bean.getTbDevModelId() == deviceInfo.getProductSpecId() &&
                    (bean.getProto() + "").equals(deviceInfo.getProtocol())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Merges one server device into deviceList in place: an entry with the same dno is updated
     * through its reference, otherwise a new DeviceInfo is appended. Nothing is written to
     * storage, so saveDeviceList must follow for the change to persist.
     */
    public static void updatedDevice(List<DeviceInfo> deviceList, DevicesInfo.DataBean.DeviceBean device, String groupName, int groupId) {
        boolean isNew = false;
        DeviceInfo deviceInfo = getDeviceInfoByDno(deviceList, device.getDno());
        if (deviceInfo == null) {
            isNew = true;
            deviceInfo = new DeviceInfo();
        }

        deviceInfo.setAddress(device.getAddress());
        deviceInfo.setColor(device.getColor());
        deviceInfo.setCarNum(device.getCarNum());
        deviceInfo.setIcon(device.getIcon());
        deviceInfo.setDno(device.getDno());
        deviceInfo.setCreateTime(device.getCreateTime());
        deviceInfo.setGroupId(groupId);
        deviceInfo.setGroupName(groupName);
        deviceInfo.setId(device.getId());
        deviceInfo.setName(device.getName());
        deviceInfo.setProtocol(device.getProtocol());

        // offline status is 5, warned status is 3
        int status = device.getStatusX();
        // Offline takes precedence over the warning flag: online 0 with warmed 1 gives 5, online 1
        // with warmed 1 gives 3, and online 1 with warmed 0 keeps statusX.
        if (device.getOnline() == 0) {
            status = 5;
        } else if (device.getWarmed() == 1) {
            status = 3;
        }

        deviceInfo.setDevStatus(status);
        deviceInfo.setUid(device.getUid());
        deviceInfo.setLat(device.getLat());
        deviceInfo.setLng(device.getLng());
        deviceInfo.setWarmed(device.getWarmed());
        deviceInfo.setDevPhone(device.getDevPhone());
        deviceInfo.setPhone(device.getPhone());
        deviceInfo.setVin(device.getVin());
        deviceInfo.setRegisterTime(device.getRegisterTime());
        deviceInfo.setExpireTime(device.getExpireTime());
        deviceInfo.setProductSpecId(device.getProductSpecId());
        deviceInfo.setAcc(device.getAcc());
        deviceInfo.setDoor(device.getDoor());
        deviceInfo.setVersion(device.getVersion());
        deviceInfo.setDevModel(device.getDevModel());
        deviceInfo.setSleepPositionShow(device.getSleepPositionShow());
        deviceInfo.setSimIccid(device.getSimIccid());
        deviceInfo.setVisibility(device.getVisibility());
        // Only a newly created entry is added, so updating a dno that is already in the list adds
        // no second entry.
        if (isNew)
            deviceList.add(deviceInfo);
    }

    public static void saveDeviceList(List<DeviceInfo> deviceList) {
        // Identical JSON strings collapse into one set element, so two devices that serialize to
        // the same JSON are stored once.
        Set<String> set = new HashSet<>();
        for (DeviceInfo device : deviceList) {
            set.add(new Gson().toJson(device, DeviceInfo.class));
        }
        ShareUtil.putStringSet(KEY_DEVICE_LIST, set);
    }


    public static void saveProductSpec(ProductInfoBean productInfoBean) {
        // A null spec is ignored and the previous value stays; saveUserInfo, savePetLoginInfo and
        // saveWatchLoginInfo behave the same way.
        if (productInfoBean == null) {
            return;
        }
        String json = new Gson().toJson(productInfoBean, ProductInfoBean.class);
        ShareUtil.putString(KEY_PRODUCT_SPEC, json);
    }

    public static void saveShowControlInfo(ShowControlInfo infos) {
        String json = new Gson().toJson(infos);
        ShareUtil.putString(KEY_SHOW_CONTROL_INFO, json);
    }

    public static void saveShowStatementInfo(ShowStatementInfo infos) {
        String json = new Gson().toJson(infos);
        ShareUtil.putString(KEY_SHOW_STATEMENT_INFO, json);
    }

    public static ShowStatementInfo getShowStatementInfo() {
        return new Gson().fromJson(
                ShareUtil.getString(KEY_SHOW_STATEMENT_INFO, ""),
                ShowStatementInfo.class);
    }

    /**
     * 设置地图的类型
     *
     * @param mapType 0：百度地图，1：国际google地图
     */
    public static void setMapType(int mapType) {
        ShareUtil.putInt(KEY_MAP_TYPE, mapType);
    }

    public static int getMapType() {
        // Falls back to MAP_TYPE_BAIDU when no map type has been set.
        return ShareUtil.getInt(KEY_MAP_TYPE, MAP_TYPE_BAIDU);
    }

    public static SystemConfigInfo getSystemConfigInfo() {
        // Returns null when the stored string is empty or absent.
        return new Gson().fromJson(ShareUtil.getString(KEY_SYSTEM_CONFIG, ""), SystemConfigInfo.class);
    }

    public static UserInfo getUserInfo() {
        return new Gson().fromJson(ShareUtil.getString(KEY_USEINFO, ""),
                UserInfo.class);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String json = new Gson().toJson(userInfo, UserInfo.class);
        ShareUtil.putString(KEY_USEINFO, json);
    }

    public static void cleanUserInfo() {
        // Writing an empty string rather than removing the key still makes getUserInfo return null
        // and isLogin return false.
        ShareUtil.putString(KEY_USEINFO, "");
    }

    public static void savePetLoginInfo(PetLoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        String json = new Gson().toJson(loginInfo, PetLoginInfo.class);
        ShareUtil.putString(KEY_PETLOGINSTATEINFO, json);
    }

    public static PetLoginInfo getPetLoginInfo() {
        return new Gson().fromJson(
                ShareUtil.getString(KEY_PETLOGINSTATEINFO, ""),
                PetLoginInfo.class);
    }

    public static void saveWatchLoginInfo(WatchLoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        String json = new Gson().toJson(loginInfo, WatchLoginInfo.class);
        ShareUtil.putString(KEY_LOGINSTATEINFO, json);
    }

	public static void saveWatchSwitchStatus(GetSwitchStatusBean loginInfo) {
		// A null bean is not filtered out here, unlike in saveWatchLoginInfo.
		String json = new Gson().toJson(loginInfo, GetSwitchStatusBean.class);
		ShareUtil.putString(KEY_WATCH_SWITCH_STATUS, json);
	}

	public static GetSwitchStatusBean getWatchSwitchStatus() {
		return new Gson().fromJson(
				ShareUtil.getString(KEY_WATCH_SWITCH_STATUS, ""),
				GetSwitchStatusBean.class);
	}

	public static WatchLoginInfo getWatchLoginInfo() {
		return new Gson().fromJson(
				ShareUtil.getString(KEY_LOGINSTATEINFO, ""),
				WatchLoginInfo.class);
	}

	public static void cleanWatchLoginStatus() {
		// Keeps the stored watch login record and clears only its login flag; nothing happens if
		// no record exists.
		WatchLoginInfo loginInfo = getWatchLoginInfo();
		if (loginInfo != null) {
			loginInfo.setLogin(false);
			saveWatchLoginInfo(loginInfo);
		}
	}

    /**
     * Clears user info, record config, device list and product spec, and marks the watch login as
     * logged out; the pet login record and the per-account and per-device keys stay.
     */
    public static void cleanWhenLogout() {
        cleanUserInfo();
        cleanRecordUserConfig();
        cleanWatchLoginStatus();
        cleanDeviceList();
        cleanProductSpec();
    }

    /**
     * Returns 1 when there is no user or user data, when level parses to 0, or when level or auth
     * is not a number; otherwise it returns the parsed auth. For example, level "2" with auth "0"
     * gives 0, while level "0" gives 1 whatever auth holds.
     */
    public static int controlPermission() {
        try {
            UserInfo userInfo = getUserInfo();
            if (userInfo == null || userInfo.getData() == null) {
                return 1;
            }
            if (Integer.parseInt(userInfo.getData().getLevel()) == 0) {
                return 1;
            }
            return Integer.parseInt(userInfo.getData().getAuth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

	public static String getClwWakeNumber(String dno) {
		// The key is the literal dno- followed by the device number, for example dno-123, and the
		// result is null when the key is unset.
		String key = "dno" + "-" + dno;
		if (ShareUtil.isContain(key)) {
			return ShareUtil.getString(key, null);
		} else {
			return null;
		}
	}

	public static void setClwWakeNumber(String dno,String text) {
        ShareUtil.putString(("dno" + "-" + dno), text);
    }

	public static String getPetWakeNumber(int index) {
		// The key is petid- followed by the index, for example petid-0, and the result is null
		// when the key is unset.
		String key = "petid" + "-" + index;
		if (ShareUtil.isContain(key)) {
			return ShareUtil.getString(key, null);
		} else {
			return null;
		}
	}

    public static void setPetWakeNumber(int index,String num) {
        ShareUtil.putString(("petid" + "-" + index), num);
    }

    public static void setSateliteMap(boolean status) {
    	ShareUtil.putBoolean(KEY_SATELITE_MAP, status);
	}

	public static boolean getSateliteMap() {
    	// Satellite view defaults to false until setSateliteMap(true) runs.
    	return ShareUtil.getBoolean(KEY_SATELITE_MAP, false);
	}

	public static void setCheckUpdateTime(long date) {
		ShareUtil.putLong(KEY_LAST_CHECK_UPDATE, date);
	}

	public static long getCheckUpdateTime() {
    	// Returns 0 when no check time has been stored.
    	if (ShareUtil.isContain(KEY_LAST_CHECK_UPDATE)) {
			return ShareUtil.getLong(KEY_LAST_CHECK_UPDATE, 0L);
		} else {
    		return 0L;
		}
	}

	public static int getDistanceUnit() {
		// Defaults to 1 when no unit has been stored.
		return ShareUtil.getInt(KEY_DISTANCE_UNIT, 1);
	}

	public static void setDistanceUnit(int distanceUnit) {
		ShareUtil.putInt(KEY_DISTANCE_UNIT, distanceUnit);
	}

	public static boolean isNotifyNoHint() {
    	// Defaults to false until setNotifyNoHint(true) runs.
    	return ShareUtil.getBoolean(KEY_NOTIFY_NO_HINT, false);
	}

	public static void setNotifyNoHint(boolean noHint) {
    	ShareUtil.putBoolean(KEY_NOTIFY_NO_HINT, noHint);
	}

    public static void setNotifySwitch(boolean status) {
        //设置消息通知开关
        PetLoginInfo petLoginInfo = getPetLoginInfo();
        // With no pet login or account the value is dropped, because the key is per account.
        if(petLoginInfo == null || petLoginInfo.getAccount() == null){
            return;
        }
        ShareUtil.putBoolean(PRI_CLW_PET_RECEIVE_MSG + "-" + petLoginInfo.getAccount(), status);
    }

    public static boolean getNotifySwitch() {
        //获取消息通知开关
        PetLoginInfo petLoginInfo = getPetLoginInfo();
        if(petLoginInfo == null || petLoginInfo.getAccount() == null){
            // Returns true both when no pet account is known and when the account has no stored
            // value.
            return true;
        }
        return ShareUtil.getBoolean(PRI_CLW_PET_RECEIVE_MSG + "-" + petLoginInfo.getAccount(), true);
    }
    /** The message switch, which also gates the pet and watch notifications. */
    public static boolean getPetNotifySwitch() {
        return getNotifySwitch();
    }

    public static void setNotifySoundSwitch(boolean status) {
        //设置消息通知声音开关
        PetLoginInfo petLoginInfo = getPetLoginInfo();
        // Stored per pet account under KEY_REMIND_SOUND and ignored without a pet account; the
        // getter below also defaults to true.
        if(petLoginInfo == null || petLoginInfo.getAccount() == null){
            return;
        }
        ShareUtil.putBoolean(KEY_REMIND_SOUND + "-" + petLoginInfo.getAccount(), status);
    }

    public static boolean getNotifySoundSwitch() {
        //获取消息通知声音开关
        PetLoginInfo petLoginInfo = getPetLoginInfo();
        if(petLoginInfo == null || petLoginInfo.getAccount() == null){
            return true;
        }
        return ShareUtil.getBoolean(KEY_REMIND_SOUND + "-" + petLoginInfo.getAccount(), true);
    }

    public static void setTrackStart(String dno,boolean status) {
        // The key is per device, track_started- plus the dno, and getTrackStart defaults to false.
        ShareUtil.putBoolean("track_started-" + dno, status);
    }

    public static boolean getTrackStart(String dno) {
        return ShareUtil.getBoolean("track_started-" + dno, false);
    }

    public static boolean isLogin() {
        // Checks only that the stored user JSON parses to a non-null object, so the empty string
        // written by cleanUserInfo counts as logged out.
        return new Gson().fromJson(ShareUtil.getString(
                KEY_USEINFO, ""), UserInfo.class) != null;
    }
    /**
     * The three pet time setters use keys petpos-, petpunish- and petwake- followed by the
     * account, and each matching getter returns 0 when its key is absent.
     */
    public static void setPetPosTime(String account,long startTime) {
        //设置宠物宠物位置查询时间
        ShareUtil.putLong("petpos" + "-" + account, startTime);
    }

    public static void setPetPunishTime(String account,long startTime) {
        //设置宠物罚站时间
        ShareUtil.putLong("petpunish" + "-" + account, startTime);
    }

    public static void setPetWakeTime(String account,long startTime) {
        //设置宠物唤醒时间
        ShareUtil.putLong("petwake" + "-" + account, startTime);
    }

    public static long getPetPosTime(String account) {
        //获取宠物位置查询时间
        String key = "petpos" + "-" + account;
        if (ShareUtil.isContain(key)) {
            return ShareUtil.getLong(key, 0);
        } else {
            return 0;
        }
    }

    public static long getPetPunishTime(String account) {
        //获取宠物罚站时间
        String key = "petpunish" + "-" + account;
        if (ShareUtil.isContain(key)) {
            return ShareUtil.getLong(key, 0);
        } else {
            return 0;
        }
    }

    public static long getPetWakeTime(String account) {
        //获取宠物唤醒时间
        String key = "petwake" + "-" + account;
        if (ShareUtil.isContain(key)) {
            return ShareUtil.getLong(key, 0);
        } else {
            return 0;
        }
    }
}
