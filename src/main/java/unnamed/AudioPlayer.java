// An audio clip played on the shared message player (SingletonTag); MediaCompletionListener resets it and marks it completed when the clip ends.
package unnamed;

public final class AudioPlayer {
    /** True once the clip has played to its end. */
    public boolean isCompleted;

    /** Frees the shared player, so the next clip starts from a new one. */
    public void resetPlayer() {
        SingletonTag.INSTANCE.release();
    }
}
