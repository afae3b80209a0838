/*
 * Scrubs an AnimatorSet to a fraction of animationDuration by setting each child ValueAnimator's
 * play time directly, instead of running it.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

public final class SeekableTweenAnimator extends BaseAnimation {
    public FilterItemState timeline;

    @Override
    public final BaseAnimation setProgress(float percent) {
        seekTo(percent);
        return this;
    }

    public final void seekTo(float percent) {
        if (this.animator != null) {
            // Example: percent 0.5 with animationDuration 400 gives 200 ms elapsed. The animator
            // must be an AnimatorSet whose children are all ValueAnimators.
            long duration = (long) (percent * animationDuration);
            int size = ((AnimatorSet) this.animator).getChildAnimations().size();
            for (int i = 0; i < size; i++) {
                ValueAnimator valueAnimator = (ValueAnimator) ((AnimatorSet) this.animator).getChildAnimations().get(i);
                long startDelay = duration - valueAnimator.getStartDelay();
                long duration2 = valueAnimator.getDuration();
                // Local time is elapsed minus startDelay, clamped to 0 through the child's
                // duration. With 200 ms elapsed: delay 100 gives 100, delay 300 gives 0, and delay
                // 0 with duration 150 gives 150.
                if (startDelay <= duration2) {
                    duration2 = startDelay < 0 ? 0L : startDelay;
                }
                // Children without values are skipped, and so is the last child when its local
                // time is 0.
                if ((i != size - 1 || duration2 > 0) && valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(duration2);
                }
            }
        }
    }

    public SeekableTweenAnimator(PageIndicatorBinder pageIndicatorBinder) {
        super(pageIndicatorBinder);
    }
}
