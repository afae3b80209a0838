/*
 * Window-insets listener for screens drawn edge to edge: the root view is padded by the system
 * bars (and by the keyboard at the bottom when it is taller), and the status and navigation bars
 * take the screen's primary colour.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class EdgeToEdgeInsetsListener implements OnApplyWindowInsetsListener {
    public final Activity activity;
    public final int color;

    public EdgeToEdgeInsetsListener(Activity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        view.setPadding(bars.left, bars.top, bars.right, Math.max(bars.bottom, ime.bottom));
        Window window = this.activity.getWindow();
        window.setStatusBarColor(this.color);
        window.setNavigationBarColor(this.color);
        return WindowInsetsCompat.CONSUMED;
    }
}
