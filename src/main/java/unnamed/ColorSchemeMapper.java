/*
 * Maps a DynamicScheme to one of two MaterialDynamicColors results, chosen by the kind given at
 * construction: 0 selects P1 and any other value selects h1.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorSchemeMapper implements Function {
    public final int kind;

    public ColorSchemeMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        // The input must be a DynamicScheme; anything else fails the cast.
        DynamicScheme scheme = (DynamicScheme) o;
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.P1(scheme);
            default:
                return MaterialDynamicColors.h1(scheme);
        }
    }
}
