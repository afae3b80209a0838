/*
 * Animator holder that builds a 350 ms ValueAnimator with accelerate-decelerate easing. Each frame
 * update goes to an AnimationUpdateListener that holds this object.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ExpandAnimation extends AnimatorHolder {
    public int startValue;
    public int endValue;
    public ExpandStateHolder stateHolder;

    @Override
    public final Animator createAnimator() {
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(350L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new AnimationUpdateListener(this));
        return valueAnimator;
    }

    /**
     * The provider is handed straight to AnimatorHolder.
     */
    public ExpandAnimation(ServiceContainer.Provider2 provider2) {
        super(provider2);
    }
}
