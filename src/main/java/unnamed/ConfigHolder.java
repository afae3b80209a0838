/*
 * Mutable holder for an executor, a decoder and a CircleIndicatorState, plus an empty ConfigTag
 * interface.
 */
package unnamed;

public final class ConfigHolder {
    public interface ConfigTag {
    }

    public TaskExecutor executor;
    public ResourceDecoder decoder;
    public CircleIndicatorState cache;
}
