package unnamed;

/**
 * List node that always reports it is not removed, whatever its links.
 */
public class DefaultTask extends LinkedListNode {
    @Override
    public final boolean isRemoved() {
        return false;
    }
}
