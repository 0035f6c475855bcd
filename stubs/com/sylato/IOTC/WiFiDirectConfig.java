// Stand-in for the vendor's native WiFiDirectConfig (Wi-Fi provisioning by broadcast, native code not
// available here): it sends nothing and reports this device's IPv4 address.
package com.sylato.IOTC;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class WiFiDirectConfig {

    public static int StartnetConfig(String mac, String ssid, String password, int timeoutMs) {
        return 0;
    }

    public static int StopConfig() {
        return 0;
    }

    /** This device's first non-loopback IPv4 address, most significant byte first, or 0. */
    public static int GetSocketSrcIPAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        byte[] b = a.getAddress();
                        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
