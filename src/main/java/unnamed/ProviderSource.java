/*
 * Implemented by objects that can hand out a Provider through getProvider.
 */
package unnamed;

public interface ProviderSource {

    Provider getProvider();
}
