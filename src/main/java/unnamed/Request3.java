package unnamed;

/**
 * Contract for a request that can be begun, paused and cleared, queried for its running, complete,
 * cancelled and ready states, and compared with another request.
 */
public interface Request3 {
    boolean isEquivalentTo(Request3 other);

    boolean isRunning();

    boolean isComplete();

    void pause();

    boolean isResourceReady();

    boolean isCancelled();

    void begin();

    void clear();
}
