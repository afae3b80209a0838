/*
 * Wraps single Android framework calls in static methods that pass their arguments through
 * unchanged. These cover two permission checks, two system-service lookups, a print duplex setter
 * and a set of StaticLayout.Builder setters. The permission checks return
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as checkSelfPermission reports.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.UserManager;
import android.print.PrintAttributes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class ApiHelper {
    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    /**
     * The service comes back typed as Object, so callers must cast it to UserManager.
     */
    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static Object getLocationManager(BaseActionBarActivity context) {
        return context.getSystemService(LocationManager.class);
    }

    /**
     * duplexMode goes straight to setDuplexMode, so it must be one of the PrintAttributes DUPLEX_MODE
     * constants.
     */
    public static void setDuplexMode(PrintAttributes.Builder builder, int duplexMode) {
        builder.setDuplexMode(duplexMode);
    }

    /**
     * spacingAdd is the added spacing and spacingMult the multiplier, matching the builder's own parameter order.
     */
    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static int checkUpdateStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }
}
