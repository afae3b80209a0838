/*
 * Touch interceptor of a popup window, chosen by kind. Kind 8 (MainActivity's doctor-contact
 * popup): a touch outside the popup closes it and is consumed; other touches go on to the popup.
 * Kind 9 (BaseChatActivity's message-actions popup, the target itself) does the same.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.activity.MainActivity;

public final class DispatchTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public DispatchTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.kind == 8 && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            PopupWindow popup = ((MainActivity) this.target).tabPopup;
            if (popup != null) {
                popup.dismiss();
            }
            return true;
        }
        if (this.kind == 9 && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            ((PopupWindow) this.target).dismiss();
            return true;
        }
        return false;
    }
}
