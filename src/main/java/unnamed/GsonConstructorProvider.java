/*
 * A Gson ObjectConstructor that sends construct() to one of two ConstructorConstructor helpers for
 * the stored type, chosen by kind.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class GsonConstructorProvider implements ObjectConstructor {
    public final int kind;
    public final Type type;

    public GsonConstructorProvider(Type type, int i) {
        this.kind = i;
        this.type = type;
    }

    @Override
    public final Object construct() {
        // Kind 0 uses m; every other value uses f.
        switch (kind) {
            case 0:
                return ConstructorConstructor.m(type);
            default:
                return ConstructorConstructor.f(type);
        }
    }
}
