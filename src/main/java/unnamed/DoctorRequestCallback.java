/*
 * Handles the two outcomes of a doctor request made for an AskDoctorFragment. An error may show a
 * toast and always dismisses the fragment's loading indicator. onFailure receives a response
 * string. It clears the fragment's syncing state, stamps the sync time in SharedPrefs and hands
 * the response to a ScrollToPositionTask (mode 1) posted on the main activity's layout.
 */
package unnamed;

import android.content.SharedPreferences;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.fragment.BaseFragment;

import java.util.Calendar;

public final class DoctorRequestCallback implements ErrorCallback2 {
    public final AskDoctorFragment fragment;

    public DoctorRequestCallback(AskDoctorFragment askDoctorFragment) {
        this.fragment = askDoctorFragment;
    }

    @Override
    public final void onError2(int errorCode, String message, boolean showMessage) {
        BaseFragment baseFragment = this.fragment;
        if (showMessage) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, baseFragment.getHostActivity().getApplicationContext(), errorCode, message);
        }
        // Runs whether or not the toast was shown, so the loading indicator never stays up after
        // an error.
        baseFragment.dismissLoading(null);
    }

    @Override
    public final void onFailure(String response) {
        AskDoctorFragment askDoctorFragment = this.fragment;
        // Cleared first, so the fragment stops counting as syncing even if the post below fails.
        askDoctorFragment.isSyncing = false;
        HealthyApplication.holder.getInstance();
        SharedPreferences preferences = SharedPrefs.preferences;
        // Stores the current epoch milliseconds under the last-sync key.
        SharedPrefs.putLong(Calendar.getInstance().getTimeInMillis(), "PREF.LAST.LONGTIME.SYNC.CONTACT");
        try {
            if (askDoctorFragment.getActivity() != null) {
                // A host that is not a MainActivity throws ClassCastException here, and the catch
                // only prints it.
                BaseActionBarActivity activity = (MainActivity) askDoctorFragment.getActivity();
                // View.post queues the runnable on the UI thread, so the result is handled there
                // and not on the calling thread.
                if (activity != null) {
                    ((ActivityMainBinding) activity.getBinding()).layout.post(new ScrollToPositionTask(response, askDoctorFragment));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
