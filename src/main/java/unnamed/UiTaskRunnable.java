/*
 * One Runnable class that performs one of several unrelated UI actions, chosen by the kind code
 * passed with the target object. run casts target to the type that kind expects, so the pair must
 * match or a ClassCastException is thrown. Kinds 0, 2, 3 and 4 have their own branch. Kinds 1
 * (SearchBar.b), 5 (TextInputLayout.a), 6 (ViewKt.a) and the default (WorkInitializer.b) were
 * library lambdas and are left out, so they do nothing.
 */
package unnamed;

import android.content.Intent;

import com.quarovex.freeppsdk.FreeppSDK;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.RatingActivity;
import com.gardatix.dho.mbr.activity.SearchDoctorActivity;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.view.CSpinner;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiTaskRunnable(final Object target,
                          final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Kind 0 puts the cursor of the rating's comment, just filled in, at its start.
                final var ratingActivity = (RatingActivity) target;
                ((RatingBinding) ratingActivity.getBinding()).selector.setSelection(0);
            }
            case 2 -> {
                // Kind 2 opens the filter spinner by simulating a click on it.
                final var searchDoctorActivity = (SearchDoctorActivity) target;
                ((CSpinner) ((SearchDoctorBinding) searchDoctorActivity.getBinding()).filterLayout.contentView)
                        .performClick();
            }
            case 3 -> {
                final var audioSettingsDialog = (AudioSettingsDialog) target;
                final var freeppSDK = FreeppSDK.getInstance();
                // Kind 3 passes the dialog's audio mode to the SDK as a string under
                // key.audio.mode (mode 2 is sent as "2"), then shows a hint toast and closes the
                // dialog.
                freeppSDK.setParameter("key.audio.mode", String.valueOf(audioSettingsDialog.audioMode));
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, audioSettingsDialog.activity,
                        audioSettingsDialog.activity.getString(R.string.STR_SETING_ACTIVITY_AUDIO_MODE_HINT));
                audioSettingsDialog.dismiss();
            }
            case 4 -> {
                final var splashActivity = (SplashActivity) target;
                // Kind 4 moves from the splash screen to login; finish removes the splash screen
                // from the back stack, so Back does not return to it.
                splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
                splashActivity.finish();
            }
            default -> {
            }
        }
    }
}
