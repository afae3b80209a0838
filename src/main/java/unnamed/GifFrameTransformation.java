/*
 * Adapts a Bitmap transformation to animated GIF drawables. It wraps the GIF's first frame in a
 * pooled BitmapResource and runs the delegate on it. The delegate and the transformed first frame
 * are then given to the frame loader, which applies the same transformation to later frames. The
 * original drawable resource is returned, and caching and equality depend on the delegate alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class GifFrameTransformation implements Transformation2<GifDrawableWrapper> {
    public final Transformation2<Bitmap> delegate;

    public GifFrameTransformation(Transformation2<Bitmap> delegate) {
        ResultHolder.checkNotNullMessage(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    public final Resource<GifDrawableWrapper> transform(Context context, Resource<GifDrawableWrapper> resource, int outWidth, int outHeight) {
        GifDrawableWrapper gifDrawable = resource.get();
        BitmapPool bitmapPool = new GlideBitmapPool(com.bumptech.glide.Glide.get(context).getBitmapPool());
        Bitmap originalBitmap = gifDrawable.state.frameLoader.firstFrame;
        Resource<Bitmap> firstFrame = new BitmapResource(bitmapPool, originalBitmap);
        Resource<Bitmap> transformedFrame = delegate.transform(context, firstFrame, outWidth, outHeight);
        // The wrapper around the original frame is recycled only when the delegate produced a
        // different resource; if it is the same one, the result is still in use.
        if (!firstFrame.equals(transformedFrame)) {
            firstFrame.recycle();
        }
        Bitmap transformedBitmap = transformedFrame.get();
        gifDrawable.state.frameLoader.setFrameTransformation(delegate, transformedBitmap);
        // The drawable itself is not replaced; only its frame loader now carries the
        // transformation.
        return  resource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        delegate.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }
}
