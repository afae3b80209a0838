// Number helpers for axis label steps: rounding to significant digits and the next representable double.
package unnamed;

public final class ChartUtils {
    private ChartUtils() {
    }

    /** Rounds a value to its leading significant digit (e.g. 0.0373 to 0.04, 137 to 100). */
    public static float roundSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    public static double nextUp(double value) {
        return value == Double.POSITIVE_INFINITY ? value : Math.nextUp(value);
    }
}
