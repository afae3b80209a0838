/*
 * On each animation frame, reads the integer ANIMATION_COORDINATE value, stores it in the
 * builder's shared StateHolder, and passes that holder to the listener, which is cast to
 * PageIndicatorBinder.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatorBuilder owner;

    public AnimationUpdateListener2(AnimatorBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final AnimatorBuilder animatorBuilder = this.owner;
        // The cast expects this animated value to be an Integer; if the animator has no value by
        // that name, null comes back and the unboxing throws.
        final int intValue = (int) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
        final StateHolder wrapper = animatorBuilder.wrapper;
        wrapper.value = intValue;
        final ServiceContainer.Provider2 coordinator = animatorBuilder.listener;
        if (coordinator != null) {
            ((PageIndicatorBinder) coordinator).onPageSelected(wrapper);
        }
    }
}
