// Runnable posted by DoctorProfileActivity after layout: kind 0 measures the height for the clinic web view, kind 1 scrolls the just-expanded charge-rate block into view.
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class ProfileRunnable implements Runnable {
    public final DoctorProfileActivity activity;
    public final int kind;

    public ProfileRunnable(DoctorProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DoctorProfileBinding ui = (DoctorProfileBinding) activity.binding;
        if (ui == null) {
            return;
        }
        if (kind == 0) {
            // The clinic page gets the height of the scroll viewport below the header, so a page
            // taller than the screen is pinned to one screen and scrolls inside the web view.
            int height = ui.scrRootView.getHeight() - ui.groupDoctorProfileHeader.getRoot().getHeight();
            activity.webHeight = height > 0 ? height : ImageSize.display.height;
        } else {
            // Scrolls down by the expanded block's height so the new rows come into view.
            ui.scrRootView.smoothScrollBy(0, ui.groupChargeRate.chargeRateContent.getHeight());
        }
    }
}
