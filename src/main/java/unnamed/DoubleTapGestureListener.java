/*
 * Handles taps on a photo view managed by a PhotoZoomAttacher. A double tap steps the zoom from
 * min to mid to max and back to min, centered on the tap point. A confirmed single tap notifies
 * the attacher's click listener and then reports whether the tap landed inside the drawable's
 * on-screen bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class DoubleTapGestureListener implements GestureDetector.OnDoubleTapListener {

    public final PhotoZoomAttacher attacher;

    public DoubleTapGestureListener(PhotoZoomAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        PhotoZoomAttacher attacher = this.attacher;
        // An ArrayIndexOutOfBoundsException thrown while reading the scale or zooming is
        // swallowed, and the double tap is still reported as handled.
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            // Below mid goes to mid, mid up to just below max goes to max, and max or above
            // returns to min; e.g. with min 1, mid 1.75, max 3 and a current scale of 2, the tap
            // zooms to 3.
            if (scale < attacher.midScale) {
                attacher.setScale(attacher.midScale, x, y, true);
            } else if (scale >= attacher.midScale && scale < attacher.maxScale) {
                attacher.setScale(attacher.maxScale, x, y, true);
            } else {
                attacher.setScale(attacher.minScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        PhotoZoomAttacher attacher = this.attacher;
        // The click listener fires for every confirmed tap, before and regardless of whether the
        // tap hits the photo.
        View.OnClickListener clickListener = attacher.clickListener;
        if (clickListener != null) {
            clickListener.onClick(attacher.photoView);
        }
        RectF displayRect;
        float x, y;
        // Check to see if the user tapped on the photo
        attacher.checkMatrixBounds();
        Matrix matrix = attacher.getDisplayMatrix();
        // The attacher's shared displayRect is overwritten in place, so its previous contents are
        // replaced by this call.
        RectF rect = attacher.displayRect;
        Drawable drawable = attacher.photoView.getDrawable();
        if (drawable != null) {
            // Mapping the drawable's intrinsic bounds through the display matrix gives where the
            // image is drawn on screen.
            rect.set(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(),
                    (float) drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            displayRect = rect;
        } else {
            displayRect = null;
        }
        // With no drawable, or with a tap outside the mapped image, the tap is reported as not
        // consumed.
        if (displayRect == null)
            return false;
        x = ev.getX();
        y = ev.getY();
        if (!(displayRect != null && displayRect.contains(x, y)))
            return false;
        displayRect.width();
        displayRect.height();
        return true;
    }
}
