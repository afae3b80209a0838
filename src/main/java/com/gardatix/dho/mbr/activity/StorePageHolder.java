/*
 * Holds a final reference to a DHOStorePageActivity and nothing else.
 */
package com.gardatix.dho.mbr.activity;

public final class StorePageHolder {
    public final DHOStorePageActivity activity;

    public StorePageHolder(DHOStorePageActivity activity) {
        this.activity = activity;
    }
}
