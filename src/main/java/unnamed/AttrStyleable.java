// Attribute arrays of the app's own views (declared in res/values/attrs_views.xml); each array is in the index order its view reads.
package unnamed;

import com.gardatix.dho.mbr.R;

public final class AttrStyleable {
    /** Index 0: fontType, the weight code FontLoader maps to a typeface. */
    public static final int[] FontType = R.styleable.FontType;
    public static final int[] ItemButtonMenuCall = R.styleable.ItemButtonMenuCall;
    public static final int[] CouponItemView = R.styleable.CouponItemView;
    public static final int[] HorizontalRadioGroup = R.styleable.HorizontalRadioGroup;
    public static final int[] CPointPaymentView = R.styleable.CPointPaymentView;
    public static final int[] ItemListMenuView = R.styleable.ItemListMenuView;
    public static final int[] ItemTabMenuView = R.styleable.ItemTabMenuView;
    public static final int[] ItemViewInformationHistoryPoint = R.styleable.ItemViewInformationHistoryPoint;

    private AttrStyleable() {
    }
}
