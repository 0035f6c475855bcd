/*
 * Reads a 76-byte environment sensor record: two 32-byte names, a sensor index, a defence-area
 * index, a type byte, and then a reading whose layout depends on that type. Type 9 stores a
 * one-byte gas state, type 7 stores three shorts for temperature, humidity and illumination, and
 * type 8 stores a gas ppm short. getEnvState applies the same type test to return those readings
 * as an array. getMessage joins the area name and the sensor name into one line of text.
 */
package com.calvanix.bean;

import android.content.Context;

import com.sylato.calvanix.util.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class Env_Info implements Serializable{
	public static final long serialVersionUID = 1L;
	public final static int Size=76;
	public final static boolean isLog=false;
	public byte[] cSensorName ;//SensorName(32 bytes)
	public byte[] cDefeneAreaName ;//DefenceAreaName (32 bytes)
	public byte bSensorIndex;// SensorIndex(byte)
	public byte bSensorType;//:SensorType: byte
	public byte bSensorState;//SenorState:(byte)
	public byte bDefenceAreaIndex ;// DefenceAreaIndex(byte)
	//下面三个其中一个
	public short wGasPpmVal;
	public byte bGasState;
	public short fTemperature;
	public short fHumidity;
	public short fIllumination;
	
    public Env_Info(byte[] data) {
    	cSensorName= new byte[32];
    	cDefeneAreaName= new byte[32];
    	System.arraycopy(data, 0, cSensorName, 0, 32);
    	System.arraycopy(data, 32, cDefeneAreaName, 0, 32);
    	// The sensor index is at byte 64, the area index at 65 and the type at 66. Byte 67 is not
    	// read, and readings start at 68.
    	bSensorIndex=data[64];
    	bSensorType=data[66];
    	bDefenceAreaIndex=data[65];
    	// Any type other than 7, 8 or 9 leaves every reading at 0.
    	if(bSensorType==9)
    	{
    		bGasState=data[68];
    	}else if(bSensorType==7){
    		// Each reading is two bytes wide, so the three readings sit at 68, 70 and 72 and end
    		// at byte 74, inside the 76-byte Size.
    		fTemperature=Packet.byteArrayToShort_Little(data, 68);
    		fHumidity=Packet.byteArrayToShort_Little(data, 70);
    		fIllumination=Packet.byteArrayToShort_Little(data, 72);
    	
    	}else if(bSensorType==8){
    		wGasPpmVal=Packet.byteArrayToShort_Little(data, 68);
    	}
    	
    	LogHelper.d(
    			Env_Info.class.getSimpleName(),
    			"字节构造环境信息：AlarmLogInfo name:   bSensorIndex ="
    					+ bSensorIndex + "  cSensorName1 = "+ StringUtils.getStringFromByte(cSensorName)+"  cDefeneAreaName = "+StringUtils.getStringFromByte(cDefeneAreaName)
    					+ "  bSensorType = "+bSensorType+"  wGasPpmVal = "+ wGasPpmVal+"  bGasState = "+ bGasState +"  fTemperature = "+ fTemperature +"  fHumidity = "+ fHumidity +
					"  fIllumination = "+ fIllumination
    			
    			);
	}
    /**
     * Returns null for any type other than 7, 8 or 9, so callers must check for null. For type 9
     * the gas byte is widened with its sign, so 0xFF becomes -1.
     */
    public short[]getEnvState()
    {
    	if(bSensorType==9)
    	{
    		return new short[]{bGasState};
    	}else if(bSensorType==7){
    		return new short[]{fTemperature,fHumidity,fIllumination};
    	}else if (bSensorType==8){
    		return new short[]{wGasPpmVal};
    	}
    	return null;
    }
    
    /**
     * 获取 防区名+传感器名
     * @return
     */
    public String getMessage(Context ctx)
    {
    	// A null context gives an empty string. Apart from this check the context is not used.
    	if(ctx==null)
    		return "";
    	// The area name comes first and the sensor name second, each followed by spaces. For
    	// example, area Hall and sensor Smoke give "Hall  Smoke   ".
    	StringBuffer sb=new StringBuffer();
    	sb.append(StringUtils.getStringFromByte(cDefeneAreaName)).append("  ")
    	  .append(StringUtils.getStringFromByte(cSensorName)).append("   ");
    	return sb.toString();
    } 
    public String getMessageSignl(Context ctx)
    {
    	return "";
    }
    
    public String getTypeName(Context ctx){
		return "";
    	
    	
    };
	public byte getbSensorIndex() {
		return bSensorIndex;
	}
	public void setbSensorIndex(byte bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}
	public byte getbSensorType() {
		return bSensorType;
	}
	public void setbSensorType(byte bSensorType) {
		this.bSensorType = bSensorType;
	}
	public byte getbSensorState() {
		return bSensorState;
	}
	public void setbSensorState(byte bSensorState) {
		this.bSensorState = bSensorState;
	}
	public byte getbDefenceAreaIndex() {
		return bDefenceAreaIndex;
	}
	public void setbDefenceAreaIndex(byte bDefenceAreaIndex) {
		this.bDefenceAreaIndex = bDefenceAreaIndex;
	}
	public byte[] getcSensorName() {
		return cSensorName;
	}
	public void setcSensorName(byte[] cSensorName) {
		this.cSensorName = cSensorName;
	}
	public byte[] getcDefeneAreaName() {
		return cDefeneAreaName;
	}
	public void setcDefeneAreaName(byte[] cDefeneAreaName) {
		this.cDefeneAreaName = cDefeneAreaName;
	}
	public static int getSize() {
		return Size;
	}
	public static boolean isIslog() {
		return isLog;
	}
	

}
