/*
 * A ViewPortHandler subclass that adds nothing.
 */
package unnamed;

public final class ChartViewPortHandler extends ViewPortHandler {
}
