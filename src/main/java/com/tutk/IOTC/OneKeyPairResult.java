/*
 * Holds one device found during pairing: its UID, address, port, a selection flag and a set of
 * capability flags unpacked from a single int. The byte[] constructor parses a raw record, taking
 * the UID and the capability word and deriving isGateway. The other constructors fill only the
 * address fields. Android Parcel transport carries just IP, UID, MAC, port and isCheck, whereas
 * Java serialization of the Serializable object includes every instance field.
 */
package com.tutk.IOTC;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class OneKeyPairResult implements Parcelable, Serializable
{
	/**
	 * Lets Android rebuild objects from a Parcel through the Parcel constructor, so that
	 * constructor's read order is the wire format.
	 */
	public static final Parcelable.Creator<OneKeyPairResult> CREATOR = new Parcelable.Creator<OneKeyPairResult>()
	{
		public OneKeyPairResult createFromParcel(Parcel in)
		{
			return new OneKeyPairResult(in);
		}

		public OneKeyPairResult[] newArray(int size)
		{
			return new OneKeyPairResult[size];
		}
	};
	public static final long serialVersionUID = 1L;
	public String IP;
	public String UID;
	public String MAC;
	public int port;
	public boolean isCheck;
	/**
	 * Set to true only by the byte[] constructor when capability bit 21 is 1; the other
	 * constructors and SetCapability leave it as is.
	 */
	public boolean isGateway=false;
	/**
	 * Each capability field holds one bit of the capability word (0 or 1), except
	 * fgUserSettingAr0130Type, which holds two bits (0 to 3). All of them stay 0 unless
	 * SetCapability runs.
	 */
	public int fgSupportPir, fgSupportRF, fgSupportMotor, fgSupportAudioDuplex, fgSupportBt, fgIrLedUseArrayLed, fgUseAudioAmpSw, fgIrcutLineInverse;
	public int fgIrcutDrvUseAmp, fgIrcutDetectInverse, fgDsaCtrlMotor, fgNoGlobalDefense, fgUseDsa, fgUartRecvEn, fgUserSettingAr0130Type;
	public int fgCmosResetDirNormal, fgSupportZibeeMode, fgConnWifiUseNl80211, fgDefaultEncodeModeIsNTSC, fgSupportPreset, fgSupportUpg;
	public int fgSupportSetMotorTimer, fgSupportTimerRf, fgSupportAfsk, fgSupportAudioIn, fgSupportCamera;
	

	/**
	 * Leaves every field at its Java default: null strings, zero ints and false booleans.
	 */
	public OneKeyPairResult()
	{

	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them; isCheck travels as a byte,
	 * where any non-zero value means true.
	 */
	public OneKeyPairResult(Parcel in)
	{
		IP = in.readString();
		UID = in.readString();
		MAC = in.readString();
		port = in.readInt();
		isCheck = in.readByte() != 0;
	}

	/**
	 * Fills only the address fields; capability flags stay 0 and isGateway stays false.
	 */
	public OneKeyPairResult(String ip, String uid, String mac, int port)
	{
		this.IP = ip;
		this.UID = uid;
		this.MAC = mac;
		this.port = port;
	}

	/**
	 * Parses a raw record: 20 UID bytes from offset 4 and a little-endian capability int from
	 * offset 36. The array needs at least 24 bytes for the copy, or arraycopy throws. IP, MAC and
	 * port are not set here, so IP is still null when logged.
	 */
	public OneKeyPairResult(byte[] strUid)
	{
		byte[] tempStrUid = new byte[20];
		System.arraycopy(strUid, 4, tempStrUid, 0, 20);

		int tempDevCaps = com.sylato.calvanix.util.Packet.byteArrayToInt_Little(strUid, 36);
		SetCapability(tempDevCaps);

		this.UID = StringUtils.getStringFromByte(tempStrUid);
		// Derives isGateway once, after SetCapability has filled fgSupportZibeeMode from bit 21.
		if(fgSupportZibeeMode==1)
		{
			this.isGateway=true;
		}
		LogHelper.v("test", "准备接收数据.....2..设备 UId："+this.UID+"   mLanSearchResult.IP="+this.IP+"  fgSupportZibeeMode="+fgSupportZibeeMode+"  fgSupportCamera="+fgSupportCamera);
	}
	/**
	 * Splits the word with shift and mask, sending each bit to its own flag; bits 12 to 15 and bit
	 * 30 are not read. Example: 0x00200005 has bits 0, 2 and 21 set, giving fgSupportPir=1,
	 * fgSupportMotor=1, fgSupportZibeeMode=1 and 0 everywhere else.
	 */
	public void SetCapability(int tempCaps1)
	{
		setFgSupportPir((tempCaps1 >> 0) & 0x01);
		setFgSupportRF((tempCaps1 >> 1) & 0x01);
		setFgSupportMotor((tempCaps1 >> 2) & 0x01);
		setFgSupportAudioDuplex((tempCaps1 >> 3) & 0x01);
		setFgSupportBt((tempCaps1 >> 4) & 0x01);
		setFgIrLedUseArrayLed((tempCaps1 >> 5) & 0x01);
		setFgUseAudioAmpSw((tempCaps1 >> 6) & 0x01);
		setFgIrcutLineInverse((tempCaps1 >> 7) & 0x01);
		setFgIrcutDrvUseAmp((tempCaps1 >> 8) & 0x01);
		setFgIrcutDetectInverse((tempCaps1 >> 9) & 0x01);
		setFgDsaCtrlMotor((tempCaps1 >> 10) & 0x01);
		setFgNoGlobalDefense((tempCaps1 >> 11) & 0x01);
		setFgUseDsa((tempCaps1 >> 16) & 0x01);
		setFgUartRecvEn((tempCaps1 >> 17) & 0x01);
		// Two-bit field built from bits 18 and 19 together, so a word of 0x000C0000 gives 3.
		setFgUserSettingAr0130Type((tempCaps1 >> 18) & 0x03);
		setFgCmosResetDirNormal((tempCaps1 >> 20) & 0x01);
		setFgSupportZibeeMode((tempCaps1 >> 21) & 0x01);
		setFgConnWifiUseNl80211((tempCaps1 >> 22) & 0x01);
		setFgDefaultEncodeModeIsNTSC((tempCaps1 >> 23) & 0x01);
		setFgSupportPreset((tempCaps1 >> 24) & 0x01);
		setFgSupportUpg((tempCaps1 >> 25) & 0x01);
		setFgSupportSetMotorTimer((tempCaps1 >> 26) & 0x01);
		setFgSupportTimerRf((tempCaps1 >> 27) & 0x01);
		setFgSupportAfsk((tempCaps1 >> 28) & 0x01);
		setFgSupportAudioIn((tempCaps1 >> 29) & 0x01);
		// Bit 31 is the sign bit; the arithmetic shift yields -1 for a negative word, and the mask
		// turns that into 1.
		setFgSupportCamera((tempCaps1 >> 31) & 0x01);
	}
	public int describeContents()
	{
		return 0;
	}

	public int getFgCmosResetDirNormal()
	{
		return fgCmosResetDirNormal;
	}

	public int getFgConnWifiUseNl80211()
	{
		return fgConnWifiUseNl80211;
	}

	public int getFgDefaultEncodeModeIsNTSC()
	{
		return fgDefaultEncodeModeIsNTSC;
	}

	public int getFgDsaCtrlMotor()
	{
		return fgDsaCtrlMotor;
	}

	public int getFgIrLedUseArrayLed()
	{
		return fgIrLedUseArrayLed;
	}

	public int getFgIrcutDetectInverse()
	{
		return fgIrcutDetectInverse;
	}

	public int getFgIrcutDrvUseAmp()
	{
		return fgIrcutDrvUseAmp;
	}

	public int getFgIrcutLineInverse()
	{
		return fgIrcutLineInverse;
	}

	public int getFgNoGlobalDefense()
	{
		return fgNoGlobalDefense;
	}

	public int getFgSupportAfsk()
	{
		return fgSupportAfsk;
	}

	public int getFgSupportAudioDuplex()
	{
		return fgSupportAudioDuplex;
	}

	public int getFgSupportAudioIn()
	{
		return fgSupportAudioIn;
	}

	public int getFgSupportBt()
	{
		return fgSupportBt;
	}

	public int getFgSupportCamera()
	{
		return fgSupportCamera;
	}

	public int getFgSupportMotor()
	{
		return fgSupportMotor;
	}

	public int getFgSupportPir()
	{
		return fgSupportPir;
	}

	public int getFgSupportPreset()
	{
		return fgSupportPreset;
	}

	public int getFgSupportRF()
	{
		return fgSupportRF;
	}

	public int getFgSupportSetMotorTimer()
	{
		return fgSupportSetMotorTimer;
	}

	public int getFgSupportTimerRf()
	{
		return fgSupportTimerRf;
	}

	public int getFgSupportUpg()
	{
		return fgSupportUpg;
	}

	public int getFgSupportZibeeMode()
	{
		return fgSupportZibeeMode;
	}

	public int getFgUartRecvEn()
	{
		return fgUartRecvEn;
	}

	public int getFgUseAudioAmpSw()
	{
		return fgUseAudioAmpSw;
	}

	public int getFgUseDsa()
	{
		return fgUseDsa;
	}

	public int getFgUserSettingAr0130Type()
	{
		return fgUserSettingAr0130Type;
	}

	public void setFgCmosResetDirNormal(int fgCmosResetDirNormal)
	{
		this.fgCmosResetDirNormal = fgCmosResetDirNormal;
	}

	public void setFgConnWifiUseNl80211(int fgConnWifiUseNl80211)
	{
		this.fgConnWifiUseNl80211 = fgConnWifiUseNl80211;
	}

	public void setFgDefaultEncodeModeIsNTSC(int fgDefaultEncodeModeIsNTSC)
	{
		this.fgDefaultEncodeModeIsNTSC = fgDefaultEncodeModeIsNTSC;
	}

	public void setFgDsaCtrlMotor(int fgDsaCtrlMotor)
	{
		this.fgDsaCtrlMotor = fgDsaCtrlMotor;
	}

	public void setFgIrLedUseArrayLed(int fgIrLedUseArrayLed)
	{
		this.fgIrLedUseArrayLed = fgIrLedUseArrayLed;
	}

	public void setFgIrcutDetectInverse(int fgIrcutDetectInverse)
	{
		this.fgIrcutDetectInverse = fgIrcutDetectInverse;
	}

	public void setFgIrcutDrvUseAmp(int fgIrcutDrvUseAmp)
	{
		this.fgIrcutDrvUseAmp = fgIrcutDrvUseAmp;
	}

	public void setFgIrcutLineInverse(int fgIrcutLineInverse)
	{
		this.fgIrcutLineInverse = fgIrcutLineInverse;
	}

	public void setFgNoGlobalDefense(int fgNoGlobalDefense)
	{
		this.fgNoGlobalDefense = fgNoGlobalDefense;
	}

	public void setFgSupportAfsk(int fgSupportAfsk)
	{
		this.fgSupportAfsk = fgSupportAfsk;
	}

	public void setFgSupportAudioDuplex(int fgSupportAudioDuplex)
	{
		this.fgSupportAudioDuplex = fgSupportAudioDuplex;
	}

	public void setFgSupportAudioIn(int fgSupportAudioIn)
	{
		this.fgSupportAudioIn = fgSupportAudioIn;
	}

	public void setFgSupportBt(int fgSupportBt)
	{
		this.fgSupportBt = fgSupportBt;
	}

	public void setFgSupportCamera(int fgSupportCamera)
	{
		this.fgSupportCamera = fgSupportCamera;
	}

	public void setFgSupportMotor(int fgSupportMotor)
	{
		this.fgSupportMotor = fgSupportMotor;
	}

	public void setFgSupportPir(int fgSupportPir)
	{
		this.fgSupportPir = fgSupportPir;
	}

	public void setFgSupportPreset(int fgSupportPreset)
	{
		this.fgSupportPreset = fgSupportPreset;
	}

	public void setFgSupportRF(int fgSupportRF)
	{
		this.fgSupportRF = fgSupportRF;
	}

	public void setFgSupportSetMotorTimer(int fgSupportSetMotorTimer)
	{
		this.fgSupportSetMotorTimer = fgSupportSetMotorTimer;
	}

	public void setFgSupportTimerRf(int fgSupportTimerRf)
	{
		this.fgSupportTimerRf = fgSupportTimerRf;
	}

	public void setFgSupportUpg(int fgSupportUpg)
	{
		this.fgSupportUpg = fgSupportUpg;
	}

	/**
	 * Changing this flag later does not update isGateway.
	 */
	public void setFgSupportZibeeMode(int fgSupportZibeeMode)
	{
		this.fgSupportZibeeMode = fgSupportZibeeMode;
	}

	public void setFgUartRecvEn(int fgUartRecvEn)
	{
		this.fgUartRecvEn = fgUartRecvEn;
	}

	public void setFgUseAudioAmpSw(int fgUseAudioAmpSw)
	{
		this.fgUseAudioAmpSw = fgUseAudioAmpSw;
	}

	public void setFgUseDsa(int fgUseDsa)
	{
		this.fgUseDsa = fgUseDsa;
	}

	public void setFgUserSettingAr0130Type(int fgUserSettingAr0130Type)
	{
		this.fgUserSettingAr0130Type = fgUserSettingAr0130Type;
	}

	/**
	 * Must mirror the Parcel constructor field for field. The capability flags and isGateway are
	 * not written, so a copy rebuilt from a Parcel has them all at 0 and false.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.IP);
		dest.writeString(this.UID);
		dest.writeString(this.MAC);
		dest.writeInt(this.port);
		dest.writeByte((byte) (this.isCheck ? 1 : 0));
	}
}
