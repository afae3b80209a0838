/*
 * Watches global layout passes of a view and tells the view's softKeyboardListener whether the
 * soft keyboard is showing. mode decides how view is cast: 0 for CConstraintLayout, anything else
 * for CLinearLayout. Both branches measure the same way. The listener runs on every layout pass,
 * so onShown or onHidden may be called repeatedly with no change in state.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.gardatix.dho.mbr.view.CConstraintLayout;
import com.gardatix.dho.mbr.view.CLinearLayout;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Must match the real class of view, or the cast in onGlobalLayout throws ClassCastException.
     */
    public final int mode;
    public final ViewGroup view;

    /**
     * Pixels of hidden space below the visible frame that are still counted as no keyboard.
     */
    public final int offset;


    public KeyboardVisibilityListener(ViewGroup view, int offset, int mode) {
        this.mode = mode;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                CConstraintLayout layout = (CConstraintLayout) view;
                int bottomOffset = offset;
                final Rect r = new Rect();

                layout.getWindowVisibleDisplayFrame(r);
                // space hidden below the visible frame; positive means the soft keyboard is open
                int height = layout.getRootView().getHeight() - (r.bottom);
                int keypadHeight = height - bottomOffset;
                layout.getRootView().getHeight();

                // Example: a root height of 2000, a visible bottom of 1200 and an offset of 100
                // give 700, so onShown is called. A visible bottom of 1950 gives -50, so onHidden
                // is called.
                if (keypadHeight <= 0) {
                    // softKeyboardListener must be set before the first layout pass, or this call
                    // throws NullPointerException.
                    SoftKeyboardListener l2 = layout.softKeyboardListener;
                    l2.onHidden();
                } else {
                    SoftKeyboardListener l1 = layout.softKeyboardListener;
                    l1.onShown();
                }
                return;
            }
            default: {
                CLinearLayout layout = (CLinearLayout) view;
                int bottomOffset = offset;
                final Rect r = new Rect();

                layout.getWindowVisibleDisplayFrame(r);
                // space hidden below the visible frame; positive means the soft keyboard is open
                int height = layout.getRootView().getHeight() - (r.bottom);
                int keypadHeight = height - bottomOffset;
                layout.getRootView().getHeight();

                if (keypadHeight <= 0) {
                    SoftKeyboardListener l2 = layout.softKeyboardListener;
                    l2.onHidden();
                } else {
                    SoftKeyboardListener l1 = layout.softKeyboardListener;
                    l1.onShown();
                }
                return;
            }
        }
    }
}
