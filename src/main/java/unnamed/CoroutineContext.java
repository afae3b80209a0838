/*
 * Contract for a context of keyed elements that can be folded, looked up, reduced by key and
 * combined.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    public interface Element extends CoroutineContext {
        Key<?> getKey();

        final class DefaultImpls {
            public static CoroutineContext minusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // An element with its own key removed becomes the empty context. Any other key
                // returns the element unchanged; keys are compared with null-safe equals.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }
        }
    }

    public interface Key<E extends Element> {
    }

    <R> R fold(R initial, BinaryFunction<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);
}
