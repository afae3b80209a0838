/*
 * Combiner base whose count is the index field and whose readiness is the enabled flag.
 */
package unnamed;

public abstract class BaseEntry implements Combiner {
    @Override
    public final int getCount() {
		return index;
	}

    @Override
    public final boolean isReady() {
        return enabled;
    }

	public boolean enabled;
	public String label;
	public int index;
}
