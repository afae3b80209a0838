// The chart animator: the x and y phases (0..1) renderers multiply drawn values by.
package unnamed;

public class ChartContext {
    public float phaseX = 1f;
    public float phaseY = 1f;

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
