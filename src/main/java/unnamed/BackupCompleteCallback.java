/*
 * When run, shows the STR_WAIT_BACKUP_COMPLETE message as a toast, getting both the context and
 * the string from the application instance held by HealthyApplication.holder.
 */
package unnamed;

import android.content.Context;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public final class BackupCompleteCallback implements TaskLauncher.Action {
    @Override
    public final void run() {
        Context applicationContext = HealthyApplication.holder.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, applicationContext, applicationContext.getString(R.string.STR_WAIT_BACKUP_COMPLETE));
    }
}
