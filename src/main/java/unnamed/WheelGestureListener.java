// Gesture listener of a wheel scroller (BaseWheelScroller): a fling restarts the scroller's position count from
// 0, flings the Scroller with the fling velocity and starts the message-0 scrolling loop.
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BaseWheelScroller owner;

    public WheelGestureListener(BaseWheelScroller owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Plain scrolling is handled from the raw touch events.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        owner.e = 0;
        owner.f((int) velocityX, (int) velocityY);
        owner.h.removeMessages(0);
        owner.h.removeMessages(1);
        owner.h.sendEmptyMessage(0);
        return true;
    }
}
