// Small helpers: broadcast intents aimed at the app's own receivers (action + one string extra), activity liveness, id/type parsing, Branch currency names, text joining and linear interpolation.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.util.CurrencyType;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** An explicit broadcast to the receiver class, with the action and one string extra (key, value). */
    public static Intent buildIntent(Context context, Class<?> receiver, String action, String extraKey, String extraValue) {
        Intent intent = new Intent(context, receiver);
        intent.setAction(action);
        intent.putExtra(extraKey, extraValue);
        return intent;
    }

    public static Intent createIntent(Context context, Class<?> receiver, String action, String extraKey, String extraValue) {
        return buildIntent(context, receiver, action, extraKey, extraValue);
    }

    /** True when the activity is there and neither finishing nor destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The id text as an int (the whole text must be a number). */
    public static int parseId(String id) {
        return Integer.parseInt(id);
    }

    /** The exam chart type held in an item name ("1" to "4"), as an int. */
    public static int getChartType(String itemName) {
        return Integer.parseInt(StringUtils.trim(itemName).toString());
    }

    /** The Branch currency name of a 1-based currency code ("" when out of range). */
    public static String currencyName(int code) {
        CurrencyType[] values = CurrencyType.values();
        if (code < 1 || code > values.length) {
            return "";
        }
        return values[code - 1].toString();
    }

    /** The parts joined with nothing between them. */
    public static String joinValues(Object... parts) {
        return StringConcat.concat(parts);
    }

    /** Linear step: (end - from) * fraction + start. */
    public static float lerp(float end, float from, float fraction, float start) {
        return (end - from) * fraction + start;
    }
}
