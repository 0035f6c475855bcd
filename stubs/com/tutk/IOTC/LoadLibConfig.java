// Stand-in for the vendor SDK's LoadLibConfig, which loads the IOTC/AV native libraries. The stand-in
// camera (Camera) is plain Java, so there is nothing to load.
package com.tutk.IOTC;

public class LoadLibConfig {
    public LoadLibConfig() {
    }
}
