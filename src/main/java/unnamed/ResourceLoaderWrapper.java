/*
 * Decoder with two modes, chosen by the constructor. Mode 0 forwards the can-handle check and
 * decoding to its delegate and wraps each non-null result in hb together with the Resources. Mode
 * 1 accepts only android.resource URIs, loads them through nm0.c and renders the drawable at the
 * requested size with DrawableToBitmap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

public final class ResourceLoaderWrapper implements lm0 {
    // 0: wraps a decoder and attaches Resources to its result; 1: turns android.resource URIs into bitmaps.
    public final int kind;
    public final Object resourcesOrPool;
    public final lm0 delegate;

    public ResourceLoaderWrapper(Resources resources, lm0 delegate) {
        this.kind = 0;
        this.resourcesOrPool = resources;
        this.delegate = delegate;
    }

    @Override
    public final boolean a(Object source, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                // Mode 0 accepts exactly what its delegate accepts.
                return this.delegate.a(source, options);
            default:
                Uri uri = (Uri) source;
                // Any other scheme is refused; source must be a Uri or the cast throws.
                return "android.resource".equals(uri.getScheme());
        }
    }

    @Override
    public final im0 b(Object source, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0: {
                im0 resource = this.delegate.b(source, width, height, options);
                Resources resources = (Resources) this.resourcesOrPool;
                // A null decode stays null rather than being wrapped.
                if (resource == null) {
                    return null;
                }
                return new hb(resources, resource);
            }
            default: {
                hb result;
                Uri uri = (Uri) source;
                im0 resource = ((nm0) this.delegate).c(uri);
                // A URI the loader cannot resolve yields null.
                if (resource == null) {
                    result = null;
                } else {
                    Drawable drawable = (Drawable) ((sr) resource).get();
                    // width and height pass straight through to size the produced bitmap.
                    result = DrawableToBitmap.toBitmap((fb) this.resourcesOrPool, drawable, width, height);
                }
                return result;
            }
        }
    }

    public ResourceLoaderWrapper(nm0 resourceLoader, fb bitmapPool) {
        this.kind = 1;
        this.delegate = resourceLoader;
        this.resourcesOrPool = bitmapPool;
    }
}
