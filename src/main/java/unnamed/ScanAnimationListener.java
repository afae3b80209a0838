/*
 * Restarts the scan line animation each time it ends, so the scan view keeps animating for as long
 * as the scanner screen runs it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.gardatix.dho.mbr.activity.BaseScanQRCodeActivity;

public final class ScanAnimationListener implements Animation.AnimationListener {

    public final BaseScanQRCodeActivity activity;

    public ScanAnimationListener(BaseScanQRCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAnimationEnd(Animation animation) {
        Checks.notNullParameter(animation, "animation");
        BaseScanQRCodeActivity activity = this.activity;
        View scanView = (View)activity.getCustomBarcodeScannerBinding().container;
        Animation animScan = activity.animScan;
        // The activity must set animScan before the first run ends; if it has not,
        // Checks.throwUninitialized reports it, and the throw null stops the branch from going on.
        if (animScan == null) {
            Checks.throwUninitialized("animScan");
            throw null;
        } else {
            scanView.startAnimation(animScan);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Checks.notNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Checks.notNullParameter(animation, "animation");
    }
}
