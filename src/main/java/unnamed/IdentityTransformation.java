/*
 * Image transformation that changes nothing: the resource comes back exactly as given, whatever
 * output size is requested.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Transformation that hands the resource back unchanged.
 */
public final class IdentityTransformation<T> implements ImageTransformation<T> {

    public static final IdentityTransformation instance = new IdentityTransformation<>();

    @Override
    public final ImageResource<T> transform(Context context,
                                            ImageResource<T> resource,
                                            int outWidth,
                                            int outHeight) {
        return resource;
    }

    /**
     * Writes nothing to the digest, so this transformation contributes nothing to the disk cache
     * key.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
