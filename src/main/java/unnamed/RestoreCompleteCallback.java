/*
 * When run, shows the STR_WAIT_RESTORE_COMPLETE message as a toast (a notification was tapped
 * while a chat restore is still running).
 */
package unnamed;

import android.content.Context;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public final class RestoreCompleteCallback implements TaskLauncher.Action {
    @Override
    public final void run() {
        Context applicationContext = HealthyApplication.holder.getInstance().getApplicationContext();
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, applicationContext, applicationContext.getString(R.string.STR_WAIT_RESTORE_COMPLETE));
    }
}
