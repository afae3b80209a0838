/*
 * Holds the attribute array for the page indicator view and the index of each attribute within it.
 * These are used to read values from a TypedArray obtained with that array.
 */
package unnamed;

public final class PageIndicatorAttrs {
    public static final int PageIndicatorView_piv_animationDuration = 0;
    public static final int PageIndicatorView_piv_animationType = 1;
    public static final int PageIndicatorView_piv_autoVisibility = 2;
    public static final int PageIndicatorView_piv_count = 3;
    public static final int PageIndicatorView_piv_dynamicCount = 4;
    public static final int PageIndicatorView_piv_fadeOnIdle = 5;
    public static final int PageIndicatorView_piv_idleDuration = 6;
    public static final int PageIndicatorView_piv_interactiveAnimation = 7;
    public static final int PageIndicatorView_piv_orientation = 8;
    public static final int PageIndicatorView_piv_padding = 9;
    public static final int PageIndicatorView_piv_radius = 10;
    public static final int PageIndicatorView_piv_rtl_mode = 11;
    public static final int PageIndicatorView_piv_scaleFactor = 12;
    public static final int PageIndicatorView_piv_select = 13;
    public static final int PageIndicatorView_piv_selectedColor = 14;
    public static final int PageIndicatorView_piv_strokeWidth = 15;
    public static final int PageIndicatorView_piv_unselectedColor = 16;
    public static final int PageIndicatorView_piv_viewPager = 17;
    /**
     * The constants above are positions in this array, so its order must match them. For example,
     * piv_radius = 10 reads the eleventh entry, and piv_viewPager = 17 reads the last of the 18.
     */
    public static final int[] PageIndicatorView = {2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638,
            2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646,
            2130969647, 2130969648, 2130969649, 2130969650};
}
