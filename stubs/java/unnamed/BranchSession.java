// Stand-in for Branch's session singleton: holds the params of the latest session start
// (see Branch.InitSessionBuilder.init).
package unnamed;

import org.json.JSONObject;

public final class BranchSession {
    /** The listener form that reads the session's latest params itself. */
    public interface InitListener extends Branch.BranchReferralInitListener {
    }

    private static final BranchSession INSTANCE = new BranchSession();

    /** Empty until a session has started. */
    public JSONObject latestParams = new JSONObject();

    public static BranchSession getInstance() {
        return INSTANCE;
    }

    public JSONObject getLatestParams() {
        return latestParams;
    }
}
