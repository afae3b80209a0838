/*
 * Forwards a value change to a Slider listener, casting the untyped slider argument, so any
 * non-Slider argument throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public final class SliderChangeHelper {
    public static void dispatchValueChange(Slider.OnChangeListener listener, Object slider, float newValue, boolean fromUser) {
        listener.onValueChange((Slider) slider, newValue, fromUser);
    }
}
