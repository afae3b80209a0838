/*
 * Adapts Glide's RequestListener callbacks to an ImageLoader.ImageLoadCallback. A failure is forwarded
 * with its resource, and success triggers onResourceReady.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// Named apart from unnamed.ImageLoadListener (ImageLoadListener.kt, a different class of the same
// name), so this file holds the package-private BitmapLoadListener.
final class BitmapLoadListener implements RequestListener<Bitmap> {
    public final ImageLoader.ImageLoadCallback listener;

    public BitmapLoadListener(ImageLoader.ImageLoadCallback imageLoadCallback) {
        this.listener = imageLoadCallback;
    }

    @Override
    // unnamed.LoadListener
    public final boolean onLoadFailed(GlideException imageResource, Object model, Target<Bitmap> imageTarget, boolean isFirst) {
        // checkNotNullParameter throws if model or target is null. The callback's own boolean
        // becomes the return value.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(imageTarget, "target");
        return this.listener.onLoadFailed(ImageResult.from(imageResource));
    }

    @Override
    // unnamed.LoadListener
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> imageTarget, DataSource dataSource, boolean isFirst) {
        // The bitmap itself is not passed to the callback.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(imageTarget, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.listener.onResourceReady();
        return false;
    }
}
