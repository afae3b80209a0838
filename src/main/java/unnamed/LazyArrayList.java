/*
 * Each invocation supplies a new ArrayIterator over the stored array.
 */
package unnamed;

public final class LazyArrayList extends BaseLambda implements Function0 {
    public final Object[] values;

    public LazyArrayList(Object[] values) {
        super(0);
        this.values = values;
    }

    @Override
    public final Object invoke() {
        return new ArrayIterator<>(this.values);
    }
}
