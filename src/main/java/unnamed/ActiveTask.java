/*
 * Handle for a running task that exposes its dispatcher scope and whether it is active.
 */
package unnamed;

public interface ActiveTask {
    ActiveDispatcher getScope();

    boolean isActive();
}
