/*
 * Forwards a value change to a RangeSlider listener, after casting the untyped slider argument to
 * RangeSlider.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderKt {
    public static void dispatchRangeSliderChange(RangeSlider.OnChangeListener listener, Object slider, final float value, final boolean fromUser) {
        listener.onValueChange((RangeSlider) slider, value, fromUser);
    }

}
