/*
 * WrappedException2 subclass with only a no-argument constructor and a cause-taking constructor.
 */
package unnamed;

public final class WrappedException3 extends WrappedException2 {
    public WrappedException3() {
    }

    public WrappedException3(Throwable cause) {
        super(cause);
    }
}
