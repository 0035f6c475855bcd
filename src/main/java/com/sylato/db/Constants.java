package com.sylato.db;

/**
 * State shared by the data cache: the UID of the gateway whose data is current.
 */
public class Constants {
    /**
     * Names the file that SerializableDataUtil.save writes. Set it to the gateway before saving.
     */
    public static String currentGatewayInfoUID = "";
}
