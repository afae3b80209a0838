// Scroll listener of DoctorProfileActivity's view tree (used before API 23): each scroll recomputes the header fade.
package unnamed;

import android.view.ViewTreeObserver;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

/**
 * Same job as ScrollChangeListener for devices without View.setOnScrollChangeListener. The two
 * location arrays are shared with HeaderLayoutListener and passed on by reference.
 */
public final class HeaderScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final DoctorProfileActivity activity;
    public final int[] referenceLocation;
    public final int[] infoLocation;

    public HeaderScrollListener(DoctorProfileActivity activity, int[] referenceLocation, int[] infoLocation) {
        this.activity = activity;
        this.referenceLocation = referenceLocation;
        this.infoLocation = infoLocation;
    }

    @Override
    public void onScrollChanged() {
        activity.updateHeaderAlpha(referenceLocation, infoLocation);
    }
}
