/*
 * Lazy mapped view of another Sequence: nothing is transformed until iteration, and each
 * iterator() call starts a fresh pass over the source through a new TransformingIterator.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final ResultFunction<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, ResultFunction<? super T, ? extends R> resultFunction) {
        Intrinsics.checkNotNullParameter(resultFunction, "transformer");
        this.source = (Sequence<T>) sequence;
        this.transformer = (ResultFunction<T, R>) resultFunction;
    }

    @Override // unnamed.Sequence
    public final Iterator<R> iterator() {
        return new TransformingIterator(this);
    }
}
