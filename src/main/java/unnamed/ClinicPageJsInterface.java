// JavaScript bridge ("interface") of the clinic page shown inside DoctorProfileActivity: the page asks to chat with, or view the profile of, an expert of the clinic by id.
package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

/**
 * Same two calls as the bridge of DHOClinicPageActivity. Bridge methods run off the main thread,
 * so each hands its work to runOnUiThread. The expert is fetched by doctor id; a chat then goes
 * through the join check (ProfileResultHandler opens the profile or the chat), and a profile view
 * opens a new DoctorProfileActivity.
 */
public final class ClinicPageJsInterface {
    public final DoctorProfileActivity activity;

    public ClinicPageJsInterface(DoctorProfileActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void chatWithExpertAndExpertID(int tabSrc, final String expertId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchExpert(expertId, true);
            }
        });
    }

    @JavascriptInterface
    public final void viewExpertProfileAndExpertID(int tabSrc, final String expertId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchExpert(expertId, false);
            }
        });
    }

    private void fetchExpert(String expertId, final boolean chat) {
        if (StringUtils.isEmpty(expertId)) {
            return;
        }
        final DoctorProfileActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, "");
        DoctorClinicHelper.fetchDoctorProfile(activity, "", expertId, new ResultCallback<HealthRecord2>() {
            @Override
            public void onSuccess(HealthRecord2 expert) {
                if (expert == null) {
                    BaseActionBarActivity.showProgress(activity, null);
                    return;
                }
                if (chat) {
                    // ProfileResultHandler ends the progress in each of its outcomes.
                    DoctorClinicHelper.handleJoinStatus(activity, expert.getDisplayName(), expert.code, expert.kind,
                            expert.active, new ProfileResultHandler(activity, expert));
                    return;
                }
                BaseActionBarActivity.showProgress(activity, null);
                Intent intent = new Intent(activity, DoctorProfileActivity.class);
                intent.putExtra("bundle.extra.doctor_profile", expert);
                activity.startActivity(intent);
            }

            @Override
            public void onError2(int code, String message, boolean showError) {
                BaseActionBarActivity.showProgress(activity, null);
                if (showError) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, message);
                }
            }
        }, false);
    }
}
