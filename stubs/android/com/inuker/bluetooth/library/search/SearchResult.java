/*
 * Stand-in for the BLE library's search result (com.inuker.bluetooth.library.search.SearchResult):
 * one device a search found.
 */
package com.inuker.bluetooth.library.search;

public class SearchResult {

    private final String mAddress;

    private final String mName;

    public SearchResult(String address, String name) {
        mAddress = address;
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "name=" + mName +
                ", address=" + mAddress +
                '}';
    }
}
