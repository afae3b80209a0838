/*
 * Abstract result type that reports whether it is enabled and gives its SessionResult.
 */
package unnamed;

public abstract class ResultBase {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new ProcessConfig(false, null);
    }

    public abstract boolean isEnabled();

    public abstract SessionResult getSessionResult();
}
