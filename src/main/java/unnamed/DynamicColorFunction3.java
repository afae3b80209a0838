/*
 * Adapts one of eleven MaterialDynamicColors lookups to a java.util.function.Function over
 * DynamicScheme. The constructor fixes a colors instance and a selector, and apply forwards that
 * instance and the scheme to the static helper the selector picks. Selectors 0 to 9 each name one
 * helper, and every other value uses the instance method highestSurface.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    public final int selector;
    public final MaterialDynamicColors colors;
    public DynamicColorFunction3(MaterialDynamicColors colors, int selector) {
        this.selector = selector;
        this.colors = colors;
    }

    @Override
    public final Object apply(Object scheme) {
        // Any selector outside 0 to 9, negatives included, falls to the default branch. The
        // argument is cast before each call, so an input that is not a DynamicScheme throws
        // ClassCastException.
        return switch (this.selector) {
            case 0 -> MaterialDynamicColors.q1(this.colors, (DynamicScheme) scheme);
            case 1 -> MaterialDynamicColors.v1(this.colors, (DynamicScheme) scheme);
            case 2 -> MaterialDynamicColors.h(this.colors, (DynamicScheme) scheme);
            case 3 -> MaterialDynamicColors.J1(this.colors, (DynamicScheme) scheme);
            case 4 -> MaterialDynamicColors.A0(this.colors, (DynamicScheme) scheme);
            case 5 -> MaterialDynamicColors.f1(this.colors, (DynamicScheme) scheme);
            case 6 -> MaterialDynamicColors.s0(this.colors, (DynamicScheme) scheme);
            case 7 -> MaterialDynamicColors.a(this.colors, (DynamicScheme) scheme);
            case 8 -> MaterialDynamicColors.f(this.colors, (DynamicScheme) scheme);
            case 9 -> MaterialDynamicColors.y0(this.colors, (DynamicScheme) scheme);
            default -> this.colors.highestSurface((DynamicScheme) scheme);
        };
    }
}
