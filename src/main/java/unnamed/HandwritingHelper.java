/*
 * Static wrappers that pass straight through to Android handwriting APIs and to ClassValue.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public final class HandwritingHelper {
    public static void setBoundsOffsets(SearchBar bar, float left, float right) {
        // Only the left and right offsets are set; top and bottom stay 0.
        bar.setHandwritingBoundsOffsets(left, 0.0F, right, 0.0F);
    }

    public static void addHandwritingDelegate(EditText text) {
        text.setIsHandwritingDelegate(true);
    }

    public static void getClassValue(ClassValue value, Class type) {
        value.get(type);
    }
}
