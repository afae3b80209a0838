/*
 * Task callback whose only work is the background step, which calls
 * AskDoctorFragment.doBackgroundWork on the held fragment with true and returns null; completion
 * and cancellation do nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class AskDoctorCallback implements TaskLauncher.TaskCallback {
    public final AskDoctorFragment fragment;

    public AskDoctorCallback(AskDoctorFragment askDoctorFragment) {
        this.fragment = askDoctorFragment;
    }

    @Override
    public final void onPostExecute(Object result) {
    }

    @Override
    public final Object doInBackground(Object... params) {
        // The params array must be non-null.
        Intrinsics.checkNotNullParameter(params, "params");
        AskDoctorFragment.doBackgroundWork(this.fragment, true);
        return null;
    }

    @Override
    public final void onCancelled() {
    }
}
