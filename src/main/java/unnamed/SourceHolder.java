/*
 * Abstract base that keeps the ViewPortHandler passed at construction in a final field for
 * subclasses.
 */
package unnamed;

public abstract class SourceHolder {
    public final ViewPortHandler source;

    public SourceHolder(ViewPortHandler viewPortHandler) {
        this.source = viewPortHandler;
    }
}
