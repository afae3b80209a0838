/*
 * Maps classes to service objects, copying the builder's entries into a read-only map so later
 * builder changes do not reach the registry.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {
    public final Map<Class<?>, Object> services;

    public ServiceRegistry(RegistryBuilder builder) {
        services = Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }

    public static final class RegistryBuilder {
        public final HashMap entries = new HashMap();
    }
}
