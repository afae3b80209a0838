/*
 * Gesture listener that turns a detected long press into the owner's long-click callback and
 * leaves flings unhandled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final PhotoZoomAttacher gestureOwner;

    public LongPressGestureListener(PhotoZoomAttacher gestureOwner) {
        this.gestureOwner = gestureOwner;
    }

    @Override
    public boolean onFling (final MotionEvent e1,
                            final MotionEvent e2,
                            final float velocityX,
                            final float velocityY)
    {
        // Returning false reports the fling as not consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // If q is set it is called with h as the view; with no listener the long press is ignored.
        View.OnLongClickListener listener = this.gestureOwner.longClickListener;
        if (null != listener) {
            listener.onLongClick(this.gestureOwner.photoView);
        }
    }
}
