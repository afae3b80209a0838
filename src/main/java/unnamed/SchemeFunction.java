/*
 * Packs three different color-utility calls into one java.util.function.Function. The value of
 * kind chooses which call runs with the stored target and the applied argument.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

public final class SchemeFunction implements Function {
    public final int kind;
    public final Object target;

    public SchemeFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // For kind 0, target must be a TonalPalette and obj a DynamicScheme. For kind 1 they must
        // be a Hct and a DynamicScheme, and for any other kind a TemperatureCache and a Hct. A
        // mismatched pair fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return DynamicColor.b((TonalPalette) this.target, (DynamicScheme) obj);
            case 1:
                return DynamicColor.a((Hct) this.target, (DynamicScheme) obj);
            default:
                return TemperatureCache.a((TemperatureCache) this.target, (Hct) obj);
        }
    }
}
