/*
 * Exposes one static java.util.logging Logger, named after this class, for shared use.
 */
package unnamed;

import java.util.logging.Logger;

public final class Logs {
    public static final Logger LOGGER = Logger.getLogger(Logs.class.getName());
}
