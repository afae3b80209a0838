/*
 * Holds int attribute identifiers, one per wheel-view option named by each field.
 */
package unnamed;

public final class WheelViewAttrs2 {
    public static final int itemsDimmedAlpha = 2130969323;
    public static final int isAllVisible = 2130969276;
    public static final int isCyclic = 2130969277;
    public static final int itemOffsetPercent = 2130969292;
    public static final int itemsPadding = 2130969324;
    public static final int selectionDivider = 2130969733;
    public static final int selectionDividerActiveAlpha = 2130969734;
    public static final int selectionDividerDimmedAlpha = 2130969735;
    public static final int selectionDividerHeight = 2130969736;
    public static final int selectionDividerWidth = 2130969737;
    public static final int visibleItems = 2130970048;
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant.
     * Callers read it at run time instead of having the value copied into their own code.
     */
    public static final int abstractWheelViewStyle;

    static {
        abstractWheelViewStyle = 2130968578;
    }
}
