/*
 * Starts or ends code matching on a device by writing a message of fixed type 8458 through
 * Write433Data. Both methods build their content with parseContent and differ only in its first
 * field: 0 to start and 2 to disable.
 */
package com.dordenex.management;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

public class MatchCodeManager {
    public static MatchCodeManager manager;
    public ChannelManagement mChannelManagement;

    public MatchCodeManager() {
        mChannelManagement = ChannelManagement.getInstance();
    }

    public static synchronized MatchCodeManager getInstance() {
        if (manager == null) {
            synchronized (MatchCodeManager.class) {
                manager = new MatchCodeManager();
            }
        }
        return manager;
    }

    /**
     * The length argument is 8 * 2 = 16 in both methods. The other parseContent arguments are
     * zeros, the last one as a little-endian four-byte array.
     */
    public void startMatchCode(String sid, boolean isWait433) {
        mChannelManagement.Write433Data(
                sid,
                8458,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(
                        0, 0, 0, 0, Packet.intToByteArray_Little(0)
                ),
                8 * 2
        );
    }

    public void disableMatchCode(String sid) {
        mChannelManagement.Write433Data(
                sid,
                8458,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(
                        2, 0, 0, 0,
                        Packet.intToByteArray_Little(0)
                ),
                8 * 2
        );
    }
}
