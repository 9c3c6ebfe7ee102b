/*
 * Stand-in for the BLE library's search request (com.inuker.bluetooth.library.search.SearchRequest):
 * a low-energy scan of some duration, run some number of times.
 */
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final int mDuration;

    private final int mTimes;

    private SearchRequest(Builder builder) {
        mDuration = builder.mDuration;
        mTimes = builder.mTimes;
    }

    /**
     * Milliseconds the whole search runs when nobody stops it.
     */
    public long getTotalDuration() {
        return (long) mDuration * mTimes;
    }

    public static class Builder {

        private int mDuration;

        private int mTimes;

        /**
         * @param duration milliseconds of one scan
         * @param times    scans in a row
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            mDuration = duration;
            mTimes = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }
    }
}
