/*
 * Holds one shared ScopedContext key for ContextValue, created once at class initialization.
 */
package unnamed;

import java.util.logging.Logger;

public final class SharedKeyHolder
{
	public static final ScopedContext.Key<ContextValue> KEY;

    static
    {
        Logger logger = ScopedContext.logger;
        KEY = new ScopedContext.Key<>();
    }
}
