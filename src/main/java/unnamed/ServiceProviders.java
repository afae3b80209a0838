/*
 * Builds providers once, during class initialization, from a list holding one
 * DefaultExceptionHandler. The list's iterator passes through IterableWrapper and IteratorSequence
 * into SequenceUtils.toList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class ServiceProviders {
    public static final List providers;

    static {
        Iterator services;
        try {
            services = Arrays.asList(new ExceptionHandler[]{new DefaultExceptionHandler()}).iterator();
        } catch (Throwable e) {
            // A failure while creating the handler surfaces as ServiceConfigurationError and
            // aborts class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IterableWrapper iterableWrapper = new IterableWrapper(services, 1);
        providers = SequenceUtils.toList(new IteratorSequence<>(iterableWrapper));
    }

}
