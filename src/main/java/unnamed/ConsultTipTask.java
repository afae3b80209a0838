/*
 * Background task for AskDoctorFragment that stores doctor data and then decides whether to show a
 * consult tip. doInBackground passes the sessionKey string to DoctorJsonParser.saveDoctors,
 * signals the fragment's handler and saves the owner's doctors. onPostExecute then checks a
 * per-owner flag in SharedPrefs and the doctor list. It either shows a TipDialog on the
 * MainActivity or marks the tip as done.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class ConsultTipTask implements TaskLauncher.TaskCallback {
    public final String sessionKey;
    public final AskDoctorFragment fragment;

    public ConsultTipTask(String sessionKey, AskDoctorFragment fragment) {
        this.sessionKey = sessionKey;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object... params) {
        AskDoctorFragment askDoctorFragment = this.fragment;
        try {
            DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
            String json = this.sessionKey;
            doctorJsonParser.getClass();
            // The sessionKey string is what gets parsed here as doctor JSON.
            DoctorJsonParser.saveDoctors(json, false);
            Handler handler = askDoctorFragment.handler;
            // Message what 0 with arg1 20000 reaches the fragment's handler before the owner
            // doctors are saved, so the fragment is signalled even if that later step throws.
            Message obtainMessage = handler.obtainMessage(0);
            obtainMessage.arg1 = 20000;
            Handler messageHandler = askDoctorFragment.handler;
            messageHandler.sendMessage(obtainMessage);
            DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
            String ownerDHOId = askDoctorFragment.ownerDHOId;
            doctorClinicHelper.getClass();
            DoctorClinicHelper.saveOwnerDoctors(ownerDHOId);
            // Any exception is printed and null is returned, so onPostExecute runs either way.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object result) {
        MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
        if (mainActivity != null) {
            // Without a member no tip logic runs and no flag is written.
            if (HealthyApplication.holder.getInstance().member != null) {
                // The key is the owner DHO id followed by "consult_tip", so each owner keeps a
                // separate flag.
                String tipKey = DialogUtils.concat(HealthyApplication.holder.getInstance().getOwnerDhoId(), "consult_tip");
                // The tip is offered only while its flag is unset and DoctorRegistry.getList(0) is
                // empty.
                if (!SharedPrefs.getBoolean(tipKey, false) && DoctorRegistry.getList(0).isEmpty()) {
                    // An existing actionHandler (the tip dialog) is reused rather than replaced, so a dialog
                    // already assigned is shown instead of a new tip.
                    if (mainActivity.actionHandler == null) {
                        TipDialog.Builder builder = new TipDialog.Builder(mainActivity);
                        builder.setMessageResId(R.string.STR_LET_SEARCH_EXPERTS_CLINICS);
                        builder.setKey(tipKey);
                        builder.setIconResId(R.drawable.ic_tip_search_experts);
                        mainActivity.actionHandler = new TipDialog(builder);
                    }
                    Dialog dialog = mainActivity.actionHandler;
                    // show is skipped when the dialog is already visible.
                    if (dialog != null && !dialog.isShowing()) {
                        Dialog currentDialog = mainActivity.actionHandler;
                        if (currentDialog != null) {
                            currentDialog.show();
                            return;
                        }
                    }
                    return;
                }
                // Reached when the flag is already set or the list has entries. In the second case
                // the tip is marked done, so it stays hidden later even if the list empties.
                SharedPrefs.putBoolean(tipKey, true);
            }
        }
    }
}
