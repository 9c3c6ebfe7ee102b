/*
 * Stand-in for the BLE library's search callback
 * (com.inuker.bluetooth.library.search.response.SearchResponse).
 */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {

    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    /**
     * Called once when the search ends, by its time running out or by stopSearch.
     */
    void onSearchStopped();

    /**
     * Not called by this stand-in: every search ends with onSearchStopped.
     */
    void onSearchCanceled();
}
