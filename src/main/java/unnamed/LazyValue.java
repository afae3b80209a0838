// A value computed on first use by its initializer and kept afterwards (the input screens' view lookups).
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyValue<T> implements Lazy<T> {
    private Function0<? extends T> initializer;
    private boolean initialized;
    private T value;

    public LazyValue(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public T getValue() {
        if (!initialized) {
            value = initializer.invoke();
            initialized = true;
            initializer = null;
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
