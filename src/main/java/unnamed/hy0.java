// A chart y axis made for one side; hy0.a names the sides (the same values as YAxis.AxisDependency).
package unnamed;

public final class hy0 extends YAxis {
    public interface a {
        YAxis.AxisDependency LEFT = YAxis.AxisDependency.LEFT;
        YAxis.AxisDependency RIGHT = YAxis.AxisDependency.RIGHT;
    }

    public hy0(YAxis.AxisDependency axisDependency) {
        super(axisDependency);
    }
}
