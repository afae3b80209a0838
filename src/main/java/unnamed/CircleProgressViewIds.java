/*
 * Attribute table for a CircleProgressView: the CircleProgressView array lists 50 attribute ids,
 * and each CircleProgressView_cpv_* constant is the position of its attribute in that array. Code
 * reading styled attributes uses a constant to pick the matching entry, so constants and array
 * must keep the same order and count.
 */
package unnamed;

public final class CircleProgressViewIds {
    /**
     * Indices run from 0 to 49 without gaps and follow the alphabetical order of the attribute
     * names.
     */
    public static final int CircleProgressView_cpv_autoTextColor = 0;
    public static final int CircleProgressView_cpv_autoTextSize = 1;
    public static final int CircleProgressView_cpv_barColor = 2;
    /**
     * The three numbered bar colors sit right after barColor at 3, 4 and 5, so they pick the
     * fourth to sixth array entries.
     */
    public static final int CircleProgressView_cpv_barColor1 = 3;
    public static final int CircleProgressView_cpv_barColor2 = 4;
    public static final int CircleProgressView_cpv_barColor3 = 5;
    public static final int CircleProgressView_cpv_barStartEndLine = 6;
    public static final int CircleProgressView_cpv_barStartEndLineColor = 7;
    public static final int CircleProgressView_cpv_barStartEndLineSweep = 8;
    public static final int CircleProgressView_cpv_barStartEndLineWidth = 9;
    public static final int CircleProgressView_cpv_barStrokeCap = 10;
    public static final int CircleProgressView_cpv_barWidth = 11;
    public static final int CircleProgressView_cpv_blockCount = 12;
    public static final int CircleProgressView_cpv_blockScale = 13;
    public static final int CircleProgressView_cpv_decimalFormat = 14;
    public static final int CircleProgressView_cpv_direction = 15;
    public static final int CircleProgressView_cpv_fillColor = 16;
    public static final int CircleProgressView_cpv_innerContourColor = 17;
    public static final int CircleProgressView_cpv_innerContourSize = 18;
    /**
     * maxValue at 19 is distinct from maxValueAllowed at 20 and minValueAllowed at 21; an index
     * off by one would read a neighbouring limit.
     */
    public static final int CircleProgressView_cpv_maxValue = 19;
    public static final int CircleProgressView_cpv_maxValueAllowed = 20;
    public static final int CircleProgressView_cpv_minValueAllowed = 21;
    public static final int CircleProgressView_cpv_outerContourColor = 22;
    public static final int CircleProgressView_cpv_outerContourSize = 23;
    public static final int CircleProgressView_cpv_rimColor = 24;
    public static final int CircleProgressView_cpv_rimWidth = 25;
    public static final int CircleProgressView_cpv_roundToBlock = 26;
    public static final int CircleProgressView_cpv_roundToWholeNumber = 27;
    public static final int CircleProgressView_cpv_seekMode = 28;
    public static final int CircleProgressView_cpv_showTextInSpinningMode = 29;
    public static final int CircleProgressView_cpv_showUnit = 30;
    public static final int CircleProgressView_cpv_spin = 31;
    public static final int CircleProgressView_cpv_spinBarLength = 32;
    public static final int CircleProgressView_cpv_spinColor = 33;
    public static final int CircleProgressView_cpv_spinSpeed = 34;
    public static final int CircleProgressView_cpv_startAngle = 35;
    public static final int CircleProgressView_cpv_text = 36;
    public static final int CircleProgressView_cpv_textColor = 37;
    public static final int CircleProgressView_cpv_textMode = 38;
    public static final int CircleProgressView_cpv_textScale = 39;
    public static final int CircleProgressView_cpv_textSize = 40;
    public static final int CircleProgressView_cpv_textTypeface = 41;
    /**
     * Inserting an attribute anywhere would shift every later index, and the array would need a
     * new entry at the same position.
     */
    public static final int CircleProgressView_cpv_unit = 42;
    public static final int CircleProgressView_cpv_unitColor = 43;
    public static final int CircleProgressView_cpv_unitPosition = 44;
    public static final int CircleProgressView_cpv_unitScale = 45;
    public static final int CircleProgressView_cpv_unitSize = 46;
    public static final int CircleProgressView_cpv_unitToTextScale = 47;
    public static final int CircleProgressView_cpv_unitTypeface = 48;
    /**
     * value is the last index, 49, one less than the array length of 50.
     */
    public static final int CircleProgressView_cpv_value = 49;

    /**
     * Entries rise by one from 2130968952 to 2130969001, 50 in all; for example, indexing with
     * CircleProgressView_cpv_textSize reads position 40, which holds 2130968992.
     */
    public static final int[] CircleProgressView = new int[]{
            2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
            2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
            2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
            2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
            2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989,
            2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997,
            2130968998, 2130968999, 2130969000, 2130969001
    };
}
