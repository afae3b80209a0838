/*
 * Fold step that adds each element to the accumulated context, with each CopyableElement replaced
 * by its copyForChild result. Folding from EmptyContext through it gives a context with every
 * copyable element copied.
 */
package unnamed;

public final class ContextFoldPlus extends BaseLambda implements BinaryFunction {
    public static final ContextFoldPlus INSTANCE = new ContextFoldPlus(2);

    public ContextFoldPlus(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineContext coroutineContext = (CoroutineContext) o;
        CoroutineContext.Element element = (CoroutineContext.Element) o1;
        return element instanceof CopyableElement ? coroutineContext.plus(((CopyableElement) element).copyForChild()) : coroutineContext.plus(element);
    }
}
