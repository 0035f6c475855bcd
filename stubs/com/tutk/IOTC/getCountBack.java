// Stand-in for the vendor SDK's getCountBack: the camera reports how many playback frames it holds.
package com.tutk.IOTC;

public interface getCountBack {
    void countback(int count);
}
