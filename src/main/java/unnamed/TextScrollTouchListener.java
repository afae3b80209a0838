// Touch handling shared by several screens: a popup is dismissed by a touch outside it, and a scrollable text field keeps its own scroll gestures from the parent that scrolls it.
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

public final class TextScrollTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public TextScrollTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (owner instanceof PopupWindow) {
            if (action == MotionEvent.ACTION_OUTSIDE) {
                ((PopupWindow) owner).dismiss();
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (parent != null && (v.canScrollVertically(1) || v.canScrollVertically(-1))) {
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
