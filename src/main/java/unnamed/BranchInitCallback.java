/*
 * Receives the result of the Branch session start and hands it to a DeepLinkHandler exactly once.
 * An error is forwarded alone, with null link data. Otherwise the latest session parameters are
 * read from the BranchSession singleton twice: once to build a BranchUniversalObject and once to
 * fill LinkProperties. Both are built only when "+clicked_branch_link" is true. Each part has its
 * own try/catch, so a failure in one still lets the other part and the final handleDeepLink call
 * go ahead.
 */
package unnamed;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BranchInitCallback implements BranchSession.InitListener {
    public final DeepLinkHandler callbackTarget;

    public BranchInitCallback(DeepLinkHandler handler) {
        this.callbackTarget = handler;
    }

    @Override
    public final void onInitFinished(JSONObject referringParams, BranchError error) {
        BranchUniversalObject universalObject = null;
        LinkProperties linkProperties = null;
        // Returns early, so the final call below always passes a null error.
        if (error != null) {
            this.callbackTarget.handleDeepLink(null, null, error);
            return;
        }
        BranchSession session = BranchSession.getInstance();
        if (session != null) {
            try {
                // This first getLatestParams result is discarded; the value is read again for the
                // check.
                session.getLatestParams();
                // Requires the key to exist and to be true; a missing key or false leaves
                // universalObject null.
                if (session.getLatestParams().has("+clicked_branch_link") && session.getLatestParams().getBoolean("+clicked_branch_link")) {
                    universalObject = BranchUniversalObject.createInstance(session.getLatestParams());
                }
            } catch (Exception e) {
                e.getMessage();
                ApiConfig.logError();
                // A parse failure is logged and the object stays null, instead of aborting the
                // callback.
                universalObject = null;
            }
        }
        BranchSession session2 = BranchSession.getInstance();
        if (session2 != null) {
            session2.getLatestParams();
            JSONObject sessionParams = session2.getLatestParams();
            try {
                if (sessionParams.has("+clicked_branch_link") && sessionParams.getBoolean("+clicked_branch_link")) {
                    // Created before it is filled, so an exception partway through still passes a
                    // partly filled LinkProperties to the handler.
                    linkProperties = new LinkProperties();
                    if (sessionParams.has("~channel")) {
                        linkProperties.setChannel(sessionParams.getString("~channel"));
                    }
                    if (sessionParams.has("~feature")) {
                        linkProperties.setFeature(sessionParams.getString("~feature"));
                    }
                    if (sessionParams.has("~stage")) {
                        linkProperties.setStage(sessionParams.getString("~stage"));
                    }
                    if (sessionParams.has("~campaign")) {
                        linkProperties.setCampaign(sessionParams.getString("~campaign"));
                    }
                    if (sessionParams.has("~duration")) {
                        linkProperties.setDuration(sessionParams.getInt("~duration"));
                    }
                    // Both duration keys set the duration; "$match_duration" is read second, so it
                    // wins when both are present.
                    if (sessionParams.has("$match_duration")) {
                        linkProperties.setDuration(sessionParams.getInt("$match_duration"));
                    }
                    if (sessionParams.has("~tags")) {
                        JSONArray tags = sessionParams.getJSONArray("~tags");
                        for (int i = 0; i < tags.length(); i++) {
                            linkProperties.addTag(tags.getString(i));
                        }
                    }
                    Iterator<String> iterator = sessionParams.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Every "$"-prefixed key, including "$match_duration", is also copied into
                        // the control parameters as a string.
                        if (key.startsWith("$")) {
                            linkProperties.addControlParameter(key, sessionParams.getString(key));
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                ApiConfig.logError();
            }
        }
        // Either argument may be null here: there was no session, no clicked link, or the parse
        // failed.
        this.callbackTarget.handleDeepLink(universalObject, linkProperties, error);
    }
}
