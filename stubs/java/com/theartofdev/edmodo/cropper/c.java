// A stand-in for Android-Image-Cropper's bitmap helpers (com.theartofdev.edmodo.cropper, not
// served), under the shrunk name the app calls: the shared empty Rect a, c(Closeable) that
// closes quietly, the sampled decode of a Uri, and the sampled-bitmap holder c.a.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class c {

    /** An empty rectangle, shared; never written. */
    public static final Rect a = new Rect();

    private c() {
    }

    /** Closes the given stream, ignoring null and any error on close. */
    public static void c(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Decodes uri with the smallest power-of-two sample size that brings both sides to maxSide or
     * less; the holder keeps that sample size, so crop rectangles map back to the original pixels.
     */
    static a decodeSampled(ContentResolver resolver, Uri uri, int maxSide) throws FileNotFoundException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            c(in);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalStateException("Failed to decode image bounds: " + uri);
        }
        int sampleSize = 1;
        while ((bounds.outWidth / sampleSize) > maxSide || (bounds.outHeight / sampleSize) > maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = resolver.openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IllegalStateException("Failed to decode image: " + uri);
            }
            return new a(bitmap, sampleSize);
        } finally {
            c(in);
        }
    }

    /** A decoded bitmap (a) and the sample size (b) it was decoded with. */
    public static final class a {
        public final Bitmap a;
        public final int b;

        public a(Bitmap bitmap, int sampleSize) {
            this.a = bitmap;
            this.b = sampleSize;
        }
    }
}
