// Posted to the UI thread by the clinic page's "view expert profile" bridge call: kind 2 shows progress and fetches the expert's profile by id, and DoctorOpenCallback opens it (or names the failure by the expert type the page sent).
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOClinicPageActivity;
import com.gardatix.dho.mbr.activity.DoctorOpenCallback;

public final class ExpertProfileRunnable implements Runnable {
    public final DHOClinicPageActivity activity;
    public final String expertId;
    public final int expertType;
    public final int kind;

    public ExpertProfileRunnable(DHOClinicPageActivity activity, String expertId, int expertType, int kind) {
        this.activity = activity;
        this.expertId = expertId;
        this.expertType = expertType;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 2) {
            return;
        }
        BaseActionBarActivity.showProgress(this.activity, "");
        DoctorClinicHelper.fetchDoctorProfile(this.activity, "", this.expertId, new DoctorOpenCallback(this.activity, this.expertType), false);
    }
}
