/*
 * Forwards each animation frame to a SeekableTweenAnimator: the animated Integer becomes the
 * timeline value, then the page state, when set, is told the timeline changed.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final SeekableTweenAnimator tweenAnimator;

    public AnimationValueListener(SeekableTweenAnimator seekableTweenAnimator) {
        this.tweenAnimator = seekableTweenAnimator;
    }

    @Override
    // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SeekableTweenAnimator seekableTweenAnimator = this.tweenAnimator;
        // The cast requires an integer-valued animator; a Float animated value would throw
        // ClassCastException here.
        seekableTweenAnimator.timeline.value = (Integer) valueAnimator.getAnimatedValue();
        ServiceContainer.Provider2 provider2 = this.tweenAnimator.pageState;
        // The page state is cast to PageIndicatorBinder, so any other provider type would fail at
        // this call.
        if (provider2 != null) {
            ((PageIndicatorBinder) provider2).onPageSelected(seekableTweenAnimator.timeline);
        }
    }
}
