/*
 * Static access to a single SharedPreferences file named "health_member_V2", opened in mode 0
 * (private) when the class is first used. Because of that, the class must not be touched before
 * the application instance exists. Every write opens its own editor and ends in commit, which
 * decides by thread whether to save asynchronously or synchronously.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Looper;

import com.gardatix.dho.mbr.HealthyApplication;

public final class SharedPrefs {
  public static final SharedPreferences prefs;

  static {
    SharedPreferences sharedPreferences = HealthyApplication.holder.getInstance().getApplicationContext().getSharedPreferences("health_member_V2", 0);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
    prefs = sharedPreferences;
  }

  /** The same preferences under the name some callers read them by. */
  public static final SharedPreferences preferences = prefs;
  
  /**
   * Argument order is not uniform: getInt, putInt and putLong take the value before the key, while
   * the other methods take the key first.
   */
  public static int getInt(int defValue, String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return prefs.getInt(key, defValue);
  }
  
  public static String getString(String key, String defValue) {
    Intrinsics.checkNotNullParameter(key, "key");
    return prefs.getString(key, defValue);
  }
  
  public static boolean getBoolean(String key, boolean defValue) {
    Intrinsics.checkNotNullParameter(key, "key");
    return prefs.getBoolean(key, defValue);
  }
  
  public static void remove(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    commit(editor);
  }
  
  // Writes asynchronously on the main thread, synchronously on any other thread.
  public static void commit(SharedPreferences.Editor editor) {
    // Looper.myLooper() is null on a thread without a looper, so such threads always take the
    // synchronous commit path below.
    if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
      // apply queues the disk write instead of blocking the UI thread.
      editor.apply();
      return;
    }
    // On other threads the write finishes before this method returns; commit's boolean result is
    // ignored, so a failed write goes unreported.
    editor.commit();
  }
  
  public static void putInt(int value, String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    commit(editor);
  }
  
  public static void putLong(long value, String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, value);
    commit(editor);
  }
  
  public static void putString(String key, String value) {
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    commit(editor);
  }
  
  public static void putBoolean(String key, boolean value) {
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    commit(editor);
  }
}
