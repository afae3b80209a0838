// The shared number format for measured and exam values, built once from FormatUtils.getDecimalFormat().
package unnamed;

import java.text.DecimalFormat;

public final class NumberFormats {

    /**
     * One DecimalFormat for the whole app: "#,###.###" with '.' and ',' whatever the locale (or the
     * English system format when FeatureFlags asks for it), rounding HALF_UP. Callers that store
     * the text strip the ',' grouping themselves.
     */
    public static final DecimalFormat DEFAULT = FormatUtils.getDecimalFormat();

    // The callers name the same shared format in several ways; all of them are DEFAULT.
    public static final DecimalFormat defaultFormat = DEFAULT;
    public static final DecimalFormat decimalFormat = DEFAULT;
    public static final DecimalFormat numberFormat = DEFAULT;
    public static final DecimalFormat standard = DEFAULT;

    private NumberFormats() {
    }
}
