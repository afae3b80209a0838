// Chart-wide display settings: dp-to-pixel conversion and the legend's layout choices (form, orientation, alignment, direction).
package unnamed;

public final class ChartSettings {
    public enum LabelPosition { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum Orientation { HORIZONTAL, VERTICAL }

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum VerticalAlign { TOP, CENTER, BOTTOM }

    public enum Direction { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    /**
     * A single shared instance. Its legend fields are mutable and public, so a change made through
     * getInstance is seen by every other caller.
     */
    public static final ChartSettings INSTANCE = new ChartSettings();

    /**
     * Defaults: a horizontal legend at the bottom left, laid out left to right.
     */
    public Orientation orientation = Orientation.HORIZONTAL;
    public HorizontalAlign horizontalAlign = HorizontalAlign.LEFT;
    public VerticalAlign verticalAlign = VerticalAlign.BOTTOM;
    public Direction direction = Direction.LEFT_TO_RIGHT;

    public static ChartSettings getInstance() {
        return INSTANCE;
    }

    /**
     * toPx and convertDpToPx both delegate to CanvasUtils.dpToPx, so they give the same result for
     * the same dp.
     */
    public float toPx(float dp) {
        return CanvasUtils.dpToPx(dp);
    }

    public float convertDpToPx(float dp) {
        return CanvasUtils.dpToPx(dp);
    }
}
