/*
 * Implements MarkerInterface with onStart, onStop and onDestroy methods that do nothing.
 */
package unnamed;

public final class EmptyLifecycleObserver implements MarkerInterface {

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}

    @Override
    public final void onDestroy() {}
}
