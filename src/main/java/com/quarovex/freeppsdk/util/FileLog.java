// SDK log sink for engine and push log lines (tag plus text); writes them to the Android log.
package com.quarovex.freeppsdk.util;

import android.util.Log;

public final class FileLog {

	private FileLog() {
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
