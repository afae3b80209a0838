// ApiRequests under the name MyAccountActivity uses for the balance request.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static void getMemberBalance(BaseActionBarActivity context, ErrorCallback2 cb, boolean dialogNeeded) {
        ApiRequests.getMemberBalance(context, cb, dialogNeeded);
    }
}
