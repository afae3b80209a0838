// Settings read from system properties (coroutine tuning values), media-store Uri checks for the image loaders, and a new coroutine job; base of the small collection helpers.
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public class ConfigUtils {

    /**
     * The long value of the system property name: defaultValue when it is not set; a value that is
     * not a number, or lies outside min..max, is an error.
     */
    public static long longSystemProperty(long defaultValue, long min, long max, String name) {
        String text;
        try {
            text = System.getProperty(name);
        } catch (SecurityException e) {
            text = null;
        }
        if (text == null) {
            return defaultValue;
        }
        long value;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < min || value > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + value + "'");
        }
        return value;
    }

    /**
     * The int value of the system property name, defaultValue when not set, allowed from 1 up to
     * Integer.MAX_VALUE. defaultsMask tells which bounds the caller left at their defaults (all
     * callers leave both).
     */
    public static int systemProp(int defaultValue, int defaultsMask, String name) {
        return (int) longSystemProperty(defaultValue, 1, Integer.MAX_VALUE, name);
    }

    /** True for a content Uri of the media store ("content://media/..."). */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && "media".equals(uri.getAuthority());
    }

    /** The Uris the media-store loaders accept (see isMediaStoreUri). */
    public static boolean isValidUri(Uri uri) {
        return isMediaStoreUri(uri);
    }

    /** A new active job with no parent. */
    public static CompletableJob newJob() {
        return JobKt.Job(null);
    }
}
