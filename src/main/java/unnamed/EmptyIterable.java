/*
 * Sequence with no elements; the shared INSTANCE always hands out the shared empty iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Sequence {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
