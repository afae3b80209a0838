/*
 * Turns raw touch events into a click callback. A subclass implements onViewClick, and onTouch
 * calls it with the stored view when a finger is lifted within that view's bounds.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class OnViewClickTouchListener implements View.OnTouchListener {
    public final View view;

    public OnViewClickTouchListener(TextView view) {
        super();
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public abstract void onViewClick(View target);

    @Override
    public final boolean onTouch(View vv, MotionEvent event) {
        Intrinsics.checkNotNullParameter(vv, "vv");
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getActionMasked();
        float x = event.getX();
        // Bounds are inclusive and compare the event's coordinates with the stored view's size.
        // With width 200, a release at x 200 counts as a click, but one at 200.5 does not.
        if (0.0f <= x && x <= (float) this.view.getWidth()) {
            float y = event.getY();
            if (0.0f <= y && y <= (float) this.view.getHeight()) {
                // Counts as a click only when released inside the view
                if (action == 1) {
                    this.onViewClick(this.view);
                    return true;
                }
            }
        }
        // Every other event returns false and is left to the view's normal handling.
        return false;
    }
}
