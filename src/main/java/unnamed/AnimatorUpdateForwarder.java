/*
 * Routes ValueAnimator frame updates to one of three static handlers, chosen by kind, so a single
 * listener class serves several animations. The casts of target and argument must match the kind
 * the object was built with, otherwise the first update throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnimatorUpdateForwarder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 pairs an AppBarLayout with a MaterialShapeDrawable, kind 1 pairs an
        // ExpandCollapseAnimationHelper with a Rect, and every other value falls to the
        // view-property listener with a View.
        switch (this.kind) {
            case 0:
                AppBarLayout.a((AppBarLayout) this.target, (MaterialShapeDrawable) this.argument, valueAnimator);
                return;
            case 1:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.target, (Rect) this.argument, valueAnimator);
                return;
            default:
                ((ViewPropertyAnimatorUpdateListener) this.target).onAnimationUpdate((View) this.argument);
                return;
        }
    }
}
