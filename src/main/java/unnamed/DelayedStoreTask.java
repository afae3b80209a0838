// Deferred steps of DHOStorePageActivity, posted 1500 ms after the WebView moved: kind 0 (reloadStorePage, once the WebView has gone back) loads the store page again, which also clears isReloading; kind 1 (a store page finished loading) closes the progress indicator unless a reload is under way.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;

public final class DelayedStoreTask implements Runnable {
    public final DHOStorePageActivity activity;
    public final int kind;

    public DelayedStoreTask(DHOStorePageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.activity.loadStorePage();
        } else if (this.kind == 1 && !this.activity.isReloading) {
            BaseActionBarActivity.showProgress(this.activity, null);
        }
    }
}
