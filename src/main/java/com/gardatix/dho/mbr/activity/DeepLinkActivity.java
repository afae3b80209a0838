/*
 * Takes launches that arrive through a link and sends the user to the right screen. Every onStart
 * builds a new Branch session, giving it the link Uri of the current intent and a handler built
 * with this activity. onNewIntent first replaces the stored intent. It starts a session straight
 * away only when the intent asks for a forced new session. routeLaunch decides where to go from
 * two things: whether the application holder tracks a current activity, and whether a session
 * token can be found. Every path that starts another screen also finishes this activity, so it
 * never stays on the back stack.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

import unnamed.AesCrypto;
import unnamed.ApiConfig;
import unnamed.Branch;
import unnamed.BranchInitCallback;
import unnamed.DeepLinkHandler;
import unnamed.Intrinsics;
import unnamed.SessionManager;
import unnamed.SessionStore;
import unnamed.SharedPrefs;
import unnamed.StringUtils;

/** Deep Link Activity for Branch integration. */
public final class DeepLinkActivity extends AppCompatActivity {

  public final String tag = "DeepLinkActivity";

  /**
   * Routes a launch from a link to the activity that should show it.
   *
   * @param sessionReady whether the link session was set up
   */
  public final void routeLaunch(boolean sessionReady) {
    // When the session was not set up, SessionManager.onLinkFailed takes over and no routing is
    // done here.
    if (!sessionReady) {
      SessionManager.onLinkFailed(this);
      return;
    }

    // A null current activity means no screen of the app is tracked, so the link must start the
    // app from the splash screen.
    final Activity current = HealthyApplication.holder.getInstance().getCurrentActivity();
    if (current == null) {
      final Intent intent = new Intent(this, SplashActivity.class);
      // NEW_TASK lets the splash start from this launch as the base of a task. CLEAR_TOP with
      // SINGLE_TOP reuses an existing splash instead of stacking a second one.
      intent.setFlags(
          Intent.FLAG_ACTIVITY_SINGLE_TOP
              | Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
      return;
    }

    String token;
    // The in-memory SessionStore.token wins. Otherwise the stored "health_token" is encrypted with
    // AesCrypto. A missing or blank value, or an exception, gives "". Example: cache null and
    // stored value present gives a non-blank token, so the current screen is resumed.
    final String cachedToken = SessionStore.token;
    if (cachedToken == null || StringUtils.isBlank(cachedToken)) {
      try {
        token = SharedPrefs.getString("health_token", null);
        if (token != null && !StringUtils.isBlank(token)) {
          token = AesCrypto.encrypt(token);
        } else {
          token = "";
        }
      } catch (Exception e) {
        e.printStackTrace();
        token = "";
      }
    } else {
      token = cachedToken;
      Intrinsics.checkNotNull(token);
    }

    if (!StringUtils.isBlank(token)) {
      // The current screen's class is started again with its original extras. CLEAR_TOP with
      // SINGLE_TOP brings an existing instance forward and drops the activities above it.
      final Intent intent = new Intent(this, current.getClass());
      intent.putExtras(current.getIntent());
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    } else {
      // With no token the splash opens with default flags, even though a screen of the app is
      // already running.
      startActivity(new Intent(this, SplashActivity.class));
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isTaskRoot();
    setContentView(R.layout.activity_deeplink);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    super.onNewIntent(intent);
    // Storing the new intent makes the next onStart read this intent's link data instead of the
    // one that first launched the activity.
    setIntent(intent);
    // Only a true "branch_force_new_session" extra starts a session here. Any other new intent
    // waits for onStart.
    if (intent.hasExtra("branch_force_new_session")
        && intent.getBooleanExtra("branch_force_new_session", false)) {
      Branch.InitSessionBuilder sessionBuilder = Branch.sessionBuilder(this);
      DeepLinkHandler handler = new DeepLinkHandler(this);
      ApiConfig.log("InitSessionBuilder setting BranchReferralInitListener withCallback with " + handler);
      sessionBuilder.a = handler;
      sessionBuilder.d_2 = true;
      sessionBuilder.init();
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The handler is wrapped in BranchInitCallback here, while onNewIntent passes it unwrapped.
    // The Uri may be null when the activity was started without link data.
    Branch.InitSessionBuilder sessionBuilder = Branch.sessionBuilder(this);
    DeepLinkHandler handler = new DeepLinkHandler(this);
    ApiConfig.log("InitSessionBuilder setting BranchUniversalReferralInitListener withCallback with " + handler);
    sessionBuilder.a = new BranchInitCallback(handler);
    Uri data = getIntent().getData();
    ApiConfig.log("InitSessionBuilder setting withData with " + data);
    sessionBuilder.c = data;
    sessionBuilder.init();
  }
}
