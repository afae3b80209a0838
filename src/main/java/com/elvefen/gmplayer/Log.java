/*
 * GMPlayer's own logger: forwards to android.util.Log with the "GMPlayer-" tag prefix, dropping
 * messages below the level set through setLogLevel (one level for the whole process).
 */
package com.elvefen.gmplayer;

public class Log {

    /**
     * Levels from the most to the least talkative; NONE silences the player.
     */
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
    }

    private static volatile LogLevel sLogLevel = LogLevel.INFO;

    public static void setLogLevel(LogLevel logLevel) {
        sLogLevel = (logLevel != null) ? logLevel : LogLevel.INFO;
    }

    private static boolean enabled(LogLevel level) {
        return level.ordinal() >= sLogLevel.ordinal();
    }

    private static String tag(String tag) {
        return Define.LOG_PREFIX + tag;
    }

    public static void v(String tag, String msg) {
        if (enabled(LogLevel.VERBOSE)) {
            android.util.Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled(LogLevel.DEBUG)) {
            android.util.Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled(LogLevel.INFO)) {
            android.util.Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled(LogLevel.WARN)) {
            android.util.Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, Throwable tr) {
        if (enabled(LogLevel.WARN)) {
            android.util.Log.w(tag(tag), tr);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled(LogLevel.ERROR)) {
            android.util.Log.e(tag(tag), String.valueOf(msg));
        }
    }
}
