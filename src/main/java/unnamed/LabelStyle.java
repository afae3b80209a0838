/*
 * Adds a label string and its horizontal paint alignment to TextStyleConfig.
 */
package unnamed;

import android.graphics.Paint;

public final class LabelStyle extends TextStyleConfig {
    public String text;
    public Paint.Align align;
}
