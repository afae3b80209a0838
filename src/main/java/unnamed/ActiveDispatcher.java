/*
 * A DefaultTask whose isActive returns true and whose getScope returns the dispatcher itself.
 */
package unnamed;

public final class ActiveDispatcher extends DefaultTask implements ActiveTask {
    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * @return 本身
     */
    @Override
    public final ActiveDispatcher getScope() {
        return this;
    }
}
