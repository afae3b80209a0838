// Grows a view's height from 0 to a target height (ViewLayoutHelper.expandWithAnimation), the reverse of its collapse animation.
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public HeightExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Each frame sets the height to the interpolated share of the target, ending at the target.
        view.getLayoutParams().height = interpolatedTime == 1f ? targetHeight : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
