// Stand-in for Branch's session start (Branch.sessionBuilder(...).init()): Branch's link service
// can't be reached here, so init() hands the listener the link data of the link the activity was
// opened with, as BranchSession's latest params.
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Branch {
    private Branch() {
    }

    /** Told once per session start: the link data, or an error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static final class InitSessionBuilder {
        public final Activity activity;
        /** The listener told when the session has started. */
        public BranchReferralInitListener a;
        /** The link the session starts from; null reads the activity's intent data. */
        public Uri c;
        /** Set for a forced new session (a new intent); the link is read again either way. */
        public boolean d_2;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Builds the link data and tells the listener on the main thread, as the real session does
         * after its network round trip.
         */
        public void init() {
            Uri link = c != null ? c : (activity.getIntent() != null ? activity.getIntent().getData() : null);
            final JSONObject params;
            final BranchError error;
            JSONObject built = null;
            BranchError failed = null;
            try {
                built = linkData(link);
            } catch (JSONException e) {
                failed = new BranchError("Trouble reading the link data: " + e.getMessage(), BranchError.ERR_BRANCH_INIT_FAILED);
            }
            params = built;
            error = failed;
            BranchSession.getInstance().latestParams = params != null ? params : new JSONObject();
            final BranchReferralInitListener listener = a;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, error));
            }
        }
    }

    /**
     * The session params of a link: "+clicked_branch_link" says whether there was one. Its query
     * parameters that start with "~" or "$" are copied as they are; "$canonical_url" is the link's
     * own "$canonical_url" (or "canonical_url") parameter, or else the link itself.
     */
    static JSONObject linkData(Uri link) throws JSONException {
        JSONObject params = new JSONObject();
        if (link == null) {
            params.put("+clicked_branch_link", false);
            params.put("+is_first_session", false);
            return params;
        }
        params.put("+clicked_branch_link", true);
        params.put("+is_first_session", false);
        params.put("~referring_link", link.toString());
        String canonical = null;
        if (link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                String value = link.getQueryParameter(name);
                if (name.startsWith("~") || name.startsWith("$")) {
                    params.put(name, value);
                }
                if (name.equals("$canonical_url") || name.equals("canonical_url")) {
                    canonical = value;
                }
            }
        }
        params.put("$canonical_url", canonical != null ? canonical : link.toString());
        return params;
    }
}
