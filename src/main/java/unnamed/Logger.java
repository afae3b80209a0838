// Log helper of the request machinery: writes to android.util.Log under the tag "Volley".
package unnamed;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Volley";

    private Logger() {
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(Throwable t, String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args), t);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
