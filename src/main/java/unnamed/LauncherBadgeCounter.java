/*
 * Sets a launcher app badge by calling the setAppBadgeCount method of the content provider at a
 * fixed badge URI, with the count in a Bundle, and names the single launcher package this handler
 * serves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public final class LauncherBadgeCounter implements ComponentToggler {
    public final Uri badgeUri = Uri.parse("content://com.android.badge/badge");

    @Override
    public final void setComponentState(Context context, ComponentName componentName, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("app_badge_count", count);
        // The count travels only under the app_badge_count key; the method's string argument is
        // null and the component name is not sent.
        context.getContentResolver().call(this.badgeUri, "setAppBadgeCount", (String) null, bundle);
    }

    @Override
    public final List<String> getEnabledComponents() {
        // Collections.singletonList is immutable, so callers cannot add packages to this list.
        return Collections.singletonList("com.zui.launcher");
    }
}
