/*
 * A zero-argument function that returns the value given to its constructor on every call;
 * MaybeFactory.maybeOf uses it as the seed supplier.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConstantSupplier extends Lambda<Object> implements Function0<Object> {
    public final Object value;

    public ConstantSupplier(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        return this.value;
    }
}
