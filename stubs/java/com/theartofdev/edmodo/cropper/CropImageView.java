// A stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper, not
// served), under the shrunk member names the app calls: it loads an image Uri off the main thread
// (sampled to at most 2048 px a side), shows it fitted in the view with a CropOverlayView on top,
// and crops the chosen area into a new Bitmap. d() is the crop rectangle in the original image's
// pixels, g() resets the crop window, l(..) crops and reports to the e listener held in z.
// Nested types: b crop result, c crop shape, d guidelines, e/f/i listeners, j resize options.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.OutputStream;

public class CropImageView extends FrameLayout implements CropOverlayView.WindowListener {

    /** The result of a crop: the cropped bitmap (b), the source uri, the crop rectangle in the
     * original image's pixels, and the uri it was saved to when a save uri was given. */
    public static class b {
        public final Uri a;
        public final Bitmap b;
        public final Uri c;
        public final Exception d;
        public final Rect e;

        public b(Uri originalUri, Bitmap bitmap, Uri uri, Exception error, Rect cropRect) {
            this.a = originalUri;
            this.b = bitmap;
            this.c = uri;
            this.d = error;
            this.e = cropRect;
        }

        public Bitmap getBitmap() {
            return b;
        }

        public Uri getUri() {
            return c;
        }

        public Exception getError() {
            return d;
        }

        public Rect getCropRect() {
            return e;
        }

        public boolean isSuccessful() {
            return d == null;
        }
    }

    /** Crop window shape. */
    public enum c {
        RECTANGLE, OVAL
    }

    /** When the guidelines show. */
    public enum d {
        OFF, ON_TOUCH, ON
    }

    /** Told when a crop requested with l(..) has finished. */
    public interface e {
        void m(CropImageView view, b result);
    }

    /** Told while the crop window moves, with the new crop rectangle (original image pixels). */
    public interface f {
        void a(Rect rect);
    }

    /** Told when setImageUriAsync has finished, with the error when loading failed. */
    public interface i {
        void k(CropImageView view, Uri uri, Exception error);
    }

    /** How the cropped bitmap is sized against the requested width and height. */
    public enum j {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    private static final int MAX_DECODE_SIDE = 2048;

    /** The crop overlay. */
    public final CropOverlayView b;
    /** The crop-complete listener; l(..) needs it set. */
    public e z;

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final Matrix imageMatrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private f overlayMovedListener;
    private i imageUriCompleteListener;
    private Bitmap bitmap;
    private int loadedSampleSize = 1;
    private Uri imageUri;
    private boolean showProgressBar = true;
    private boolean autoZoomEnabled = true;
    private int loadingCount;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        b = new CropOverlayView(context);
        b.windowListener = this;
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
        updateProgressBar();
    }

    public void setGuidelines(d guidelines) {
        b.setGuidelines(guidelines);
    }

    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomEnabled = enabled;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    public void setCropShape(c shape) {
        b.setCropShape(shape);
    }

    public void setFixedAspectRatio(boolean fixed) {
        b.setFixedAspectRatio(fixed);
        g();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        b.setAspectRatioX(aspectRatioX);
        b.setAspectRatioY(aspectRatioY);
        b.setFixedAspectRatio(true);
        g();
    }

    public void setOnCropImageCompleteListener(e listener) {
        z = listener;
    }

    public void setOnSetCropOverlayMovedListener(f listener) {
        overlayMovedListener = listener;
    }

    public void setOnSetImageUriCompleteListener(i listener) {
        imageUriCompleteListener = listener;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /** Loads uri on a background thread, shows it and resets the crop window, then tells i. */
    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        loadingCount++;
        updateProgressBar();
        final Context context = getContext();
        new Thread(() -> {
            com.theartofdev.edmodo.cropper.c.a sampled = null;
            Exception error = null;
            try {
                sampled = com.theartofdev.edmodo.cropper.c.decodeSampled(context.getContentResolver(), uri, MAX_DECODE_SIDE);
            } catch (Exception | OutOfMemoryError ex) {
                error = ex instanceof Exception ? (Exception) ex : new RuntimeException(ex);
            }
            final com.theartofdev.edmodo.cropper.c.a result = sampled;
            final Exception loadError = error;
            mainHandler.post(() -> {
                loadingCount--;
                updateProgressBar();
                if (result != null) {
                    imageUri = uri;
                    bitmap = result.a;
                    loadedSampleSize = result.b;
                    imageView.setImageBitmap(bitmap);
                    applyImageMatrix();
                    b.resetCropWindow();
                }
                if (imageUriCompleteListener != null) {
                    imageUriCompleteListener.k(this, uri, loadError);
                }
            });
        }, "CropImageView-load").start();
    }

    /** The crop window as a rectangle in the original image's pixels (empty with no image). */
    public Rect d() {
        if (bitmap == null) {
            return new Rect();
        }
        RectF rect = windowInBitmap();
        int fullWidth = bitmap.getWidth() * loadedSampleSize;
        int fullHeight = bitmap.getHeight() * loadedSampleSize;
        return new Rect(
                Math.max(0, Math.round(rect.left * loadedSampleSize)),
                Math.max(0, Math.round(rect.top * loadedSampleSize)),
                Math.min(fullWidth, Math.round(rect.right * loadedSampleSize)),
                Math.min(fullHeight, Math.round(rect.bottom * loadedSampleSize)));
    }

    /** Resets the crop window to its initial place over the image. */
    public void g() {
        b.resetCropWindow();
        onCropWindowChanged(false);
    }

    /**
     * Crops the current crop window on a background thread, sizes the bitmap by options against
     * reqWidth x reqHeight, writes it to saveUri when one is given, and reports to z.
     */
    public void l(final int reqWidth, final int reqHeight, final j options, final Uri saveUri,
                  final Bitmap.CompressFormat saveCompressFormat, final int saveCompressQuality) {
        if (z == null) {
            throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
        }
        final Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        final RectF window = windowInBitmap();
        final Rect cropRect = d();
        final Uri originalUri = imageUri;
        final Context context = getContext();
        loadingCount++;
        updateProgressBar();
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                Rect r = new Rect(
                        clamp(Math.round(window.left), 0, source.getWidth() - 1),
                        clamp(Math.round(window.top), 0, source.getHeight() - 1),
                        clamp(Math.round(window.right), 1, source.getWidth()),
                        clamp(Math.round(window.bottom), 1, source.getHeight()));
                if (r.width() <= 0 || r.height() <= 0) {
                    throw new IllegalStateException("Empty crop window");
                }
                cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
                cropped = resize(cropped, reqWidth, reqHeight, options);
                if (saveUri != null) {
                    OutputStream out = context.getContentResolver().openOutputStream(saveUri);
                    try {
                        cropped.compress(saveCompressFormat != null ? saveCompressFormat
                                : Bitmap.CompressFormat.JPEG, saveCompressQuality, out);
                    } finally {
                        com.theartofdev.edmodo.cropper.c.c(out);
                    }
                }
            } catch (Exception | OutOfMemoryError ex) {
                error = ex instanceof Exception ? (Exception) ex : new RuntimeException(ex);
            }
            final b result = new b(originalUri, cropped, saveUri, error, cropRect);
            mainHandler.post(() -> {
                loadingCount--;
                updateProgressBar();
                if (z != null) {
                    z.m(this, result);
                }
            });
        }, "CropImageView-crop").start();
    }

    static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, j options) {
        if (reqWidth <= 0 || reqHeight <= 0 || options == null || options == j.NONE || options == j.SAMPLING) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options == j.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        float scale = Math.max(width / (float) reqWidth, height / (float) reqHeight);
        // RESIZE_INSIDE only shrinks; RESIZE_FIT also enlarges.
        if (scale > 1 || options == j.RESIZE_FIT) {
            int w = Math.max(1, Math.round(width / scale));
            int h = Math.max(1, Math.round(height / scale));
            if (w != width || h != height) {
                return Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        }
        return bitmap;
    }

    @Override
    public void onCropWindowChanged(boolean inProgress) {
        if (inProgress && overlayMovedListener != null && bitmap != null) {
            overlayMovedListener.a(d());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && bitmap != null) {
            applyImageMatrix();
            b.resetCropWindow();
        }
    }

    /** Fits the bitmap centred in the view and hands its corners to the overlay as bounds. */
    private void applyImageMatrix() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
                (viewHeight - bitmap.getHeight() * scale) / 2f);
        imageView.setImageMatrix(imageMatrix);
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        imageMatrix.mapPoints(points);
        b.setBounds(points, viewWidth, viewHeight);
    }

    /** The crop window mapped from view coordinates into the loaded bitmap's pixels. */
    private RectF windowInBitmap() {
        RectF rect = b.getCropWindowRect();
        Matrix inverse = new Matrix();
        if (rect.isEmpty() || !imageMatrix.invert(inverse)) {
            return bitmap == null ? new RectF() : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        inverse.mapRect(rect);
        return rect;
    }

    private void updateProgressBar() {
        progressBar.setVisibility(showProgressBar && loadingCount > 0 ? VISIBLE : GONE);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
