package com.dordenex.bean;

public class SWifiAp {
	public byte ssid[] = new byte[32]; // SSID, 不超过 31
	public byte mode; // 取值: 0 Ad-Hoc(点对点)， 1 Infractructure(基础结构), 2 Auto
	public byte enctype; // 取值： 0 NONE， 1 WEP， 2 WPA， 3 WPA2， 4 WPAPSK， 5 WPA2PSK, 6 WPAPSKWPA2PSK
	public byte signal; // 信号强度 0~100， 0最弱，100最强
	public byte status; // 当前连接状态 1：连接中，0：未连接中

    /**
     * Copies ssid.length bytes, so an ssid longer than 32 bytes throws. A shorter one leaves the
     * remaining bytes zero.
     */
    public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
        System.arraycopy(ssid, 0, this.ssid, 0, ssid.length );
        this.mode = mode;
        this.enctype = enctype;
        this.signal = signal;
        this.status = status;
    }

    /**
     * src size = 36
     * @param src
     */
    public SWifiAp(byte[] src) {
        // SSID 字节位于 mode(下标32) 之前
        System.arraycopy(src, 0, this.ssid, 0, this.ssid.length );
        // src must hold at least 36 bytes. The SSID occupies src[0] to src[31].
        mode = src[32];
        enctype = src[33];
        signal = src[34];
        status = src[35];
    }

    /**
     * 32 bytes of SSID plus four one-byte fields gives 36.
     */
    public static int getTotalSize(){
		return 36;
	}
}
