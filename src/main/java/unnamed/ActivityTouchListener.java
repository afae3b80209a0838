// Touch handling of the login screen: a touch on the logo or on either form's background puts the keyboard and the account suggestions away (kinds 0-2); a touch on the sign-in account field (kind 3) makes it editable and lets suggestions show again.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.view.CEditText;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;
    public final int kind;

    public ActivityTouchListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Always returns false, so the touched view still handles the touch as usual. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 3) {
            // This listener replaces the field's own one, so its own handling (focusable, cursor)
            // is run as well.
            activity.suggestionHidden = false;
            if (view instanceof CEditText) {
                return ((CEditText) view).onTouch(view, event);
            }
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.dismissInput();
        }
        return false;
    }
}
