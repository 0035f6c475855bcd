/*
 * Holds one user account (name, key, enable, manager and login-count values), either decoded from
 * a 68-byte record or passed to a constructor. The byte constructor fills both the 32-byte arrays
 * and the strings. The other constructors set only strings and ints, so their byte arrays stay
 * zero-filled. bValid is set only by the five-argument constructor and by setbValid. The static
 * isLog flag gates logging in three of the four constructors for all instances.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class SmartHomeUserInfo implements Serializable{
	public static final long serialVersionUID = 1L;
	/**
	 * 成员登录昵称
	 */
	public String cUserName;
	
	public byte[] cUserNamebyteA = new byte[32];
	/**
	 * 成员登录密码
	 */
	public String cUserKey;
	public byte[] cUserKeybyteA = new byte[32];
	
	public int bValid;//用于判断用户是否已初始化
	public int bEnable;//用于判断 用户是否启用 1启用 0 暂停
	public int bManager;//如果是1 是管理员，0，普通用户
	public int bLoginNums;//同时登陆个数
	
	public int saveInListIndex;//在数组链表中的位置
	
	public static boolean isLog = true;

	public static final int SmartHomeUserInfoSize = 68;
	//字节构造
	public SmartHomeUserInfo(byte[] dataByte) {
		// A record shorter than 68 bytes leaves every field at its default: null strings, zero
		// ints and zero-filled arrays.
		if(dataByte.length < SmartHomeUserInfoSize){
			return;
		}
		// Layout: name in bytes 0 to 31, key in 32 to 63, then single sign-extended bytes for
		// enable, manager, list index and login count at 64 to 67.
		System.arraycopy(dataByte, 0, cUserNamebyteA, 0, 32);
		System.arraycopy(dataByte, 32, cUserKeybyteA, 0, 32);
		// A conversion failure is printed, and the string that failed, plus any string after it,
		// stays null; the int fields below are still decoded.
		try {
			cUserName = StringUtils.getStringFromByte(cUserNamebyteA);
			cUserKey = StringUtils.getStringFromByte(cUserKeybyteA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
		bEnable = dataByte[64];
		bManager = dataByte[65];//是否是管理员
		saveInListIndex = dataByte[66]; //保存到链表的索引
		bLoginNums =  dataByte[67];
		if(isLog){
			// The key is replaced by "***" in the log, while the name is written in full.
			LogHelper.d(SmartHomeUserInfo.class.getSimpleName(), "字节构造用户："+"cUserInfo:"+"  saveInListIndex ="+saveInListIndex+"  cUserName="+cUserName+"  cUserKey:"+"***"+"  bEnable:"+bEnable+"  bManager:"+bManager+"  bLoginNums = "+bLoginNums);
		}
	}
	
	public SmartHomeUserInfo(String cUserName,String cUserKey,int bValid,int bEnable,int bManager){
		this.cUserName = cUserName;
		this.cUserKey = cUserKey;
		this.bValid = bValid;//是否初始化
		this.bEnable = bEnable;//是否使能
		this.bManager = bManager;//是否是管理员
		if(isLog){
			LogHelper.d(SmartHomeUserInfo.class.getSimpleName(), "初始化用户信息："+"cUserInfo:"+"  saveInListIndex ="+saveInListIndex+"  cUserName="+cUserName+"  cUserKey:"+"***"+"   bValid:"+bValid+"  bEnable:"+bEnable+"  bManager:"+bManager);
		}
	}
	/**
	 * Logs nothing and leaves bValid and bManager at 0.
	 */
	public SmartHomeUserInfo(String cUserName,String cUserKey,int bEnable,int bLoginNums){
		this.cUserName = cUserName;
		this.cUserKey = cUserKey;
		this.bEnable = bEnable;
		this.bLoginNums = bLoginNums;
	}
	public SmartHomeUserInfo(String cUserName,String cUserKey){
		this.cUserName = cUserName;
		this.cUserKey = cUserKey;
		if(isLog){
			LogHelper.d(SmartHomeUserInfo.class.getSimpleName(), "初始化用户信息："+"cUserInfo:"+"  saveInListIndex ="+saveInListIndex+"  cUserName="+cUserName+"  cUserKey:"+"***"+"   bValid:"+bValid+"  bEnable:"+bEnable+"  bManager:"+bManager);
		}
	}
	
	public int getSaveInListIndex() {
		return saveInListIndex;
	}

	public int getbEnable() {
		return bEnable;
	}

	public int getbLoginNums() {
		return bLoginNums;
	}
	public int getbManager() {
		return bManager;
	}

	public int getbValid() {
		return bValid;
	}

	public String getcUserKey() {
		return cUserKey;
	}

	public String getcUserName() {
		return cUserName;
	}

	public void setSaveInListIndex(int saveInListIndex) {
		this.saveInListIndex = saveInListIndex;
	}

	public void setbEnable(int bEnable) {
		this.bEnable = bEnable;
	}

	public void setbLoginNums(int bLoginNums) {
		this.bLoginNums = bLoginNums;
	}

	public void setbManager(int bManager) {
		this.bManager = bManager;
	}

	public void setbValid(int bValid) {
		this.bValid = bValid;
	}

	public void setcUserKey(String cUserKey) {
		this.cUserKey = cUserKey;
	}

	public void setcUserName(String cUserName) {
		this.cUserName = cUserName;
	}

	
	
}
