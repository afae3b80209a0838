/*
 * Applies a bitmap transformation to a Drawable. It draws the drawable into a bitmap from Glide's
 * pool, transforms that bitmap, and wraps the result back as a drawable resource. Equality, hash
 * code and cache digest come only from the wrapped transformation, so instances differing only in
 * isRequired count as equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class BitmapDrawableTransformation implements Transformation2<Drawable> {
    public final Transformation2<Bitmap> wrapped;
    public final boolean isRequired;

    public BitmapDrawableTransformation(Transformation2<Bitmap> transformation, boolean isRequired) {
        this.wrapped = transformation;
        this.isRequired = isRequired;
    }

    @Override
    public final Resource<Drawable> transform(final Context context, final Resource<Drawable> resource, final int n, final int n2) {
        final BitmapPool bitmapPool = new GlideBitmapPool(com.bumptech.glide.Glide.get(context).getBitmapPool());
        final Drawable drawable = resource.get();
        final BitmapResource resource2 = DrawableToBitmap.toBitmap(bitmapPool, drawable, n, n2);
        // When the drawable cannot become a bitmap, isRequired decides between throwing and
        // returning the input unchanged.
        if (resource2 == null) {
            if (this.isRequired) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            }
            return resource;
        }
        final Resource<Bitmap> transformed = this.wrapped.transform(context, resource2, n, n2);
        // If the wrapped transformation returned its input, the temporary bitmap is recycled and
        // the original drawable resource is returned instead of a new wrapper.
        if (transformed.equals(resource2)) {
            transformed.recycle();
            return resource;
        }
        return new BitmapResource(context.getResources(), transformed);
    }

    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        this.wrapped.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof BitmapDrawableTransformation) {
            return this.wrapped.equals(((BitmapDrawableTransformation) o).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
