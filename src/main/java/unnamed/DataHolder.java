/*
 * Fixes DataSetBase to BubbleDataSet entries and adds no members of its own.
 */
package unnamed;

public final class DataHolder extends DataSetBase<BubbleDataSet> {
}
