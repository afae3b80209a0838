/*
 * Pool factory that returns a new, empty ArrayList on every call.
 */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public final class ListFactory2 implements FactoryPools.Factory {
    @Override // FactoryPools.Factory
    public final Object create() {
        return new ArrayList();
    }
}
