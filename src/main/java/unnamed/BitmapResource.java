/*
 * Wraps a bitmap in one of two forms, chosen by the constructor and stored in a. With 0 it holds a
 * raw Bitmap and the BitmapPool that takes it back. With 1 it holds Resources and another Resource
 * whose bitmap it wraps in a BitmapDrawable. Fields b and c are untyped and cast on each call
 * according to a, so they always have to match the constructor that set it. Each method switches
 * on a, and case 0 falls through past the switch to the raw-bitmap path.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

public final class BitmapResource
        implements Resource, Initializable {
    public final int a;
    public final Object b;
    public final Object c;

    public BitmapResource(BitmapPool bitmapPool, Bitmap bitmap) {
        this.a = 0;
        Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.b = bitmap;
        Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
        this.c = bitmapPool;
    }

    public BitmapResource(Resources resources, Resource resource) {
        this.a = 1;
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.b = resources;
        Preconditions.checkNotNull(resource, "Argument must not be null");
        this.c = resource;
    }

    /**
     * Returns null rather than throwing when the bitmap is null; the constructor itself rejects
     * nulls.
     */
    public static BitmapResource b(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmapPool, bitmap);
    }

    @Override
    public final Class getResourceClass() {
        switch (this.a) {
            default: {
                return BitmapDrawable.class;
            }
            case 0: 
        }
        return Bitmap.class;
    }

    @Override
    public final Object get() {
        switch (this.a) {
            default: {
                // Builds a new BitmapDrawable on every call around the wrapped resource's bitmap.
                return new BitmapDrawable((Resources)this.b, (Bitmap)((Resource)this.c).get());
            }
            case 0: 
        }
        return (Bitmap)this.b;
    }

    @Override
    public final int getSize() {
        switch (this.a) {
            default: {
                return ((Resource)this.c).getSize();
            }
            case 0: 
        }
        // Mode 0 reports the bitmap's byte size, while mode 1 defers to the wrapped resource.
        return Util.getBitmapByteSize((Bitmap)this.b);
    }

    @Override
    public final void initialize() {
        switch (this.a) {
            default: {
                Resource resource = (Resource)this.c;
                // The inner resource is initialized only when it implements Initializable;
                // otherwise nothing happens.
                if (!(resource instanceof Initializable)) break;
                ((Initializable)resource).initialize();
                break;
            }
            case 0: {
                ((Bitmap)this.b).prepareToDraw();
            }
        }
        return;
    }

    @Override
    public final void recycle() {
        switch (this.a) {
            default: {
                ((Resource)this.c).recycle();
                break;
            }
            // Mode 0 hands the bitmap back to the pool instead of freeing it, while mode 1
            // recycles the inner resource.
            case 0: {
                ((BitmapPool)this.c).put((Bitmap)this.b);
            }
        }
        return;
    }
}
