/*
 * Encodes a payload string and a salt string into a burst of empty UDP datagrams, sent to
 * multicast group addresses whose octets carry the data. sendConfig builds the address list in a
 * fixed order: three fixed header groups, a length group, one group per character index, and a
 * closing checksum group. It then sends an 8-byte zero packet to each address on port 6840.
 * MultiCast builds this class with the ssid as payload and the password as salt, and calls
 * sendConfigQuietly repeatedly.
 */
package com.weldarel;

import android.util.Log;

import com.sylato.calvanix.util.ByteUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ConfigMulticast {

    public final int port = 6840;
    public final int sendIntervalMs = 2000;
    public final int receiveTimeoutMs = 5000;

    public int payloadByteCount = 0;
    public int saltLength = 0;
    public int checksum = 0;

    public int flagBase;
    public int groupBaseB;
    public int groupBaseA;
    public int payloadLength;
    public String payload;
    public String salt;
    public InetAddress groupAddress;

    public void resetState() {
    }

    public String groupAddressFromBaseB(int thirdOctet, int fourthOctet) {
        return "224." + this.groupBaseB + "." + thirdOctet + "." + fourthOctet;
    }

    public String groupAddressFromBaseA(int thirdOctet, int fourthOctet) {
        return "224." + this.groupBaseA + "." + thirdOctet + "." + fourthOctet;
    }

    /**
     * Closing group 224.64.c.(c ^ 31); for example, checksum 123 gives 224.64.123.100.
     */
    private String checksumGroupAddress(int checksum) {
        return "224.64." + checksum + "." + (checksum ^ 31);
    }

    public String groupAddressFromParts(int secondOctet, int thirdOctet, int fourthOctet) {
        return "224." + secondOctet + "." + thirdOctet + "." + fourthOctet;
    }

    private String groupAddressAt(int secondOctet, int thirdOctet, int fourthOctet) {
        return "224." + secondOctet + "." + thirdOctet + "." + fourthOctet;
    }

    public String groupAddressFromIds(int secondOctet, int thirdOctet, int fourthOctet) {
        return "224." + secondOctet + "." + thirdOctet + "." + fourthOctet;
    }

    public ConfigMulticast(String payload, String salt, int flagBase, int groupBaseB, int groupBaseA) {
        this.payload = payload;
        this.salt = salt;
        this.flagBase = flagBase;
        this.groupBaseB = groupBaseB;
        this.groupBaseA = groupBaseA;
    }

    /**
     * Same as sendConfig, but any exception is printed and swallowed, so a caller's loop keeps
     * running.
     */
    public void sendConfigQuietly() {
        try {
            sendConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The data is carried in the multicast group addresses; the packets themselves are empty
    public void sendConfig() throws UnknownHostException {
        // Only this lookup can throw out of sendConfig. Every later failure is caught and printed,
        // ends the burst, and the finally block still closes the socket.
        InetAddress joinAddress = InetAddress.getByName("224.0.0.111");
        MulticastSocket multicastSocket = null;
        try {
            ArrayList addresses = new ArrayList();
            multicastSocket = new MulticastSocket(port);
            multicastSocket.joinGroup(joinAddress);
            byte[] packetData = new byte[8];
            int i;
            for (i = 0; i < 8; i++) {
                packetData[i] = 0;
            }
            // payloadByteCount counts bytes in the platform default encoding, while saltLength
            // counts chars; the length group 224.3.<bytes>.<chars> reports both.
            this.payloadByteCount = this.payload.getBytes().length;
            this.saltLength = this.salt.length();
            groupAddressAt(0, 72, 53);
            addresses.add(InetAddress.getByName(groupAddressAt(0, 72, 53)));
            groupAddressAt(1, 104, 43);
            addresses.add(InetAddress.getByName(groupAddressAt(1, 104, 43)));
            groupAddressAt(2, 92, 49);
            addresses.add(InetAddress.getByName(groupAddressAt(2, 92, 49)));
            groupAddressFromParts(3, this.payloadByteCount, this.saltLength);
            addresses.add(InetAddress.getByName(groupAddressFromParts(3, this.payloadByteCount, this.saltLength)));
            // Every index up to the longer string gets a group, and the shorter string contributes
            // 0 past its end.
            this.payloadLength = Math.max(this.payloadByteCount, this.saltLength);
            this.checksum = 0;
            // The checksum is the running XOR of each payload byte and salt char. Example: payload
            // bytes 0x41, 0x42 with salt char 0x78 give 0x41 ^ 0x78 = 0x39, then 0x39 ^ 0x42 =
            // 0x7B = 123.
            for (i = 0; i < this.payloadLength; i++) {
                int payloadByte = 0;
                char saltChar = '\000';
                if (i < this.payload.getBytes().length) {
                    payloadByte = this.payload.getBytes()[i] & 255;
                }
                if (i < this.salt.length()) {
                    saltChar = this.salt.charAt(i);
                }
                this.checksum = (payloadByte ^ this.checksum ^ saltChar);
            }
            // The last 8 characters of the payload are replaced by the checksum, written as 8 hex
            // digits after htonl. The checksum itself is taken over the unmodified payload. A
            // payload shorter than 8 characters makes substring throw, which the catch below
            // handles before any packet is sent.
            String encodedPayload = this.payload.substring(0, this.payload.length() - 8) + String.format("%08x", new Object[]{Integer.valueOf(ByteUtil.htonl(this.checksum))});
            for (i = 0; i < this.payloadLength; i++) {
                int payloadByte = (i < encodedPayload.getBytes().length) ? (encodedPayload.getBytes()[i] & 0xFF) : 0;
                int saltChar = (i < this.salt.length()) ? this.salt.charAt(i) : 0;
                // The second octet is i + 4, so per-index groups follow the four leading groups
                // (second octets 0 to 3).
                addresses.add(InetAddress.getByName(groupAddressFromIds(i + 4, payloadByte, saltChar)));
            }
            addresses.add(InetAddress.getByName(checksumGroupAddress(this.checksum)));
            // Packets go out in list order; every packet holds the same eight zero bytes, and only
            // the destination changes.
            for (i = 0; i < addresses.size(); i++) {
                InetAddress address = (InetAddress) addresses.get(i);
                DatagramPacket datagramPacket = new DatagramPacket(packetData, packetData.length, address, port);
                multicastSocket.send(datagramPacket);
                Log.i("fr", "发送数据" + i + address.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (multicastSocket != null) {
                multicastSocket.close();
            }
        }
    }
}
