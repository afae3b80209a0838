// Debug logging of messages and request data.
package unnamed;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DHO";

    private DebugLog() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(String label, Object data) {
        // The concatenation calls data's toString, and a null label or null data appears as
        // "null".
        Log.d(TAG, label + ": " + data);
    }
}
