/*
 * Exposes the platform SDK level as a nullable Integer, read once by reflection.
 */
package unnamed;

public final class SdkPlatformCompat extends CompatBase {

    public static final class SdkVersion {
        // Build.VERSION.SDK_INT read by reflection; null when missing or not positive.
        public static final Integer sdkInt;

        static {
            Integer version;
            Integer parsed = null;
            try {
                // Any failure here, such as the Build class being absent, lands in the catch and
                // leaves sdkInt null.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    parsed = (Integer) value;
                }
                version = parsed;
            } catch (Throwable e) {
                version = null;
            }
            sdkInt = version != null && version.intValue() > 0 ? version : null;
        }
    }
}
