/*
 * Status report for one sensor, holding its index, its on/off value and its send and receive
 * signal strengths. The fields are public and mirrored by accessors, with no checks.
 */
package com.dordenex.bean;

public class PanelDeviceStatus {

    public int bSensorIndex;
    public int bStatus;//状态,1:开; 0:关
    
	public int sendZibeeSignalStrength;//发送Zibee信号强度 
	public int recvZibeeSignalStrength;//接收Zibee信号强度

	public int getRecvZibeeSignalStrength() {
		return recvZibeeSignalStrength;
	}

	public void setRecvZibeeSignalStrength(int recvZibeeSignalStrength) {
		this.recvZibeeSignalStrength = recvZibeeSignalStrength;
	}

	public int getSendZibeeSignalStrength() {
		return sendZibeeSignalStrength;
	}

	public void setSendZibeeSignalStrength(int sendZibeeSignalStrength) {
		this.sendZibeeSignalStrength = sendZibeeSignalStrength;
	}


    /**
     * The accessor names keep the field's b prefix, giving getbSensorIndex and setbSensorIndex.
     */
    public int getbSensorIndex() {
        return bSensorIndex;
    }

    public void setbSensorIndex(int bSensorIndex) {
        this.bSensorIndex = bSensorIndex;
    }

    public int getbStatus() {
        return bStatus;
    }

    public void setbStatus(int bStatus) {
        this.bStatus = bStatus;
    }
}
