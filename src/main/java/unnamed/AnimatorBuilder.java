/*
 * Supplies a ValueAnimator with fixed timing for an AnimatorHolder. startValue, endValue and
 * wrapper are public state that the update listener can reach through this builder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class AnimatorBuilder extends AnimatorHolder {
   public int endValue;
   public int startValue;
   public StateHolder wrapper;

   @Override
   public final Animator createAnimator() {
      ValueAnimator animator = new ValueAnimator();
      // The animation runs for 350 ms and eases in and out.
      animator.setDuration(350L);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      // The listener receives this builder rather than the values, so it reads startValue,
      // endValue and wrapper at each frame.
      animator.addUpdateListener(new AnimationUpdateListener2(this));
      return animator;
   }

   public AnimatorBuilder(AnimationController.Provider2 provider) {
      super(provider);
   }
}
