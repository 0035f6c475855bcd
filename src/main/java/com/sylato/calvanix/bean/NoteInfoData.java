/*
 * Builds one detection setting from device bytes in either of two layouts, filling a type label
 * and enable byte, plus level and sensitivity in the longer layout.
 */
package com.sylato.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;

public class NoteInfoData {
	public static final int DATA_LENGTH=36;
	
	public String type;
    public byte typeCode;
    /** 检测等级 */
    public byte level;
    /** 灵敏度 */
    public byte sensitivity;
    /** 是否使能 */
    public byte enabled;
    
    /** 触发方式 */
    public int triggerType = -1;
    
	public static class ENUM_ENVIRONMENT_MODE {
		public static final int MODE_INDOOR  = 0;
		public static final int MODE_OUTDOOR = 1;
	}

    /**
     * Needs at least DATA_LENGTH (36) bytes: a 32-byte name, then type code, level, sensitivity
     * and enabled at offsets 32 to 35.
     */
    public NoteInfoData(byte[] buffer) {
        byte[] name = new byte[32];
        System.arraycopy(buffer, 0, name, 0, 32);
        this.type = StringUtils.getStringFromByte(name);
        
        this.typeCode = buffer[32];
        this.level = buffer[33];
        this.sensitivity = buffer[34];
        this.enabled = buffer[35];
        
        // Masking is needed since the byte is signed: 0xFD reads as -3 without it. Codes 0xFD and
        // 0xFC replace the decoded name; others keep it.
        switch(typeCode&0xFF){
            case 0xFD:
                this.type = "Motion";
                break;
            case 0xFC:
                this.type = "PIR";	// 热释电
                break;
        }
    }

    /**
     * Reads only buffer[0] and buffer[1]; a first byte other than 0 or 1 leaves triggerType at -1.
     */
    public NoteInfoData(byte[] buffer, int triggerType){
    	if(buffer[0]==1){
    		this.triggerType = 1;
    		this.type = "PIR";	// 热释电
    	}else if(buffer[0]==0){
    		this.triggerType = 0;
    		this.type = "Motion";
    	}else{
    		this.type = "未知";
    	}
		this.enabled = buffer[1];
	}
}
