/*
 * Robolectric tests that walk the start, sign-in, account, More tab and reminder screens the way a
 * user reaches them, and fail when ScreenCheck finds a visible control with no size, no word or
 * picture, or lying under another view. Every check and every tap first lets the main looper run
 * for a second, so posted work and delayed updates have happened. next takes the screen the
 * previous one started and brings it up, and tests use each started screen in the order it was
 * started. The ServerRule field answers the app's calls, and signIn or Screens.call use it.
 */
package com.gardatix.dho.mbr.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.activity.MoreScreens;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.gardatix.dho.mbr.testing.ShadowGoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import stubserver.PasswordHash;
import unnamed.AesCrypto;
import unnamed.AlarmScheduler;
import unnamed.ApiConfig;
import unnamed.ConfirmDialog;
import unnamed.ReCaptchaDialog;
import unnamed.ReCaptchaStandIn;
import unnamed.SharedPrefs;

/** The start, sign-in and account screens, the main screen, the More tab and its
 *  pages, and the reminder screens, each reached as a user does, show each control a user taps with
 *  its size and its word or picture, none under another (ScreenCheck, pictures in target/screens). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGoogleApiAvailability.class, qualifiers = "w411dp-h891dp-xhdpi")
public class StartAccountScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A user's pause between taps (the app ignores taps closer than 350 ms). */
    private static void idle() {
        // idleFor moves the looper clock forward one second and runs everything due within it, so
        // work delayed by up to a second also runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checks the whole window of the activity, using the activity's simple class name for the
     * saved picture.
     */
    private static void see(Activity screen) {
        idle();
        ScreenCheck.assertUsable(screen);
    }

    private static void see(Dialog dialog) {
        idle();
        // The message uses the dialog's toString, so a failure shows which dialog it was.
        assertTrue(dialog + " shown", dialog.isShowing());
        ScreenCheck.assertUsable(dialog);
    }

    /**
     * The name becomes the file name target/screens/NAME.png, so two checks under one name keep
     * only the later picture.
     */
    private static void see(String name, View root) {
        idle();
        ScreenCheck.assertUsable(name, root);
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /**
     * performClick runs the click handling directly, with no touch event, so a view lying on top
     * of the control does not block the tap; the overlap check in see reports that case.
     */
    private static void tap(View control) {
        control.performClick();
        idle();
    }

    /**
     * Sets the text with no idle afterwards; the cast fails if the id names a view that is not an
     * EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen the given one (or the application) started, as the system starts it. */
    private static Activity next(Activity from) throws InterruptedException {
        // Started screens are recorded either on the screen itself or on the application context,
        // so the wait accepts either one.
        ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, unlike peek, so each call to next
        // moves on to the following started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // Brings up the activity the intent names and runs its setup, as the system would start
        // it.
        Activity screen = MoreScreens.controllerFor(intent).setup().get();
        idle();
        return screen;
    }

    /**
     * The captcha must be the newest dialog; String.valueOf prints "null" when no dialog has been
     * shown.
     */
    private static void solveCaptcha() {
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(captcha), captcha instanceof ReCaptchaDialog);
        see(captcha);
        ReCaptchaStandIn.solve((ReCaptchaDialog) captcha);
    }

    /** From the launcher to the sign-in and sign-up pages, the
     *  forgotten password, a new account's sign-in and its first profile with the country and
     *  history lists. */
    @Test
    public void fromTheLauncherThroughSignUpToTheFirstProfile() throws Exception {
        // Both permissions are set before the splash is built, so they are already in place when
        // it runs.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        see(splash);
        Activity login = next(splash);
        // The chooser, sign-in, sign-up and thanks pages are states of one login activity, so each
        // is checked under its own name to keep a separate picture.
        see("LoginChooser", login.getWindow().getDecorView());
        tap(login, R.id.tvSelectSignIn);
        see("LoginSignIn", login.getWindow().getDecorView());
        tap(login, R.id.tvForgotPassword);
        see(next(login));
        // Back is pressed on the login screen itself; the forgotten-password screen is only
        // checked, never driven further.
        login.onBackPressed();
        tap(login, R.id.tvSelectSignUp);
        see("LoginSignUp", login.getWindow().getDecorView());
        type(login, R.id.edtEmailSignUp, "fresh@example.com");
        type(login, R.id.edtPasswordSignUp, "Fresh1234");
        type(login, R.id.edtRePasswordSignUp, "Fresh1234");
        tap(login, R.id.ivChoose);
        tap(login, R.id.btnSignUp);
        solveCaptcha();
        // The thanks panel appears only after the sign-up reply arrives, so the test waits for it
        // before checking.
        ServerRule.waitFor(() -> login.findViewById(R.id.includeThankForSignUp).isShown());
        see("LoginThanks", login.getWindow().getDecorView());
        // The new account then signs in on the same login activity with the same email and
        // password.
        tap(login, R.id.btnThankForSignIn);
        type(login, R.id.edtEmailOrPhoneSignIn, "fresh@example.com");
        type(login, R.id.edtPasswordSignIn, "Fresh1234");
        tap(login, R.id.btnSignIn);
        solveCaptcha();
        Activity profile = next(login);
        see(profile);
        tap(profile, R.id.tvCountryRegister);
        // Each list opens as its own screen; next consumes it, so the later tap on the profile is
        // matched to the second list.
        see(next(profile));
        tap(profile, R.id.tvSelectMedicalHistory);
        see(next(profile));
    }

    /** An account the server marks for a new password opens, at its first sign-in from the
     *  launcher, the password screen with the terms to accept. */
    @Test
    public void theFirstSignInPasswordScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The splash is only a starting point here and is not checked.
        Activity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        tap(login, R.id.tvSelectSignIn);
        type(login, R.id.edtEmailOrPhoneSignIn, "imported@example.com");
        type(login, R.id.edtPasswordSignIn, "Temp1234");
        tap(login, R.id.btnSignIn);
        solveCaptcha();
        see("ChangePasswordFirstSignIn", next(login).getWindow().getDecorView());
    }

    /** The main screen's tabs, the More tab with its account
     *  switch, and the pages its rows open. */
    @Test
    public void theMoreTabAndItsPages() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        // Set on the application instance before MainActivity is built.
        HealthyApplication.getInstance().ownerFreeppId = "fp1001";
        // other@example.com signed in on this phone before: the app kept its account (then the
        // member's own session was restored, as the app restores it)
        com.gardatix.dho.mbr.model.MemberObject other = new com.gardatix.dho.mbr.model.MemberObject();
        other.setFullName("Other Member");
        ApiConfig.saveSecurityData(AesCrypto.encrypt("other@example.com"), AesCrypto.encrypt(PasswordHash.hash("other@example.com", "Test1234")));
        ApiConfig.saveMember(other);
        ApiConfig.saveSecurityData(SharedPrefs.getString("PREF_EMAIL_SECURITY", null), SharedPrefs.getString("PREF_PWD_HASHED_SECURITY", null));
        // Built directly, skipping the splash, on the session signIn created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        // the tab pages are other tests' screens: the bar, the toolbar and this test's More tab
        see("MainToolbar", main.findViewById(R.id.toolBar));
        // All four tabs share the name MainTab, so only the last tab's picture stays, but each
        // tab's faults are still asserted.
        for (int tab : new int[]{R.id.itemMainTabConsultation, R.id.itemMainTabLifecare, R.id.itemMainTabManage, R.id.itemMainTabMore}) {
            see("MainTab", main.findViewById(tab));
        }
        tap(main, R.id.itemMainTabMore);
        see("MoreTab", main.moreFragment.getView());

        tap(main, R.id.btnSwitchAccount);
        // The dialog is read from the More fragment's field rather than from ShadowDialog, since
        // an add-account dialog opens over it next.
        Dialog switchAccount = main.moreFragment.switchAccountDialog;
        see(switchAccount);
        tap(switchAccount.findViewById(R.id.tvAddOtherAccount));
        Dialog addAccount = ShadowDialog.getLatestDialog();
        see(addAccount);
        // Cancelling only the add-account dialog leaves the switch dialog open for the
        // tvManageAccount tap.
        tap(addAccount.findViewById(R.id.btnCancel));
        tap(switchAccount.findViewById(R.id.tvManageAccount));
        // The manage screen is started from main, so next(main) finds it.
        Activity manage = next(main);
        see(manage);
        // the other account's row, with the button that removes it
        assertTrue(((androidx.recyclerview.widget.RecyclerView) manage.findViewById(R.id.lvAccount)).getChildAt(1).findViewById(R.id.ivDelete).isShown());
        // Closed by hand before the More tab's next row is tapped.
        switchAccount.dismiss();

        tap(main, R.id.viewAccountSettings);
        Activity settings = next(main);
        see(settings);
        tap(settings, R.id.tvChangeAudioMode);
        Dialog audio = ShadowDialog.getLatestDialog();
        see(audio);
        tap(audio.findViewById(R.id.rdMode1));
        tap(settings, R.id.tvChangePassword);
        see(next(settings));
        tap(settings, R.id.tvChangeEmail);
        Activity changeEmail = next(settings);
        see(changeEmail);
        type(changeEmail, R.id.edtEmail, "moved@example.com");
        type(changeEmail, R.id.edtPassword, "Test1234");
        tap(changeEmail, R.id.btnConFirm);
        // The confirm dialog appears only after the email change is sent, so the test waits for
        // it.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Taps the dialog's positiveButton field directly.
        tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton);
        // the code entry (the library's PinEntryView) shows the digits in its own boxes over the
        // wordless field that takes the typing
        Activity code = next(changeEmail);
        idle();
        // List.remove(Object) drops only the first equal fault, so a second wordless EditText
        // would still fail; the string matches only an EditText with no id, since ScreenCheck adds
        // "#id" to the name when the view has one.
        java.util.List<String> faults = ScreenCheck.problems(code.getWindow().getDecorView());
        ScreenCheck.picture("VerifyCodeActivity", code.getWindow().getDecorView());
        faults.remove("EditText has no word and no picture");
        assertTrue(faults.toString(), faults.isEmpty());

        tap(main, R.id.viewAbout);
        Activity about = next(main);
        see(about);
        tap(about, R.id.tvPrivacyPolicy);
        see(next(about));

        tap(main, R.id.viewCoupon);
        Activity coupons = next(main);
        // The coupon list fills after the screen starts, so it settles before the check and before
        // row 1 is looked up.
        Screens.settle();
        see(coupons);
        androidx.recyclerview.widget.RecyclerView couponRows = coupons.findViewById(R.id.listView);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the list must
        // already hold at least two rows.
        tap(couponRows.findViewHolderForAdapterPosition(1).itemView);
        see(next(coupons));

        tap(main, R.id.viewBuyPoints);
        Activity points = next(main);
        Screens.settle();
        see(points);
        tap(points, R.id.viewPoint200);
        tap(points, R.id.tvBuyPoint);
        see(next(points));
        // The statement icon changes the points screen in place, so it is checked again by name,
        // not through next.
        MoreScreens.clickIcon(points, R.drawable.ic_toolbar_statement);
        see("MyAccountStatement", points.getWindow().getDecorView());
        tap(points, R.id.tvCurrentMonth);
        Activity statement = next(points);
        Screens.settle();
        see(statement);

        tap(main, R.id.ivProfileDetail);
        see(next(main));
    }

    /** A service's reminders from its set-up screen: the list, the editor with its
     *  repeat days, a clash with another reminder, and a reminder that rings. */
    @Test
    public void theRemindersOfAService() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        HealthyApplication.getInstance().needsLoginCheck = false; // the app has made its start-up check
        // Granted before MainActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the services an earlier test's process loaded are not this one's
        unnamed.SuggestionManager.instance.serviceList.clear();
        unnamed.SuggestionManager.instance.serviceConfig = null;
        // Both run before the reminder is sent and before MainActivity is built.
        Screens.workManager();
        Screens.freshDatabase();
        // a daily reminder the service already has at 07:30, as the editor stores it
        com.gardatix.dho.mbr.model.AlarmObject stored = new com.gardatix.dho.mbr.model.AlarmObject();
        stored.setEnabled(true);
        // formatTimeOfDay returns the date part first and the time part second, and the two are
        // stored in that order.
        String[] at = AlarmScheduler.formatTimeOfDay(7, 30);
        stored.setDate(at[0]);
        stored.setTime(at[1]);
        JsonObject q = new JsonObject();
        q.addProperty("m_health_service_id", "m1"); // the seed's glucose service
        q.add("setting", new Gson().toJsonTree(stored));
        // Sends the service id together with the reminder serialised by Gson as its setting.
        Screens.call(server, "nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo", q);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        tap(main, R.id.itemMainTabLifecare);
        // The list was emptied above, so this waits until this process has loaded the services.
        Screens.until(() -> !unnamed.SuggestionManager.instance.serviceList.isEmpty());
        Screens.settle();
        androidx.recyclerview.widget.RecyclerView tiles = main.lifeCareFragment.getView().findViewById(Screens.id("recyclerView"));
        // The tile's adapter position is taken to equal the service's index in serviceList;
        // scrolling there makes the row laid out so it has a view holder.
        int glucose = unnamed.SuggestionManager.instance.serviceList.indexOf(serviceOfType("1"));
        tiles.scrollToPosition(glucose);
        Screens.settle();
        tap(tiles.findViewHolderForAdapterPosition(glucose).itemView);
        Activity chart = next(main);
        Screens.settle();
        // The menu row is tapped through the popup's content view; performClick does not require
        // the popup to be open.
        tap(((com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity<?>) chart).getPopupMenu().getContentView().findViewById(Screens.id("tvServiceSetting")));
        Activity setup = next(chart);
        Screens.settle();
        see("AlarmRow", setup.findViewById(Screens.id("includeAlarm")));
        tap(setup, R.id.ivAllowAlarm);
        tap(setup, R.id.ivAlarm);
        Activity list = next(setup);
        Screens.settle();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rvAlarm);
        // Row 0 is tapped before the list is checked.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        see(list);
        MoreScreens.clickIcon(list, R.drawable.icon_add_list);
        Activity editor = next(list);
        see(editor);
        ((antistatic.spinnerwheel.AbstractWheel) editor.findViewById(R.id.whHours)).setCurrentItem(7);
        ((antistatic.spinnerwheel.AbstractWheel) editor.findViewById(R.id.whMinutes)).setCurrentItem(1);
        tap(editor, R.id.ivMore);
        Dialog repeat = ShadowDialog.getLatestDialog();
        see(repeat);
        // Each of the seven day views is tapped once.
        for (int day : new int[]{R.id.tvDay1, R.id.tvDay2, R.id.tvDay3, R.id.tvDay4, R.id.tvDay5, R.id.tvDay6, R.id.tvDay7}) {
            tap(repeat.findViewById(day));
        }
        tap(repeat.findViewById(R.id.btnOk));
        tap(editor, R.id.btnSave);
        see(ShadowDialog.getLatestDialog());

        // the reminder rings on the locked phone: its worker starts the alarm screen with the
        // reminder's planned instance
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        // Every media source reports a 60 000 ms duration and a preparation delay of 0, so the
        // alarm sound can be prepared with no real file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        long instance;
        String service;
        // The first planned row supplies both extras; the try block closes the cursor, and the
        // test fails if no row was planned.
        try (android.database.Cursor c = unnamed.HealthDatabaseHelper.instance.getReadableDb().rawQuery("SELECT _id, service_id FROM alarm_instances", null)) {
            assertTrue("a planned reminder", c.moveToFirst());
            instance = c.getLong(0);
            service = c.getString(1);
        }
        // The ring intent is built by hand with the instance and service ids, as the comment above
        // says the worker starts it.
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), com.gardatix.dho.mbr.lifecare.alarm_setting.alarms.AlarmActivity.class)
                .putExtra("bundle.extra.alarm_instance_id", instance)
                .putExtra("bundle.extra.service_id", service);
        see(MoreScreens.controllerFor(ring).setup().get());
    }

    /**
     * Returns the first service whose serviceType equals type, or fails the test; each entry is
     * cast to HealthServiceItem.
     */
    private static Object serviceOfType(String type) {
        for (Object o : unnamed.SuggestionManager.instance.serviceList) {
            if (type.equals(((unnamed.HealthServiceItem) o).serviceType)) {
                return o;
            }
        }
        throw new AssertionError("no service of type " + type);
    }
}
