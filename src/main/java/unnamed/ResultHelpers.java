// Small helpers behind generated equals/hashCode folds and "formatted number + suffix" labels.
package unnamed;

import java.text.NumberFormat;

public final class ResultHelpers {

    private ResultHelpers() {
    }

    /**
     * Appends the formatted value and then suffix to builder, e.g. 72.0 with a "#.#" format and
     * "%" gives "72%". The builder is not cleared first; callers reset it themselves.
     */
    public static StringBuilder appendFormatted(NumberFormat format, double value, StringBuilder builder, String suffix) {
        builder.append(format.format(value));
        builder.append(suffix);
        return builder;
    }

    /**
     * One step of a data-class hash: (hash + value.hashCode()) * multiplier, so a chain started
     * from first.hashCode() * 31 gives the usual 31-based fold over the fields.
     */
    public static int hashScaled(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** The same fold step as hashScaled, under the name some callers use. */
    public static int combineHash(int hash, int multiplier, String value) {
        return hashScaled(hash, multiplier, value);
    }
}
