// Stand-in for FastBle's com.clj.fastble.scan.BleScanRuleConfig: the scan rule; the stand-in
// keeps only the scan time-out (10 s unless set).
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private long scanTimeOut = 10000;

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.scanTimeOut = scanTimeOut;
            return config;
        }
    }
}
