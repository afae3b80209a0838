package unnamed;

import kotlin.Unit;

/**
 * Receives values one at a time through emit, which takes a continuation.
 */
public interface ValueCollector<T> {
    Object emit(T t, Continuation3<? super Unit> continuation);
}
