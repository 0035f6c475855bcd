/*
 * Holds a temporary user's name and key, parsed from a byte buffer into raw 32-byte arrays and
 * into Strings, plus a result byte that is set separately. The parsing constructor copies the name
 * from bytes 0 to 31 and the key from bytes 32 to 63, then logs the name.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class tempUser implements Serializable{
	
	
	public static boolean isLog = true;
	public static final long serialVersionUID = 1L;

	
	public byte[]cTempUserNamebyteA = new byte[32];// 临时用户名 char[32]
	
	public byte[] cTempUserKeybyteA = new byte[32];// 临时用户密钥 char[32]
	/**
	 * Starts at -1 and changes only through setResult; neither constructor sets it.
	 */
	public byte result = -1;

	public tempUser() {
		super();
	}
	
	public tempUser(byte[]data) {
		super();
		
		// Buffers shorter than 68 bytes are ignored: the arrays stay zeroed and both Strings stay
		// null. Bytes 64 to 67 are required but not read.
		if(data.length<68){
			return;
		}else{
			System.arraycopy(data, 0, cTempUserNamebyteA, 0, cTempUserNamebyteA.length);
			System.arraycopy(data, cTempUserNamebyteA.length, cTempUserKeybyteA, 0, cTempUserKeybyteA.length);
			try {
				this.cTempUserName = StringUtils.getStringFromByte(cTempUserNamebyteA);
				this.cTempUserKey = StringUtils.getStringFromByte(cTempUserKeybyteA);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(isLog)LogHelper.d(tempUser.class.getSimpleName(), "临时用户cUserInfo:  cUserName="+cTempUserName);
		}
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static boolean isLog() {
		return isLog;
	}

	public static void setLog(boolean isLog) {
		tempUser.isLog = isLog;
	}

	public String cTempUserName;// 临时用户名称

	public String cTempUserKey;// 临时用户密钥
	public byte getResult() {
		return result;
	}


	public String getcTempUserKey() {		return cTempUserKey;	}


	public byte[] getcTempUserKeybyteA() {		return cTempUserKeybyteA;	}


	public String getcTempUserName() {		return cTempUserName;	}


	public byte[] getcTempUserNamebyteA() {		return cTempUserNamebyteA;	}


	public void setResult(byte result) {		this.result = result;	}

	public void setcTempUserKey(String cTempUserKey) {		this.cTempUserKey = cTempUserKey;	}

	public void setcTempUserKeybyteA(byte[] cTempUserKeybyteA) {		this.cTempUserKeybyteA = cTempUserKeybyteA;	}

	public void setcTempUserName(String cTempUserName) {		this.cTempUserName = cTempUserName;	}

	public void setcTempUserNamebyteA(byte[] cTempUserNamebyteA) {		this.cTempUserNamebyteA = cTempUserNamebyteA;	}
	
}
