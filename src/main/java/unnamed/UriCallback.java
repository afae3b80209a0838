/*
 * Receives a single Uri once one is delivered.
 */
package unnamed;

import android.net.Uri;

public interface UriCallback {
    public void onUriReceived(Uri uri);
}
