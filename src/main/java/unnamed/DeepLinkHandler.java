/*
 * Handles the result of a Branch deep-link session for DeepLinkActivity. It first flattens the
 * universal object's content metadata into a JSON object. It then takes the control parameter
 * whose key contains "canonical_url" and routes the activity from that URI. Before opening a chat
 * or doctor profile screen, it checks in order that the URI has a non-blank path, that a session
 * token exists (SessionHolder first, then the encrypted "health_token" preference), that no
 * account-change verification is pending, and that a "freepp_id" query parameter is present. Every
 * outcome that opens no screen ends in activity.routeLaunch with a boolean.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.DeepLinkActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeepLinkHandler implements Branch.BranchReferralInitListener {
   public final DeepLinkActivity activity;

   public DeepLinkHandler(DeepLinkActivity activity) {
      this.activity = activity;
   }

   /**
    * Does work only when Branch reports no error and a non-null parameter object; on error or null
    * parameters it returns without touching the activity.
    */
   @Override
   public void onInitFinished(JSONObject referringParams, BranchError error) {
      DeepLinkActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      if (error == null && referringParams != null) {
         Intrinsics.checkNotNullExpressionValue(activity.tag, "TAG");
         referringParams.toString();
      }
   }

   /**
    * Any link error goes straight to routeLaunch(true), skipping both metadata serialisation and
    * routing. Otherwise metadata is serialised when an object is present, and routing proceeds
    * from linkProperties.
    */
   public void handleDeepLink(BranchUniversalObject universalObject, LinkProperties linkProperties, BranchError error) {
      DeepLinkActivity activity = this.activity;
      String tag = activity.tag;
      if (error != null) {
         activity.routeLaunch(true);
         return;
      }
      Intrinsics.checkNotNullExpressionValue(tag, "TAG");
      // A null universal object skips only the serialisation; routing below still runs from
      // linkProperties alone.
      if (universalObject != null) {
         // The metadata is flattened with the SDK's own serialiser: every field that is set, then
         // the custom metadata under its own keys.
         universalObject.getContentMetadata().convertToJson().toString();
      }

      Uri canonicalUri;
      // The labelled block yields canonicalUri. It is null when linkProperties or its
      // control-parameter map is absent; otherwise it is the value of the last matching entry in
      // HashMap iteration order, or null if no key matches.
      label133: {
         if (linkProperties != null) {
            HashMap<String, String> controlParams = linkProperties.getControlParams();
            if (controlParams != null) {
               canonicalUri = null;

               for (Map.Entry<String, String> entry : controlParams.entrySet()) {
                  String key = entry.getKey();
                  String value = entry.getValue();
                  Intrinsics.checkNotNull(key);
                  // This is a substring match, so any key containing canonical_url counts. With
                  // several matches the entry iterated last wins, and HashMap order is
                  // unspecified.
                  if (StringUtils.contains(key, "canonical_url")) {
                     canonicalUri = Uri.parse(value);
                  }
               }
               break label133;
            }
         }

         canonicalUri = null;
      }

      // With no canonical URL the method falls through to routeLaunch(true) at the end.
      if (canonicalUri != null) {
         HealthyApplication.Companion app = HealthyApplication.Companion;
         // The application-wide deep link state is cleared first. A URI with a blank path
         // therefore leaves deepLinkUri null instead of keeping an earlier link.
         app.getInstance().deepLinkUri = null;
         String path = canonicalUri.getPath();
         // From here each failed check returns early. Only a path matching neither the chat nor
         // the profile route falls through to routeLaunch(true).
         if (path != null && !StringUtils.isBlank(path)) {
            String freeppId = canonicalUri.getQueryParameter("freepp_id");
            app.getInstance().deepLinkUri = canonicalUri;
            // The in-memory SessionHolder.token is preferred. Only when it is null or blank is the
            // stored "health_token" preference decrypted with AesCrypto, and any failure there
            // yields an empty token rather than a thrown exception.
            String token = SessionHolder.token;
            if (token == null || StringUtils.isBlank(token)) {
               try {
                  String stored = SharedPrefs.getString("health_token", (String)null);
                  if (stored != null && !StringUtils.isBlank(stored)) {
                     token = AesCrypto.decrypt(stored);
                  } else {
                     token = "";
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  token = "";
               }
            } else {
               token = SessionHolder.token;
               Intrinsics.checkNotNull(token);
            }

            // With no usable token the activity is routed with false, while deepLinkUri stays set
            // on the application.
            if (StringUtils.isBlank(token)) {
               activity.routeLaunch(false);
               return;
            }

            app.getInstance();
            // Both pending account-change states also route with false. They are checked before
            // freepp_id, so a link lacking freepp_id is still routed with false in these states.
            if (HealthyApplication.isAccountChangeVerified()) {
               activity.routeLaunch(false);
               return;
            }

            app.getInstance();
            if (SharedPrefs.getBoolean("pref.key.verifycode.change.account.notresponse", false)) {
               activity.routeLaunch(false);
               return;
            }

            // A missing or blank freepp_id routes with true even when a valid session exists.
            if (freeppId == null || StringUtils.isBlank(freeppId)) {
               activity.routeLaunch(true);
               return;
            }

            String chatPath = canonicalUri.getPath();
            Intrinsics.checkNotNull(chatPath);
            // Chat is tested before profile, so a path containing both substrings opens chat. In
            // both routes any pending call is passed to hangupAndClear before the new screen
            // opens.
            if (StringUtils.contains(chatPath, "/member_open_app/chat")) {
               app.getInstance();
               HealthyApplication.hangupAndClear(app.getInstance().pendingCallId);
               SessionManager.Companion.getClass();
               SessionManager.openChatDoctor(activity, freeppId);
               return;
            }

            String profilePath = canonicalUri.getPath();
            Intrinsics.checkNotNull(profilePath);
            if (StringUtils.contains(profilePath, "/member_open_app/profile")) {
               app.getInstance();
               HealthyApplication.hangupAndClear(app.getInstance().pendingCallId);
               String productId = canonicalUri.getQueryParameter("product_id");
               // With a product_id, the doctor profile is fetched first and DeepLinkDoctorCallback
               // receives the result together with that id. Without one, the profile opens
               // directly by freepp_id.
               if (productId != null && !StringUtils.isBlank(productId)) {
                  DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
                  DeepLinkDoctorCallback callback = new DeepLinkDoctorCallback(activity, productId);
                  helper.getClass();
                  DoctorClinicHelper.fetchDoctorProfile(activity, freeppId, null, callback, true);
                  return;
               }

               SessionManager.Companion.getClass();
               SessionManager.openDoctorProfileById(activity, freeppId);
               return;
            }
         }
      }

      // Reached when there is no canonical URL, the path is null or blank, or the path matches
      // neither route.
      activity.routeLaunch(true);
   }
}
