// Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback: the outcome of
// BleManager.write (the stand-in writes a value in one packet: current 1 of total 1).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
