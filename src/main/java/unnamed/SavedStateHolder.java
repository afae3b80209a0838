/*
 * A DataSetBase over CandleDataSetInterface that adds no members of its own.
 */
package unnamed;

public final class SavedStateHolder extends DataSetBase<CandleDataSetInterface> {
}
