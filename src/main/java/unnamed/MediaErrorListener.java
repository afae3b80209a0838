/*
 * Reacts to MediaPlayer playback errors for one of two owners, chosen by the constructor. An
 * AudioDialog owner gets a resource-not-found toast and the dialog is closed. A BaseCallActivity
 * owner has its call screen ended.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseCallActivity;

import java.util.Arrays;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public final int type;
    public final Object owner;

    public MediaErrorListener(AudioDialog dialog) {
        this.type = 0;
        this.owner = dialog;
    }

    public MediaErrorListener(BaseCallActivity activity, CallStore store) {
        this.type = 1;
        this.owner = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (this.type) {
            case 0:
                AudioDialog dialog = (AudioDialog) this.owner;
                ToastUtil toast = ToastUtil.INSTANCE;
                // The toast uses the application context, while the message text comes from the
                // dialog activity's resources.
                Context context = HealthyApplication.holder.getInstance().getApplicationContext();
                BaseActionBarActivity activity = dialog.activity;
                ToastUtil.showMessageToast(toast, context, activity.getResources().getString(R.string.STR_TOAST_COULD_NOT_FIND_RESOURCE));
                activity.getPackageName();

                String.format("Error(%s%s)", Arrays.copyOf(new Object[]{Integer.valueOf(what), Integer.valueOf(extra)}, 2));
                dialog.showLoading(null);
                dialog.dismiss();
                // Both branches return false, which for MediaPlayer means the error was not
                // handled and the completion listener will be invoked.
                return false;
            default:
                ((BaseCallActivity) this.owner).endCallScreen();
                return false;
        }
    }
}
