/*
 * Shared single instance of a SoundPlayer subclass that adds no behavior of its own.
 */
package unnamed;

public final class SingletonTag extends SoundPlayer {
    public static final SingletonTag INSTANCE = new SingletonTag();
}
