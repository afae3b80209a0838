/*
 * Pulls one element from the source at a time and returns the transformer's result for it. The
 * source iterator is obtained once, when this iterator is built, and remove is refused.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterator implements Iterator, KotlinMarker {
    public final TransformingSequence sequence;
    public final Iterator sourceIterator;

    public TransformingIterator(TransformingSequence transformingSequence) {
        this.sequence = transformingSequence;
        this.sourceIterator = transformingSequence.source.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.sourceIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Nothing is cached, so the transformer runs once for each element pulled.
        return ((ResultFunction) this.sequence.transformer).invoke(this.sourceIterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
