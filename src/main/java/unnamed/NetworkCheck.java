// Whether the device has a usable network connection.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardatix.dho.mbr.HealthyApplication;

public final class NetworkCheck {
    private NetworkCheck() {
    }

    /** True when the active network is connected; a null context uses the application. */
    public static boolean isAvailable(Context context) {
        Context c = context != null ? context : HealthyApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) c.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isAvailable(context);
    }
}
