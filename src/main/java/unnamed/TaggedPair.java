/*
 * Passes an id and two values unchanged to the CallbackHolder constructor.
 */
package unnamed;

public final class TaggedPair extends CallbackHolder {
    public TaggedPair(int id, Object first, Object second) {
        super(id, first, second);
    }
}
