// OK button of PlayServicesHelper's "update Google Play services" dialog: opens the Play Store page of Google Play services.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class PlayServicesUpdateListener_ implements View.OnClickListener {
    public final BaseActionBarActivity activity;

    public PlayServicesUpdateListener_(BaseActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
        } catch (ActivityNotFoundException e) {
            // No store app: the web page of the store instead.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
        }
    }
}
