/*
 * Image load callback that ignores every event, and whose onLoadFailed always returns false.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.ImageLoader;
import unnamed.ImageResult;

public final class EmptyQrCallback implements ImageLoader.ImageLoadCallback {
    @Override
    public final void onResourceReady() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult result) {
        return false;
    }

    @Override
    public final void onLoadCleared() {
    }
}
