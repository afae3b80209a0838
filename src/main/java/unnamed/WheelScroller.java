// The wheel scroller (BaseWheelScroller) with its Scroller, positions and motions under readable names, which
// AxisScroller fills in for one axis: position reads, touch coordinate, fling and timed scroll.
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Scroller;

import antistatic.spinnerwheel.AbstractWheel$b;

public abstract class WheelScroller extends BaseWheelScroller {

    /** The same Scroller as BaseWheelScroller.d. */
    public final Scroller scroller;

    public WheelScroller(Context context, AbstractWheel$b listener) {
        super(context, listener);
        this.scroller = d;
    }

    public abstract int getCurrentPosition();

    public abstract int getFinalPosition();

    public abstract float getTouchCoordinate(MotionEvent event);

    public abstract void startScroll(int velocityX, int velocityY);

    public abstract void setTargetPosition(int targetPosition);

    @Override
    public final int a() {
        return getCurrentPosition();
    }

    @Override
    public final int b() {
        return getFinalPosition();
    }

    @Override
    public final float c(MotionEvent event) {
        return getTouchCoordinate(event);
    }

    @Override
    public final void f(int velocityX, int velocityY) {
        startScroll(velocityX, velocityY);
    }

    @Override
    public final void g(int position) {
        setTargetPosition(position);
    }
}
