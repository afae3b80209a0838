// Told by GeographicSearchResponseHandler the places a text search on the geographic search map found (possibly none), or the not-found text.
package com.gardatix.dho.mbr.activity;

import java.util.ArrayList;

import unnamed.AddressItem;

public interface GeographicSearchCallback {
    void onResults(ArrayList<AddressItem> list);

    void onError(String message);
}
