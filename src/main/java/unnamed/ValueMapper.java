package unnamed;

/**
 * Maps a pair of float values to a {@link Highlight}.
 */
public interface ValueMapper {
    /**
     * @param xParam first value
     * @param yParam second value
     * @return the mapped result
     */
    Highlight map(float xParam, float yParam);
}
