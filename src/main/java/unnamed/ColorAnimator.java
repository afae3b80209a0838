/*
 * Animates an indicator color between startColor and endColor. A forward track and a reverse track
 * run at the same time, and both current colors are handed to the bound PageIndicatorBinder on
 * every frame. createAnimator builds the 350 ms animator and its update listener,
 * createColorValues supplies the two named int tracks with ARGB blending, and applyProgress seeks
 * to a fraction of the duration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

public class ColorAnimator extends AnimatorHolder<ValueAnimator> {

    /**
     * The same object is reused for every frame: width holds the forward color and height the
     * reverse color, so the listener sees one object changed on each update.
     */
    public final SizePair colorHolder;

    public int startColor;

    public int endColor;

    public ColorAnimator(@NonNull PageIndicatorBinder indicatorBinder) {
        super(indicatorBinder);
        this.colorHolder = new SizePair();
    }

    @NonNull
    @Override
    public ValueAnimator createAnimator() {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setDuration(350L);
        colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // Both named tracks must be attached, from createColorValues called with each
                // reverse flag, before the animator runs; otherwise getAnimatedValue returns null
                // and the int cast fails.
                int color = (int) animation.getAnimatedValue("ANIMATION_COLOR");
                int colorReverse = (int) animation.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                colorHolder.width = color;
                colorHolder.height = colorReverse;
                // config is read into a local once, so the null check and the call use the same
                // reference.
                ServiceContainer.Provider2 listener = config;
                if (listener != null) {
                    ((PageIndicatorBinder) listener).onPageSelected(colorHolder);
                }

            }
        });
        return colorAnimation;
    }

    /**
     * Reverse swaps both the endpoints and the property name; for example, red to blue forward
     * becomes blue to red under ANIMATION_COLOR_REVERSE. ArgbEvaluator blends each color channel
     * separately instead of interpolating the packed int.
     */
    public final PropertyValuesHolder createColorValues(boolean reverse) {
        int[] values;
        String propertyName;
        if (reverse) {
            values = new int[]{this.endColor, this.startColor};
            propertyName = "ANIMATION_COLOR_REVERSE";
        } else {
            values = new int[]{this.startColor, this.endColor};
            propertyName = "ANIMATION_COLOR";
        }

        PropertyValuesHolder colorValuesHolder = PropertyValuesHolder.ofInt(propertyName, values);
        colorValuesHolder.setEvaluator(new ArgbEvaluator());

        return colorValuesHolder;
    }

    public final AnimatorHolder applyProgress(float progress) {
        Animator animator = this.animator;
        if (animator != null) {
            // Progress 0.5 with a duration of 350 gives a play time of 175 ms; fractional
            // milliseconds are truncated by the cast.
            long playTime = (long) (progress * this.duration);
            ValueAnimator colorAnimator = (ValueAnimator) animator;
            // Seeking is skipped until value holders are attached, so calls made before setup just
            // return this.
            if (colorAnimator.getValues() != null) {
                if (this.animator.getValues().length > 0) {
                    this.animator.setCurrentPlayTime(playTime);
                }
            }
        }
        return this;
    }

}
