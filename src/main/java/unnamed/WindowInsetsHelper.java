/*
 * Static one-line wrappers over calls on the platform classes WindowInsets.Builder and
 * WindowInsetsAnimation.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsHelper
{
    /**
     * n is the inset type mask, passed straight to the builder. The ignoring-visibility variant
     * sets values that apply even while those insets are hidden.
     */
    public static void applyInsets(final WindowInsets.Builder builder, final int n, final Insets insets) {
        builder.setInsets(n, insets);
    }
    
    public static void applyInsetsIgnoringVisibility(final WindowInsets.Builder builder, final int n, final Insets insets) {
        builder.setInsetsIgnoringVisibility(n, insets);
    }
    
    public static void applyVisibility(final WindowInsets.Builder builder, final int n, final boolean b) {
        builder.setVisible(n, b);
    }
    
    /**
     * The arguments are the type mask, the interpolator and the duration in milliseconds, in the
     * same order as the platform constructor takes them.
     */
    public static WindowInsetsAnimation createAnimation(final int typeMask, final Interpolator interpolator, final long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
    
    public static WindowInsetsAnimation.Bounds createBounds(final Insets insets, final Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }
    
    public static void noOp() {
    }
}
