/*
 * Shared text styling state for subclasses, with textSize kept in the units returned by
 * CanvasUtils.dpToPx.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class TextStyleConfig {
    public int textColor = -16777216;
    public float textSize = CanvasUtils.dpToPx(10.0f);
    public Typeface typeface = null;
    public boolean visible = true;
    public float shadowRadius = 5.0f;
    public float shadowDistance = 5.0f;

    // Clamps the size to 6..24 before converting it to pixels
    public final void setTextSize(float size) {
        // For example, 30 is stored as dpToPx(24) and 3 as dpToPx(6).
        if (size > 24.0f) {
            size = 24.0f;
        }
        this.textSize = CanvasUtils.dpToPx(size < 6.0f ? 6.0f : size);
    }
}
