// Feeds touch events of a zoomable image to a ScaleGestureDetector, which reports each pinch step
// to its ScaleCallback, and tracks whether the single pointer has moved past the touch slop
// (dragging), which PhotoZoomAttacher reads around every event.
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * Tells a small touch wobble from a real drag for one pointer, and wraps a ScaleGestureDetector
 * whose pinch steps go to the callback. processTouchEvent only updates dragging and the last touch
 * point; the detector gets events through the public scaleGestureDetector field, and isScaling
 * reports whether a pinch is under way. dragging, lastTouchX and lastTouchY are public state that
 * the caller reads between events.
 */
public final class ScaleGestureHelper {

    public final ScaleGestureDetector scaleGestureDetector;
    public final ScaleCallback callback;
    public final float touchSlop;
    public boolean dragging;
    public float lastTouchX;
    public float lastTouchY;

    public ScaleGestureHelper(Context context, ScaleCallback callback) {
        this.callback = callback;
        // The touch slop comes from ViewConfiguration, already scaled to pixels for the device
        // density, so the drag threshold matches the platform's own.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scaleFactor = detector.getScaleFactor();
                        // NaN or infinite factors come from degenerate pointer spans: skip them.
                        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                            // Returning false keeps the detector's previous span, so the next
                            // factor is measured from the last accepted step and the skipped
                            // change is not lost.
                            return false;
                        }
                        // A negative factor is not passed on, yet true is still returned, so the
                        // detector moves its reference span and that step's change is dropped.
                        if (scaleFactor >= 0) {
                            ScaleGestureHelper.this.callback.applyScale(scaleFactor,
                                    detector.getFocusX(), detector.getFocusY());
                        }
                        return true;
                    }
                });
    }

    public boolean isScaling() {
        return scaleGestureDetector.isInProgress();
    }

    public boolean processTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastTouchX;
                float dy = ev.getY() - lastTouchY;
                if (!dragging) {
                    // With a touch slop of 24 px, a move of (18, 18) from the down point gives a
                    // distance of about 25.5, which is at least 24, so dragging turns on.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                // Until dragging starts, the reference point stays at ACTION_DOWN, so several
                // small moves add up toward the slop; after that it follows every move.
                if (dragging) {
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returns true for every event, including actions not handled above.
        return true;
    }
}
