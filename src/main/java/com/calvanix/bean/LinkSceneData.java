/*
 * Builds an 8-byte outgoing record from three index values and a count, or reads four single-byte
 * fields from a received record.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.Packet;

public class LinkSceneData {
    //ListIndex + SceneIndex + SaveIndex + RandNums
    public int bListIndex,bSceneIndex,bRandNums,bSaveIndex;
    public byte[] senddata;
    public static final int Size = 8;
    /**
     * Each index is cast to a byte, so only its low 8 bits are kept; 300 becomes 44. Byte 3 stays
     * zero, and the count fills bytes 4–7.
     */
    public LinkSceneData( int s1, int s2, int nums, int s3) {
        senddata=new byte[8];
        senddata[0] = (byte) s1;
        senddata[1] = (byte) s2;
        senddata[2] = (byte) s3;
       System.arraycopy(Packet.intToByteArray_Little(nums),0,senddata,4,4);
    }

    public LinkSceneData(byte[] data) {
        senddata=new byte[Size];
        bListIndex=data[0];
        bSceneIndex=data[1];
        bSaveIndex=data[2];
        bRandNums=data[3];
    }

    public byte[] getSenddata() {
        return senddata;
    }

    public void setSenddata(byte[] senddata) {
        this.senddata = senddata;
    }
}
