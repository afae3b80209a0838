/*
 * Forwards start- and stop-tracking events to a Slider touch listener, casting the untyped source
 * to Slider; a source that is not a Slider throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public final class SliderTouchDispatcher {
    public static void dispatchStartTracking(Slider.OnSliderTouchListener onSliderTouchListener, Object slider) {
        onSliderTouchListener.onStartTrackingTouch((Slider) slider);
    }

    public static void dispatchStopTracking(Slider.OnSliderTouchListener onSliderTouchListener, Object slider) {
        onSliderTouchListener.onStopTrackingTouch((Slider) slider);
    }
}
