/*
 * Adapts the static color getters of MaterialDynamicColors to java.util.function.Function, so one
 * class can serve many roles. The kind fixed at construction picks which getter receives the
 * DynamicScheme passed to apply. The object holds no other state, so one instance can be reused
 * for any number of schemes.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    /**
     * Selects the getter. Values 0 to 28 each have their own case, and any other int, including a
     * negative one, falls to the default.
     */
    public final int kind;

    public DynamicColorFunction2(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Anything that is not a DynamicScheme fails this cast with ClassCastException before any
        // getter is called.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        // The getter's result is returned directly and nothing is cached between calls. For
        // example, kind 3 always routes to c and kind 40 to W1.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.a1(dynamicScheme);
            case 1:
                return MaterialDynamicColors.N1(dynamicScheme);
            case 2:
                return MaterialDynamicColors.p1(dynamicScheme);
            case 3:
                return MaterialDynamicColors.c(dynamicScheme);
            case 4:
                return MaterialDynamicColors.O0(dynamicScheme);
            case 5:
                return MaterialDynamicColors.j0(dynamicScheme);
            case 6:
                return MaterialDynamicColors.H1(dynamicScheme);
            case 7:
                return MaterialDynamicColors.R1(dynamicScheme);
            case 8:
                return MaterialDynamicColors.b(dynamicScheme);
            case 9:
                return MaterialDynamicColors.l0(dynamicScheme);
            case 10:
                return MaterialDynamicColors.Y0(dynamicScheme);
            case 11:
                return MaterialDynamicColors.F(dynamicScheme);
            case 12:
                return MaterialDynamicColors.T0(dynamicScheme);
            case 13:
                return MaterialDynamicColors.w1(dynamicScheme);
            case 14:
                return MaterialDynamicColors.P0(dynamicScheme);
            case 15:
                return MaterialDynamicColors.X(dynamicScheme);
            case 16:
                return MaterialDynamicColors.C1(dynamicScheme);
            case 17:
                return MaterialDynamicColors.R(dynamicScheme);
            case 18:
                return MaterialDynamicColors.t0(dynamicScheme);
            case 19:
                return MaterialDynamicColors.v0(dynamicScheme);
            case 20:
                return MaterialDynamicColors.L(dynamicScheme);
            case 21:
                return MaterialDynamicColors.Y1(dynamicScheme);
            case 22:
                return MaterialDynamicColors.P(dynamicScheme);
            case 23:
                return MaterialDynamicColors.d(dynamicScheme);
            case 24:
                return MaterialDynamicColors.K(dynamicScheme);
            case 25:
                return MaterialDynamicColors.S0(dynamicScheme);
            case 26:
                return MaterialDynamicColors.X0(dynamicScheme);
            case 27:
                return MaterialDynamicColors.p0(dynamicScheme);
            case 28:
                return MaterialDynamicColors.h0(dynamicScheme);
            // Catches 29 and every unlisted kind, so a mistyped kind quietly returns W1's result
            // instead of failing.
            default:
                return MaterialDynamicColors.W1(dynamicScheme);
        }
    }
}
