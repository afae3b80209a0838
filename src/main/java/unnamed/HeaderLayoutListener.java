// Global-layout listener of DoctorProfileActivity: after each layout it records the header's bottom edge and height, then recomputes the header fade.
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

/**
 * referenceLocation receives the screen position of the header's bottom edge, the point at which
 * updateHeaderAlpha makes the header opaque, and headerHeight the header's height, the distance
 * over which it fades. infoLocation is filled by updateHeaderAlpha itself. Both arrays are shared
 * with the scroll listener.
 */
public final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DoctorProfileActivity activity;
    public final int[] referenceLocation;
    public final int[] infoLocation;

    public HeaderLayoutListener(DoctorProfileActivity activity, int[] referenceLocation, int[] infoLocation) {
        this.activity = activity;
        this.referenceLocation = referenceLocation;
        this.infoLocation = infoLocation;
    }

    @Override
    public void onGlobalLayout() {
        DoctorProfileBinding ui = (DoctorProfileBinding) activity.binding;
        if (ui == null) {
            return;
        }
        View header = ui.groupDoctorProfileHeader.getRoot();
        header.getLocationOnScreen(referenceLocation);
        referenceLocation[1] += header.getHeight();
        activity.headerHeight = header.getHeight();
        activity.updateHeaderAlpha(referenceLocation, infoLocation);
    }
}
