/*
 * Base for Glide bitmap transformations. transform checks the requested size and resolves
 * original-size requests against the source bitmap. It then lets the subclass build the new bitmap
 * through the shared bitmap pool, and wraps the result only when it is a different bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An {@link Transformation2} for transforming {@link android.graphics.Bitmap}s.
 */
public abstract class BitmapTransformation implements Transformation2<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not " + "Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = new GlideBitmapPool(com.bumptech.glide.Glide.get(context).getBitmapPool());
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE is the original-size marker, so a 300x200 source requested at
        // MIN_VALUE by 100 gets a 300x100 target.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transformBitmap(bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // When the subclass hands back the same bitmap, the input resource is returned as it is
        // rather than being wrapped in a second pool-backed resource.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.b(bitmapPool, transformed);
        }
        return result;
    }

    /**
     * Transform the given {@link Bitmap} and return an {@link Bitmap}
     * containing the transformed result.
     */
    public abstract Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
