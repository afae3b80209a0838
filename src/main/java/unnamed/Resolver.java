/*
 * A Job that turns a ResolveRequest into a result object through resolve.
 */
package unnamed;

public interface Resolver<T> extends Job {
    Object resolve(ResolveRequest request);
}
