// Stand-in for the hannesa2 Paho Android service (info.mqtt.android.service.Ack): how arrived
// messages are acknowledged; AUTO_ACK acknowledges each one once it has been handed to the callback.
package info.mqtt.android.service;

public enum Ack {
    /**
     * Only AUTO_ACK is defined in this stub; the library also offers MANUAL_ACK.
     */
    AUTO_ACK
}
