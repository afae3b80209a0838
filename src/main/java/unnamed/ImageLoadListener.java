/*
 * Adapts the LoadListener callbacks to an ImageLoader.ImageLoadCallback. A failure is forwarded
 * with its resource, and success triggers onLoadCleared.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageLoadListener implements LoadListener {
    public final ImageLoader.ImageLoadCallback listener;

    public ImageLoadListener(ImageLoader.ImageLoadCallback imageLoadCallback) {
        this.listener = imageLoadCallback;
    }

    @Override
    // unnamed.LoadListener
    public final boolean onLoadFailed(ImageResource imageResource, Object obj, ImageTarget imageTarget, boolean isFirst) {
        // checkNotNullParameter throws if model or target is null. The callback's own boolean
        // becomes the return value.
        Intrinsics.checkNotNullParameter(obj, "model");
        Intrinsics.checkNotNullParameter(imageTarget, "target");
        return this.listener.onLoadFailed(imageResource);
    }

    @Override
    // unnamed.LoadListener
    public final boolean onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, ImageDataSource dataSource, boolean isFirst) {
        // The resource is cast to Bitmap before anything else, so a non-Bitmap resource fails here
        // with ClassCastException. The bitmap itself is not passed to the callback.
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(obj2, "model");
        Intrinsics.checkNotNullParameter(imageTarget, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.listener.onLoadCleared();
        return false;
    }
}
