/*
 * Adds nothing of its own and only passes the registry to BaseResourceWrapper.
 */
package unnamed;

public final class ResourceWrapper extends BaseResourceWrapper {
    public ResourceWrapper(CallbackDispatcher registry) {
        super(registry);
    }
}
