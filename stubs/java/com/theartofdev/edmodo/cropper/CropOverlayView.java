// A stand-in for Android-Image-Cropper's CropOverlayView (not served): draws the crop window over
// the image (dimmed outside, white border, rule-of-thirds guidelines, oval when asked) and lets
// the user move it or drag its corners and edges, kept inside the image bounds, above a minimum
// size and at the fixed aspect ratio when one is set. A touch calls the b listener (the app's
// "touched the overlay" hook); each change reports to the owning CropImageView.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the crop window as a rectangle in view coordinates, clamps every move and resize to the
 * image bounds given by setBounds, and draws it over a dimmed outside; each ACTION_MOVE reports to
 * windowListener with inProgress true and the release reports with false. Unlike the library,
 * which takes the touch radius, minimum window size, colours and line widths from its crop
 * options, this stub fixes them in the constructor (24 dp touch radius, 42 dp minimum side). It
 * also draws no corner marks on the border, which the library does.
 */
public class CropOverlayView extends View {

    /** Told when the user touches the crop overlay. */
    public interface b {
        void b();
    }

    /** Told by the overlay when the crop window moved (inProgress) or was released. */
    interface WindowListener {
        void onCropWindowChanged(boolean inProgress);
    }

    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    private final RectF cropWindow = new RectF();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private final Path path = new Path();
    private final float touchRadius;
    private final float minSize;

    private b touchOverlayListener;
    WindowListener windowListener;
    private CropImageView.d guidelines = CropImageView.d.ON_TOUCH;
    private CropImageView.c cropShape = CropImageView.c.RECTANGLE;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int handle = NONE;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        touchRadius = 24 * dp;
        minSize = 42 * dp;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3 * dp);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(1 * dp);
        backgroundPaint.setColor(0x77000000);
    }

    public void setOnTouchOverlay(b listener) {
        this.touchOverlayListener = listener;
    }

    /** Sets the crop window, in view coordinates. */
    public void setCropWindowRect(RectF rect) {
        cropWindow.set(rect);
    }

    public RectF getCropWindowRect() {
        return new RectF(cropWindow);
    }

    /**
     * Sets the image bounds: boundsPoints are the image's four corners in view coordinates (x, y
     * pairs); the crop window is kept inside their bounding box.
     */
    public void setBounds(float[] boundsPoints, int viewWidth, int viewHeight) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < boundsPoints.length; i += 2) {
            left = Math.min(left, boundsPoints[i]);
            right = Math.max(right, boundsPoints[i]);
            top = Math.min(top, boundsPoints[i + 1]);
            bottom = Math.max(bottom, boundsPoints[i + 1]);
        }
        bounds.set(Math.max(0, left), Math.max(0, top),
                viewWidth > 0 ? Math.min(viewWidth, right) : right,
                viewHeight > 0 ? Math.min(viewHeight, bottom) : bottom);
    }

    RectF getBoundsRect() {
        return bounds;
    }

    public void setGuidelines(CropImageView.d guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropImageView.c cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
    }

    public boolean isFixAspectRatio() {
        return fixedAspectRatio;
    }

    public void setAspectRatioX(int x) {
        if (x <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectRatioX = x;
    }

    public void setAspectRatioY(int y) {
        if (y <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectRatioY = y;
    }

    /** Resets the window to the bounds less 10% on each side, at the fixed ratio when one is set. */
    public void resetCropWindow() {
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            cropWindow.setEmpty();
            invalidate();
            return;
        }
        float padX = bounds.width() * 0.1f;
        float padY = bounds.height() * 0.1f;
        RectF rect = new RectF(bounds.left + padX, bounds.top + padY, bounds.right - padX, bounds.bottom - padY);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (rect.width() / rect.height() > ratio) {
                float w = rect.height() * ratio;
                rect.left = rect.centerX() - w / 2;
                rect.right = rect.left + w;
            } else {
                float h = rect.width() / ratio;
                rect.top = rect.centerY() - h / 2;
                rect.bottom = rect.top + h;
            }
        }
        cropWindow.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropWindow.isEmpty()) {
            return;
        }
        path.reset();
        if (cropShape == CropImageView.c.OVAL) {
            path.addOval(cropWindow, Path.Direction.CW);
        } else {
            path.addRect(cropWindow, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipOutPath(path);
        canvas.drawRect(bounds, backgroundPaint);
        canvas.restore();
        boolean showGuidelines = guidelines == CropImageView.d.ON
                || (guidelines == CropImageView.d.ON_TOUCH && handle != NONE);
        if (showGuidelines) {
            canvas.save();
            canvas.clipPath(path);
            float w3 = cropWindow.width() / 3, h3 = cropWindow.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(cropWindow.left + w3 * i, cropWindow.top, cropWindow.left + w3 * i, cropWindow.bottom, guidelinePaint);
                canvas.drawLine(cropWindow.left, cropWindow.top + h3 * i, cropWindow.right, cropWindow.top + h3 * i, guidelinePaint);
            }
            canvas.restore();
        }
        if (cropShape == CropImageView.c.OVAL) {
            canvas.drawOval(cropWindow, borderPaint);
        } else {
            canvas.drawRect(cropWindow, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || cropWindow.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchOverlayListener != null) {
                    touchOverlayListener.b();
                }
                handle = pickHandle(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (handle != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                return handle != NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == NONE) {
                    return false;
                }
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (handle == MOVE) {
                    moveWindow(dx, dy);
                } else {
                    resizeWindow(dx, dy);
                }
                invalidate();
                if (windowListener != null) {
                    windowListener.onCropWindowChanged(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handle == NONE) {
                    return false;
                }
                handle = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (windowListener != null) {
                    windowListener.onCropWindowChanged(false);
                }
                return true;
            default:
                return false;
        }
    }

    private int pickHandle(float x, float y) {
        int h = NONE;
        boolean inY = y > cropWindow.top - touchRadius && y < cropWindow.bottom + touchRadius;
        boolean inX = x > cropWindow.left - touchRadius && x < cropWindow.right + touchRadius;
        if (inY && Math.abs(x - cropWindow.left) <= touchRadius) h |= LEFT;
        else if (inY && Math.abs(x - cropWindow.right) <= touchRadius) h |= RIGHT;
        if (inX && Math.abs(y - cropWindow.top) <= touchRadius) h |= TOP;
        else if (inX && Math.abs(y - cropWindow.bottom) <= touchRadius) h |= BOTTOM;
        if (h == NONE && cropWindow.contains(x, y)) {
            h = MOVE;
        }
        return h;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(bounds.left - cropWindow.left, Math.min(bounds.right - cropWindow.right, dx));
        dy = Math.max(bounds.top - cropWindow.top, Math.min(bounds.bottom - cropWindow.bottom, dy));
        cropWindow.offset(dx, dy);
    }

    private void resizeWindow(float dx, float dy) {
        RectF r = new RectF(cropWindow);
        if ((handle & LEFT) != 0) r.left = clamp(r.left + dx, bounds.left, r.right - minSize);
        if ((handle & RIGHT) != 0) r.right = clamp(r.right + dx, r.left + minSize, bounds.right);
        if ((handle & TOP) != 0) r.top = clamp(r.top + dy, bounds.top, r.bottom - minSize);
        if ((handle & BOTTOM) != 0) r.bottom = clamp(r.bottom + dy, r.top + minSize, bounds.bottom);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            boolean horizontal = (handle & (LEFT | RIGHT)) != 0;
            float w = horizontal ? r.width() : r.height() * ratio;
            float h = w / ratio;
            // Shrink until the window fits inside the bounds from its anchored sides.
            float maxW = (handle & LEFT) != 0 ? r.right - bounds.left : bounds.right - r.left;
            float maxH = (handle & TOP) != 0 ? r.bottom - bounds.top : bounds.bottom - r.top;
            if (!horizontal) {
                maxW = Math.min(bounds.width(), maxW);
            }
            if ((handle & (TOP | BOTTOM)) == 0) {
                maxH = bounds.height();
            }
            if (w > maxW) { w = maxW; h = w / ratio; }
            if (h > maxH) { h = maxH; w = h * ratio; }
            if ((handle & LEFT) != 0) r.left = r.right - w; else if ((handle & RIGHT) != 0) r.right = r.left + w;
            else { float cx = cropWindow.centerX(); r.left = cx - w / 2; r.right = cx + w / 2; }
            if ((handle & TOP) != 0) r.top = r.bottom - h; else if ((handle & BOTTOM) != 0) r.bottom = r.top + h;
            else { float cy = cropWindow.centerY(); r.top = cy - h / 2; r.bottom = cy + h / 2; }
            // A centred side may stick out: move the window back inside.
            float ox = Math.max(0, bounds.left - r.left) - Math.max(0, r.right - bounds.right);
            float oy = Math.max(0, bounds.top - r.top) - Math.max(0, r.bottom - bounds.bottom);
            r.offset(ox, oy);
        }
        cropWindow.set(r);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
