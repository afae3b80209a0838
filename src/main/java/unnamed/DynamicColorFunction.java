/*
 * Maps a DynamicScheme to one MaterialDynamicColors result, using a method chosen by the kind
 * fixed at construction. One instance always applies the same method, so callers need a separate
 * instance for each kind.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final int kind;

    /**
     * kind 0 to 28 selects a specific method in apply; any other value, negatives included,
     * selects I1.
     */
    public DynamicColorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The input must be a DynamicScheme, or this cast throws ClassCastException.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        // The case numbers are the only link between a kind and its method, so renumbering or
        // reordering cases changes what existing instances return.
        switch (kind) {
            case 0:
                // Whatever the chosen method returns is passed back unchanged as the Function's
                // result.
                return MaterialDynamicColors.n1(dynamicScheme);
            case 1:
                return MaterialDynamicColors.b2(dynamicScheme);
            case 2:
                return MaterialDynamicColors.N(dynamicScheme);
            case 3:
                return MaterialDynamicColors.l(dynamicScheme);
            case 4:
                return MaterialDynamicColors.n(dynamicScheme);
            case 5:
                return MaterialDynamicColors.n0(dynamicScheme);
            case 6:
                return MaterialDynamicColors.s(dynamicScheme);
            case 7:
                return MaterialDynamicColors.e(dynamicScheme);
            case 8:
                return MaterialDynamicColors.G(dynamicScheme);
            case 9:
                return MaterialDynamicColors.b0(dynamicScheme);
            case 10:
                return MaterialDynamicColors.e0(dynamicScheme);
            case 11:
                return MaterialDynamicColors.F0(dynamicScheme);
            case 12:
                return MaterialDynamicColors.i(dynamicScheme);
            case 13:
                return MaterialDynamicColors.E0(dynamicScheme);
            case 14:
                return MaterialDynamicColors.e2(dynamicScheme);
            case 15:
                return MaterialDynamicColors.C0(dynamicScheme);
            case 16:
                return MaterialDynamicColors.V(dynamicScheme);
            case 17:
                return MaterialDynamicColors.a2(dynamicScheme);
            case 18:
                return MaterialDynamicColors.r0(dynamicScheme);
            case 19:
                return MaterialDynamicColors.p(dynamicScheme);
            case 20:
                return MaterialDynamicColors.t1(dynamicScheme);
            case 21:
                return MaterialDynamicColors.T1(dynamicScheme);
            case 22:
                return MaterialDynamicColors.g0(dynamicScheme);
            case 23:
                return MaterialDynamicColors.z0(dynamicScheme);
            case 24:
                return MaterialDynamicColors.Y(dynamicScheme);
            case 25:
                return MaterialDynamicColors.W0(dynamicScheme);
            case 26:
                return MaterialDynamicColors.I(dynamicScheme);
            case 27:
                return MaterialDynamicColors.H(dynamicScheme);
            case 28:
                return MaterialDynamicColors.w(dynamicScheme);
            default:
                // Covers every kind outside 0 to 28, so apply always returns from some branch.
                return MaterialDynamicColors.I1(dynamicScheme);
        }
    }
}
