/*
 * On a throttled click, stores saleId in shared preferences under a key specific to the current
 * owner, then calls the callback's onCancel.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;

public final class CancelSaleListener extends ThrottledClickListener {
    public final long saleId;
    public final SessionManager.ForceUpdateCallback callback;

    public CancelSaleListener(long j, SessionManager.ForceUpdateCallback forceUp) {
        this.saleId = j;
        this.callback = forceUp;
    }

    @Override
    public final void onThrottledClick(View v) {
        SessionManager.companion.getClass();
        SharedPreferences sharedPreferences = SharedPrefs.prefs;
        // The owner id suffix keeps one stored value per owner; putLong takes the value first and
        // the key second.
        String key = "pref.key.sale.version.app/" + HealthyApplication.holder.getInstance().getOwnerDhoId();
        SharedPrefs.putLong(this.saleId, key);
        this.callback.onCancel();
    }
}
