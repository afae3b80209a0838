/*
 * Styleable attribute tables for wheel views. Each int array lists attribute ids in a fixed order,
 * and each matching constant is the index of one id within that array.
 */
package unnamed;

public final class WheelViewAttrs {
    public static final int AbstractWheelView_isAllVisible = 0;
    public static final int AbstractWheelView_isCyclic = 1;
    public static final int AbstractWheelView_itemOffsetPercent = 2;
    public static final int AbstractWheelView_itemsDimmedAlpha = 3;
    public static final int AbstractWheelView_itemsPadding = 4;
    public static final int AbstractWheelView_selectionDivider = 5;
    public static final int AbstractWheelView_selectionDividerActiveAlpha = 6;
    public static final int AbstractWheelView_selectionDividerDimmedAlpha = 7;
    public static final int AbstractWheelView_visibleItems = 8;
    /**
     * Order matters: after obtainStyledAttributes(attrs, AbstractWheelView), index
     * AbstractWheelView_isCyclic (1) reads isCyclic. Reordering the array without renumbering the
     * constants would read the wrong attributes.
     */
    public static final int[] AbstractWheelView = {com.gardatix.dho.mbr.R.attr.isAllVisible, com.gardatix.dho.mbr.R.attr.isCyclic, com.gardatix.dho.mbr.R.attr.itemOffsetPercent, com.gardatix.dho.mbr.R.attr.itemsDimmedAlpha, com.gardatix.dho.mbr.R.attr.itemsPadding, com.gardatix.dho.mbr.R.attr.selectionDivider, com.gardatix.dho.mbr.R.attr.selectionDividerActiveAlpha, com.gardatix.dho.mbr.R.attr.selectionDividerDimmedAlpha, com.gardatix.dho.mbr.R.attr.visibleItems};
    public static final int WheelHorizontalView_selectionDividerWidth = 0;
    /**
     * The horizontal and vertical tables each hold one attribute, so their only index is 0.
     */
    public static final int[] WheelHorizontalView = {com.gardatix.dho.mbr.R.attr.selectionDividerWidth};
    public static final int WheelVerticalView_selectionDividerHeight = 0;
    public static final int[] WheelVerticalView = {com.gardatix.dho.mbr.R.attr.selectionDividerHeight};
}
