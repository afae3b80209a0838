/*
 * Holds process-wide DefaultDispatcher and DefaultStyle singletons as constants; defaultStyle is
 * assigned in the static block after fallbackTheme.
 */
package unnamed;

public final class AppConstants {
    public static final DefaultDispatcher fallbackTheme = DefaultDispatcher.INSTANCE;
    public static final DefaultStyle defaultStyle;

    static {
        // Reading the value makes sure RuntimeConfig is initialized first.
        int configValue = RuntimeConfig.value;
        defaultStyle = DefaultStyle.INSTANCE;
    }
}
