/*
 * Declares getters for a ratio and a speed, plus ChartMatrices for each YAxis dependency.
 */
package unnamed;

public interface FloatProvider {

    float getRatio();

    float getSpeed();

    ChartMatrices setListener(YAxis.AxisDependency axis);
}
