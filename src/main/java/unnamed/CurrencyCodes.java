// Small static number helpers shared by date parsing and the progress animation: strict int parsing and linear interpolation.
package unnamed;

public final class CurrencyCodes {

    private CurrencyCodes() {
    }

    /**
     * Same as Kotlin's String.toInt(): the whole text must be a decimal int, otherwise
     * NumberFormatException is thrown (callers such as DateUtils rely on that throw).
     */
    public static int parseInt(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Linear step from start toward end: (end - from) * fraction + start. Callers pass the start
     * value both as from and as start, so fraction 0 gives start and 1 gives end.
     */
    public static float interpolate(float end, float from, float fraction, float start) {
        return (end - from) * fraction + start;
    }
}
