// "Update" button of DialogHelper.checkForceUpdate: tells the callback the update was accepted and opens the app's store page.
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UpdateClickListener extends ThrottledClickListener {
    public final Activity activity;
    public final DialogHelper.ForceUpdateCallback callback;

    public UpdateClickListener(Activity activity, DialogHelper.ForceUpdateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onThrottledClick(View v) {
        this.callback.onAccept();
        String packageName = this.activity.getPackageName();
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
