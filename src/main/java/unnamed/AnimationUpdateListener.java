/*
 * On each animation frame, copies the two named integer values into the ExpandAnimation's shared
 * CoordinateState. It then passes that state to the animation's listener, if one is set.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandAnimation holder;

    public AnimationUpdateListener(ExpandAnimation expandAnimation) {
        this.holder = expandAnimation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ExpandAnimation expandAnimation = this.holder;
        expandAnimation.getClass();
        // The animator must define both named properties with Integer values; an absent name gives
        // null, and unboxing null throws.
        int intValue = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
        int intValue2 = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE_REVERSE");
        CoordinateState state = expandAnimation.stateHolder;
        state.coordinate = intValue;
        state.reverseCoordinate = intValue2;
        ServiceContainer.Provider2 provider2 = expandAnimation.listener;
        // The listener is optional; when present, it must be a PageIndicatorBinder for the cast to
        // succeed.
        if (provider2 != null) {
            ((PageIndicatorBinder) provider2).onPageSelected(state);
        }
    }
}
