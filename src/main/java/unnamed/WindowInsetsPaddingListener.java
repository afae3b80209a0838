/*
 * Pads a view's bottom edge by the system-bar insets so that its content clears the navigation
 * bar.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
        Insets insets;
        // The mask merges the status and navigation bars. Only the bottom edge is used, and the
        // left, top and right padding are reset to 0.
        insets = windowInsets.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        view.setPadding(0, 0, 0, insets.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
