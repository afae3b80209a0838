/*
 * A task handle that always reports itself inactive and returns the dispatcher it was built with
 * as its scope.
 */
package unnamed;

public final class FixedSourceHolder implements ActiveTask {

    public final ActiveDispatcher delegate;

    public FixedSourceHolder(ActiveDispatcher v) {
        this.delegate = v;
    }

	@Override
    public boolean isActive() {
        return false;
    }

	@Override
	public ActiveDispatcher getScope() {
		return this.delegate;
	}
}
