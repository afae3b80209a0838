/*
 * Sends each animation frame to one of two static helpers; kind 0 picks the drawer helper and any
 * other value picks the main-container back helper.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class ContainerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ViewGroup target;

    public ContainerAnimatorListener(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.target = viewGroup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The target is cast on every frame, so a ViewGroup of the wrong type for its kind throws
        // ClassCastException on the first update.
        switch (this.kind) {
            case 0:
                DrawerLayoutUtils.a((DrawerLayout) this.target, valueAnimator);
                return;
            default:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) this.target, valueAnimator);
                return;
        }
    }
}
