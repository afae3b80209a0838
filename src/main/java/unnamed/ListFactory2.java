/*
 * Registry factory that returns a new, empty ArrayList on every call.
 */
package unnamed;

import java.util.ArrayList;

public final class ListFactory2 implements Registry.Factory {
    @Override // unnamed.Registry.Factory
    public final Object create() {
        return new ArrayList();
    }
}
