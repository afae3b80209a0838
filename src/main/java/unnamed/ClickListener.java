// The throttled click listener under the name many screens use: subclasses put their logic in onThrottledClick.
package unnamed;

public abstract class ClickListener extends ThrottledClickListener {
    public ClickListener() {
        super();
    }

    public ClickListener(int i) {
        super(i);
    }
}
