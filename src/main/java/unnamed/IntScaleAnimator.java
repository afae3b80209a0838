/*
 * Produces the integer holder that animates a size between its base value and that value times
 * scale, in either direction.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

public final class IntScaleAnimator extends ScaleValueAnimation {
	public IntScaleAnimator(PageIndicatorBinder binder) {
		super(binder);
	}

	@Override
	public final PropertyValuesHolder createScaleHolder(boolean reverse) {
		int inactiveSize;
		int activeSize;
		// With size 10 and scale 2, forward animates 10 to 20 and reverse animates 20 to 10; the
		// int cast truncates fractional products.
		if (reverse) {
			activeSize = this.size;
			inactiveSize = (int) (activeSize * scale);
		} else {
			inactiveSize = this.size;
			activeSize = (int) (inactiveSize * scale);
		}
		String scaleKey = reverse? "ANIMATION_SCALE_REVERSE" : "ANIMATION_SCALE";
		PropertyValuesHolder colorHolder = PropertyValuesHolder.ofInt(scaleKey, inactiveSize, activeSize);
		colorHolder.setEvaluator(new IntEvaluator());
		return colorHolder;
	}
}
