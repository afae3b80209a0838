/*
 * Abstract base that only declares Closeable; subclasses supply close.
 */
package unnamed;

import java.io.Closeable;

public abstract class AbstractCloseable implements Closeable {
}
