/*
 * Wraps an animator made by a subclass. It stores a config provider, sets durations on
 * ValueAnimator instances, and starts the animator only when one exists and is not already
 * running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

public abstract class AnimatorHolder<T extends Animator> {
    public T animator;
    public final ServiceContainer.Provider2 config;
    /**
     * The 350 ms default is only stored here. In the shown code it reaches the animator only
     * through setDuration.
     */
    public long duration = 350;

    public abstract T createAnimator();

    public final void setDuration(long millis) {
        this.duration = millis;
        T t = this.animator;
        if (t instanceof ValueAnimator) {
            ((ValueAnimator) t).setDuration(millis);
        }
    }

    public AnimatorHolder(ServiceContainer.Provider2 config) {
        this.config = config;
        // createAnimator runs from the base constructor, before subclass fields are initialized.
        // It may return null, which start tolerates.
        this.animator = createAnimator();
    }

    public final void start() {
        T t = this.animator;
        if (t == null || t.isRunning()) {
            return;
        }
        this.animator.start();
    }
}
