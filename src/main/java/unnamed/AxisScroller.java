/*
 * Restricts WheelScroller to a single axis chosen at construction. Every position read, touch
 * coordinate, fling and programmatic scroll uses the X component when axis is 0 and the Y
 * component otherwise, and the other axis stays at 0.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import antistatic.spinnerwheel.AbstractWheel$b;

public final class AxisScroller extends WheelScroller {

    // 0: horizontal, otherwise vertical
    public final int axis;

    public AxisScroller(Context context, AbstractWheel$b listener, int axis) {
        super(context, listener);
        this.axis = axis;
    }

    @Override
    public final int getCurrentPosition() {
        return switch (axis) {
            case 0 -> scroller.getCurrX();
            default -> scroller.getCurrY();
        };
    }

    @Override
    public final int getFinalPosition() {
        return switch (axis) {
            case 0 -> scroller.getFinalX();
            default -> scroller.getFinalY();
        };
    }

    @Override
    public final float getTouchCoordinate(MotionEvent event) {
        return switch (axis) {
            case 0 -> event.getX();
            default -> event.getY();
        };
    }

    @Override
    public final void startScroll(int velocityX, int velocityY) {
        switch (axis) {
            // The fling starts at 0 with the velocity negated, so a positive touch velocity moves
            // positions toward negative values. The active axis is bounded only by plus and minus
            // Integer.MAX_VALUE.
            case 0-> scroller.fling(0, 0, -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            default -> scroller.fling(0, 0, 0, -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

    }

    @Override
    public final void setTargetPosition(int targetPosition) {
        switch (axis) {
            // Animates from 0 by targetPosition over 400 milliseconds, so a target of 120 ends at
            // position 120.
            case 0 -> scroller.startScroll(0, 0, targetPosition, 0, 400);
            default -> scroller.startScroll(0, 0, 0, targetPosition, 400);
        }
    }
}
