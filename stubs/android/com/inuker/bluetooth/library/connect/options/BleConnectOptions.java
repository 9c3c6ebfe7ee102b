/*
 * Stand-in for the BLE library's connect options
 * (com.inuker.bluetooth.library.connect.options.BleConnectOptions): how many times a connect is
 * retried and how long each try waits.
 */
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {

    private final int mConnectRetry;

    private final int mConnectTimeout;

    private BleConnectOptions(Builder builder) {
        mConnectRetry = builder.mConnectRetry;
        mConnectTimeout = builder.mConnectTimeout;
    }

    public int getConnectRetry() {
        return mConnectRetry;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public static class Builder {

        private int mConnectRetry;

        private int mConnectTimeout = 30000;

        /**
         * @param retry tries after the first one
         */
        public Builder setConnectRetry(int retry) {
            mConnectRetry = retry;
            return this;
        }

        /**
         * @param timeout milliseconds that one try waits
         */
        public Builder setConnectTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
