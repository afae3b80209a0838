/*
 * Attaches one throwable to another as suppressed. It uses Throwable.addSuppressed when the
 * Android SDK level is 19 or higher or is unknown, and the superclass fallback otherwise.
 */
package unnamed;

import java.lang.reflect.Field;

public class SuppressedExceptionHelper extends ExceptionHelper {

    @Override
    public final void addSuppressedException(Throwable t0, Throwable t1) {
        Integer num = SdkVersion.sdkInt;
        // Null means the level could not be read, and addSuppressed is then assumed to exist. For
        // example, level 18 goes to super.
        if (num == null || num.intValue() >= 19) {
            t0.addSuppressed(t1);
            return;
        }
        super.addSuppressedException(t0, t1);
    }

    public static final class SdkVersion {
        /**
         * Read once by reflection when the class loads.
         */
        public static final Integer sdkInt;

        static {
            Integer n;
            Object object;
            try {
                Class<?> clz = Class.forName("android.os.Build$VERSION");
                Field field = clz.getField("SDK_INT");
                object = field.get(null);
            } catch (Throwable t) {
                object = null;
            }
            // Anything that is not a positive Integer, including a failed lookup, ends up as null.
            int value = object instanceof Integer ? (Integer) object : 0;
            n = value > 0 ? Integer.valueOf(value) : null;
            sdkInt = n;
        }
    }
}
