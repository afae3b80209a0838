// The doctor profile opened from the search list, and its actions
// (connect/favorite, authorize, stop messages, data import, rating, rates in a currency, hotline,
// booking, map, intro video and audio, smart clinic and its page) against the replacement server.
// Apart from the first test, the profile is opened by the doctor's FreePP id the way a deep link
// opens it (DialogHelper.openDoctorProfileById): one screen start instead of three.
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.findText;
import static com.gardatix.dho.mbr.activity.DoctorScreens.id;
import static com.gardatix.dho.mbr.activity.DoctorScreens.nextStarted;
import static com.gardatix.dho.mbr.activity.DoctorScreens.root;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitFor;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitForCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test starts signed in. The first reaches the profile through the search list, and the rest
 * through open. The helpers below post to server endpoints directly to read back what the app
 * stored, and findWebView is also used by the store page tests.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileActivityTest {
    /**
     * Endpoint names serve as keys of server.server.calls and as paths for post; waitForCalls
     * waits until a key's hit count reaches the given number.
     */
    static final String SEARCH = "iRfDjZpDeKILt3zZNcWxTF7lxpuuJr";
    /**
     * PROFILE is also posted to directly by profileFromServer, to read the doctor as the server
     * now holds it.
     */
    static final String PROFILE = "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9";
    /**
     * Favorite, authorize and stop-message changes all go to INIT_CHAT_CONTACT, so each of those
     * tests waits for its call count to grow by one per change.
     */
    static final String INIT_CHAT_CONTACT = "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC";
    /**
     * SAVE_DATA_IMPORT is hit only once the data-import form passes its checks on the device.
     */
    static final String SAVE_DATA_IMPORT = "NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG";

    /**
     * JUnit creates the test class anew for each method, so each test gets its own ServerRule
     * instance.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        DoctorScreens.signIn(server);
    }

    @Test
    public void profileOpenedFromTheSearchListShowsTheDoctor() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        assertEquals("Alice Nguyen", ((TextView) profile.findViewById(id("tvFullName"))).getText().toString());
        // scrRootView becomes visible once the loaded profile is shown, which is also what shown
        // waits on.
        assertEquals(View.VISIBLE, profile.findViewById(id("scrRootView")).getVisibility());
    }

    @Test
    public void profileOfAnUnknownDoctorClosesToTheMainScreen() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // 909999 is an id the server holds no doctor for.
        unnamed.DialogHelper.openDoctorProfileById(host, "909999");
        DoctorProfileActivity profile = Robolectric.buildActivity(DoctorProfileActivity.class, nextStarted(host)).setup().get();
        // Waits for the profile request, so the screen has had the server's answer before its
        // finishing state is checked.
        waitForCalls(server, PROFILE, 1);
        // Nothing to show: the screen closes, and as the task's only screen it brings up the main screen.
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void favoriteStarConnectsAndFavoritesTheDoctor() throws Exception {
        // The profile opened by FreePP id 902001 is the doctor the server stores as 2001, as
        // profileFromServer("2001") reads back below.
        DoctorProfileActivity profile = open("902001");
        profile.findViewById(id("ivProfileDoctorFavorite")).performClick();
        waitForCalls(server, INIT_CHAT_CONTACT, 1);
        // pinned on the loaded doctor is the app's copy of the favorite state; the test waits for
        // it before reading the server.
        waitFor(() -> profile.doctor.pinned);
        com.google.gson.JsonObject relationship = profileFromServer("2001").getAsJsonObject("relationship");
        assertEquals("1", relationship.get("is_member_contact").getAsString()); // connected (job 1:26)
        assertTrue(relationship.get("favorite").getAsBoolean());
        // A favorite doctor's star sends 0: unfavorite.
        DoctorScreens.idle(400);
        profile.findViewById(id("ivProfileDoctorFavorite")).performClick();
        // The second call on the same endpoint carries the unfavorite.
        waitForCalls(server, INIT_CHAT_CONTACT, 2);
        waitFor(() -> !profile.doctor.pinned);
        assertEquals(false, profileFromServer("2001").getAsJsonObject("relationship").get("favorite").getAsBoolean());
    }

    @Test
    public void authorizeAsksForTheMemberPassword() throws Exception {
        DoctorProfileActivity profile = open("902001");
        popupItem(profile, "tb_fg_authorize").performClick();
        waitFor(() -> profile.getRenewDialog() != null && profile.getRenewDialog().isShowing());
        android.app.Dialog dialog = profile.getRenewDialog();
        // Too short: refused on the device, nothing sent.
        ((EditText) dialog.findViewById(id("edtPassword"))).setText("Test123");
        dialog.findViewById(id("btnPositive")).performClick();
        DoctorScreens.idle(100);
        // The seven-character password gets the 904 message on the device, and the dialog stays
        // open for another try.
        assertEquals(profile.getString(com.gardatix.dho.mbr.R.string.STR_MSG_CODE_904), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // calls has no key for an endpoint until its first hit, so a missing key proves nothing
        // was sent.
        assertTrue(!server.server.calls.containsKey(INIT_CHAT_CONTACT));
        // Wrong: the server refuses it (905).
        DoctorScreens.idle(400);
        ((EditText) dialog.findViewById(id("edtPassword"))).setText("Wrong1234");
        // Wrong1234 passes the device check, so the server is asked, refuses it and answers with
        // the 905 message.
        dialog.findViewById(id("btnPositive")).performClick();
        waitForCalls(server, INIT_CHAT_CONTACT, 1);
        assertEquals(profile.getString(com.gardatix.dho.mbr.R.string.STR_MSG_CODE_905), ShadowToast.getTextOfLatestToast());
        assertEquals(false, profileFromServer("2001").getAsJsonObject("relationship").get("authorize").getAsBoolean());
        // Right: stored by the server.
        if (!dialog.isShowing()) {
            popupItem(profile, "tb_fg_authorize").performClick();
            waitFor(() -> profile.getRenewDialog() != null && profile.getRenewDialog().isShowing());
        }
        android.app.Dialog again = profile.getRenewDialog();
        ((EditText) again.findViewById(id("edtPassword"))).setText("Test1234");
        again.findViewById(id("btnPositive")).performClick();
        // Two calls in total: the refused password and this accepted one.
        waitForCalls(server, INIT_CHAT_CONTACT, 2);
        assertTrue(profileFromServer("2001").getAsJsonObject("relationship").get("authorize").getAsBoolean());
    }

    @Test
    public void ratingIsSentAndReadBack() throws Exception {
        DoctorProfileActivity profile = open("902001");
        RatingActivity rating = openRating(profile);
        android.widget.Spinner spinner = rating.findViewById(id("spRate"));
        // btnSave stays disabled until the spinner's listener has received a score.
        assertTrue(!rating.findViewById(id("btnSave")).isEnabled()); // no score chosen yet
        // The spinner hands its listener the chosen row, as on a phone: a score enables saving.
        spinner.setSelection(spinner.getCount() - 1);
        DoctorScreens.idle(100);
        assertTrue(rating.findViewById(id("btnSave")).isEnabled());
        ((EditText) rating.findViewById(id("edtComment"))).setText("Very kind");
        rating.findViewById(id("btnSave")).performClick();
        // Saving posts to its own endpoint, and the screen finishes once that call has been made.
        waitForCalls(server, "tZ9YGUegjKZwDXg2Gz0zOR6YxXJgd2", 1);
        assertTrue(rating.isFinishing());
        // Reads the stored rating back by posting for doctor 2001 to the endpoint the rating
        // screen loads from; its data.score holds the comment and the score.
        com.google.gson.JsonObject score = post("G8xfD2nGLFURfd9hlakQM81gTNgsE", "2001").getAsJsonObject("data").getAsJsonObject("score");
        assertEquals("Very kind", score.get("comment").getAsString());
        assertTrue(!score.get("score").getAsString().isEmpty());
        // Opened again, the saved rating is loaded: its comment and its score show, and the
        // spinner's selection reaches the listener with the shown row (saving follows the score).
        DoctorScreens.idle(400);
        RatingActivity again = openRating(profile);
        DoctorScreens.idle(100);
        assertEquals("Very kind", ((EditText) again.findViewById(id("edtComment"))).getText().toString());
        android.widget.Spinner savedSpinner = again.findViewById(id("spRate"));
        // The reopened spinner shows the same last row that was chosen before saving.
        assertEquals(spinner.getCount() - 1, savedSpinner.getSelectedItemPosition());
        assertTrue(again.findViewById(id("btnSave")).isEnabled());
    }

    /** The rating screen from the profile's menu, with the member's earlier rating loaded. */
    RatingActivity openRating(DoctorProfileActivity profile) throws Exception {
        // Counts earlier hits on the rating load endpoint, with a missing key as 0, so the wait
        // below needs exactly one more. The test's own post to that endpoint is counted as well.
        // For example, the first open waits for 1, and after one load plus one post the reopen
        // waits for 3.
        int loads = server.server.calls.containsKey("G8xfD2nGLFURfd9hlakQM81gTNgsE") ? server.server.calls.get("G8xfD2nGLFURfd9hlakQM81gTNgsE").get() : 0;
        popupItem(profile, "tb_fg_scoring").performClick();
        Intent next = nextStarted(profile);
        assertEquals(RatingActivity.class.getName(), next.getComponent().getClassName());
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, next).setup().get();
        waitForCalls(server, "G8xfD2nGLFURfd9hlakQM81gTNgsE", loads + 1);
        return rating;
    }

    @Test
    public void examDataImportChecksTheNameAndIsSavedForTheDoctor() throws Exception {
        DoctorProfileActivity profile = open("902001");
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(popupItem(profile, "tv_data_import"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The first dialog asks for confirmation; answering Yes brings up the DataProtectionDialog
        // form.
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_YES));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof unnamed.DataProtectionDialog);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(id("edtFullName"))).setText("T");
        ((EditText) form.findViewById(id("edtIdNumber"))).setText("A123456789");
        ((TextView) form.findViewById(id("tvCalendar"))).setText("01/01/1980");
        form.findViewById(id("btnOk")).performClick();
        DoctorScreens.idle(100);
        assertEquals(profile.getString(com.gardatix.dho.mbr.R.string.STR_NAME_LENGTH_RULE), ShadowToast.getTextOfLatestToast());
        assertTrue(!server.server.calls.containsKey(SAVE_DATA_IMPORT));
        ((EditText) form.findViewById(id("edtFullName"))).setText("Test Member");
        // The pause keeps the second OK tap apart from the first before the corrected form is
        // sent.
        DoctorScreens.idle(400);
        form.findViewById(id("btnOk")).performClick();
        waitForCalls(server, SAVE_DATA_IMPORT, 1);
    }

    @Test
    public void ratesAreShownInTheChosenCurrency() throws Exception {
        DoctorProfileActivity profile = open("902001");
        popupItem(profile, "tv_consultations_rates").performClick();
        waitFor(() -> profile.checkDialog != null && profile.checkDialog.isShowing());
        unnamed.ChargeRateDialog dialog = profile.checkDialog;
        TextView vm = dialog.findViewById(id("tvRateVm"));
        // In the default currency the in-person rate begins with 100.
        assertTrue(vm.getText().toString(), vm.getText().toString().startsWith("100 "));
        dialog.findViewById(id("tvCurrency")).performClick();
        DoctorScreens.idle(100);
        android.widget.ListView currencies = dialog.dialog.findViewById(id("lvCurrency"));
        // The currency ListView needs a measure and layout before its rows exist as views that
        // findText can reach.
        currencies.measure(0, 0);
        currencies.layout(0, 0, 1000, 1000);
        // The row is matched by its code or, failing that, by its name, whichever the list shows.
        View jpy = findText(currencies, "JPY") != null ? findText(currencies, "JPY") : findText(currencies, "Yen");
        jpy.performClick();
        DoctorScreens.idle(100);
        // Thousands and decimal separators are stripped, so 15000 matches however the amount is
        // formatted. For example, 100 shown as 15,000 means 150 yen to one unit.
        assertTrue(vm.getText().toString(), vm.getText().toString().replace(",", "").replace(".", "").startsWith("15000 "));
    }

    @Test
    public void hotlineTabCallsTheDoctorsPhoneOnceCallingIsAllowed() throws Exception {
        // 904001 opens a doctor whose hotline tab is enabled, as the next assert checks.
        DoctorProfileActivity profile = open("904001");
        View hotline = profile.findViewById(id("itemTabDoctorHotline"));
        assertTrue(hotline.isEnabled());
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(hotline);
        // The system asks for the phone permissions first; the member allows them.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(profile).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.CALL_PHONE));
        // A phone grants only what the app's manifest declares.
        java.util.List<String> declared = java.util.Arrays.asList(profile.getPackageManager().getPackageInfo(
                profile.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.toString(), declared.containsAll(java.util.Arrays.asList(asked.requestedPermissions)));
        // Robolectric records the permission prompt as a started activity with this action, and it
        // must come before any call intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(profile).getAction()); // the prompt, no call yet
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and zero equals PackageManager.PERMISSION_GRANTED, so
        // every requested permission reads as granted.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        DoctorScreens.idle(100);
        Intent call = nextStarted(profile);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call URI must end with the doctor's phone number from the seed.
        assertTrue(call.getData().toString(), call.getData().toString().endsWith("287654321"));
    }

    @Test
    public void bookingTabsOpenTheBookingAndStatusPages() throws Exception {
        DoctorProfileActivity profile = open("902001");
        View booking = profile.findViewById(id("itemTabDoctorAppoinment"));
        assertTrue(booking.isEnabled());
        booking.performClick();
        Intent next = nextStarted(profile);
        assertEquals(BookingPageActivity.class.getName(), next.getComponent().getClassName());
        BookingPageActivity page = Robolectric.buildActivity(BookingPageActivity.class, next).setup().get();
        // The booking page URL carries the signed-in member's id 1001.
        assertTrue(page.getPageUrl(), page.getPageUrl().startsWith("https://booking.example/book?member=1001"));
        // The status tab opens the booking-status page.
        DoctorScreens.idle(400);
        profile.findViewById(id("itemTabDoctorStatus")).performClick();
        // The status tab starts the same BookingPageActivity class, told apart only by its page
        // URL.
        BookingPageActivity status = Robolectric.buildActivity(BookingPageActivity.class, nextStarted(profile)).setup().get();
        assertTrue(status.getPageUrl(), status.getPageUrl().startsWith("https://booking.example/status"));
    }

    @Test
    public void locationIconOpensTheMapWithTheDoctorsAddress() throws Exception {
        DoctorProfileActivity profile = open("902001");
        // The map intent carries the locale, address and language extras that
        // DoctorGoogleMapActivityTest feeds to its address lookup.
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(profile.findViewById(id("ivProfileDoctorLocation")));
        Intent map = nextStarted(profile);
        assertEquals(DoctorGoogleMapActivity.class.getName(), map.getComponent().getClassName());
        // the doctor's country (the seed's Vietnam): its ISO code and language
        assertEquals("VN", map.getStringExtra("com.gardatix.dho.mbr.LOCATION_LOCALE_EXTRA"));
        assertEquals("vi", map.getStringExtra("com.gardatix.dho.mbr.LOCATION_LANGUAGE_CODE_EXTRA"));
        assertEquals("1 Le Loi, District 1, Ho Chi Minh City", map.getStringExtra("com.gardatix.dho.mbr.LOCATION_ADDRESS_EXTRA"));
        assertEquals("Alice Nguyen", map.getStringExtra("doctor-name"));
    }

    @Test
    public void introVideoAndAudioAreDownloadedAndPlayed() throws Exception {
        // Every media source reports a 3000 ms duration and no preparation delay, so the audio
        // player's maximum progress reads 3000 below.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        DoctorProfileActivity profile = open("902001");
        String notFound = profile.getString(com.gardatix.dho.mbr.R.string.STR_TOAST_COULD_NOT_FIND_RESOURCE);
        // No storage mounted: the file can't be kept and the member is told so.
        profile.findViewById(id("ivVideo")).performClick();
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity());
        // Storage mounted with room: downloaded in parts from the doctor's URL, then the app's
        // video screen plays the file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Each directory gets 1000 blocks, all of them free and available, so the free-space check
        // before a download passes.
        org.robolectric.shadows.ShadowStatFs.registerStats(unnamed.FileUtils.getSelfFileDir(), 1000, 1000, 1000);
        org.robolectric.shadows.ShadowStatFs.registerStats(unnamed.FileUtils.getTempAudioDir(), 1000, 1000, 1000);
        DoctorScreens.idle(400); // the icons share one click listener that ignores taps within 350 ms
        profile.findViewById(id("ivVideo")).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        Intent video = nextStarted(profile);
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        String videoPath = video.getStringExtra("bundle.extra.uri_video");
        assertTrue(videoPath, videoPath.endsWith("self_video.mp4"));
        // The video file must be 9000 bytes, each matching the seed's byte pattern.
        assertMediaFile(videoPath, 9000);
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        String playing = org.robolectric.Shadows.shadowOf((android.widget.VideoView) screen.findViewById(id("video_view"))).getVideoURIString();
        assertEquals(android.net.Uri.fromFile(new java.io.File(videoPath)).toString(), playing);
        // A second tap plays the kept file without downloading again.
        int downloads = server.server.calls.get("intro.mp4").get();
        assertTrue(downloads >= 2); // a probe, then the byte ranges
        DoctorScreens.idle(400);
        profile.findViewById(id("ivVideo")).performClick();
        assertEquals(videoPath, nextStarted(profile).getStringExtra("bundle.extra.uri_video"));
        // The download count is unchanged, so the second tap reused the kept file.
        assertEquals(downloads, server.server.calls.get("intro.mp4").get());
        // Audio: downloaded the same way and played in the profile's audio dialog.
        DoctorScreens.idle(400);
        profile.findViewById(id("ivAudio")).performClick();
        waitFor(() -> profile.audioDialog != null && profile.audioDialog.isShowing());
        unnamed.AudioDialog audio = profile.audioDialog;
        assertTrue(audio.audioPath, audio.audioPath.endsWith("self_audio.mp3"));
        // The audio file is 6000 bytes with the same byte pattern as the video.
        assertMediaFile(audio.audioPath, 6000);
        // Waits until the dialog no longer reports itself finished, before its progress and player
        // layout are read.
        waitFor(() -> !audio.isFinished);
        // maxProgress takes the 3000 ms duration set at the start of the test.
        assertEquals(3000, audio.maxProgress);
        assertEquals(View.VISIBLE, audio.getDataBinding().layoutPlayer.getVisibility());
    }

    @Test
    public void videoIconComesBackWhenTheScreenShowsADoctorWithAVideoAfterOneWithout() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Doctor 902002 is shown first, and the GONE check below shows its profile has no intro
        // video.
        unnamed.DialogHelper.openDoctorProfileById(host, "902002");
        org.robolectric.android.controller.ActivityController<DoctorProfileActivity> screen =
                Robolectric.buildActivity(DoctorProfileActivity.class, nextStarted(host)).setup();
        DoctorProfileActivity profile = shown(screen.get());
        assertEquals(View.GONE, profile.findViewById(id("ivVideo")).getVisibility());
        unnamed.DialogHelper.openDoctorProfileById(host, "902001");
        // The same screen instance receives the second doctor through onNewIntent, between pause
        // and resume, as a reused activity would.
        screen.pause().newIntent(nextStarted(host)).resume();
        shown(profile);
        assertEquals(View.VISIBLE, profile.findViewById(id("ivVideo")).getVisibility());
    }

    @Test
    public void stopMessagesOfAContactedDoctor() throws Exception {
        DoctorProfileActivity profile = open("902001");
        // The star connects the doctor first, which is one call on INIT_CHAT_CONTACT; stopping
        // messages makes the second.
        profile.findViewById(id("ivProfileDoctorFavorite")).performClick();
        waitFor(() -> profile.doctor.pinned);
        DoctorScreens.idle(500);
        popupItem(profile, "tb_fg_stop_message").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the confirmation asks to stop messages from the doctor (not the notice of a refused chat)
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                profile.getString(com.gardatix.dho.mbr.R.string.STR_STOP_MESSAGE_FROM_DOCTOR_ASK, profile.doctor.getDisplayName())));
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_BTN_OK));
        waitForCalls(server, INIT_CHAT_CONTACT, 2);
        // getStopMessageOn turns true on the screen, and the server's relationship must then read
        // stop_message true.
        waitFor(() -> profile.getStopMessageOn());
        assertTrue(profileFromServer("2001").getAsJsonObject("relationship").get("stop_message").getAsBoolean());
    }

    @Test
    public void joiningASmartClinicFollowsItAndSharesMyExamData() throws Exception {
        // 903001 opens the smart clinic that the server stores as 3001.
        DoctorProfileActivity profile = open("903001");
        profile.findViewById(id("ivJoinSmartClinic")).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_YES));
        // Yes sends the join request to its endpoint, after which the clinic reads as a member
        // contact on the server.
        waitForCalls(server, "iN8w8mwcjuM6YodiNwyTTn4H1pAEdI", 1);
        assertEquals("1", profileFromServer("3001").getAsJsonObject("relationship").get("is_member_contact").getAsString());
        // The clinic takes exam data: the member is asked to share it and confirms who they are.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), profile.getString(com.gardatix.dho.mbr.R.string.STR_WOULD_YOU_LIKE_TO_APPLY_EXAM_DATA_FROM_CLINIC)));
        clickText(ask, profile.getString(com.gardatix.dho.mbr.R.string.STR_YES));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof unnamed.DataProtectionDialog);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(id("edtFullName"))).setText("Test Member");
        ((EditText) form.findViewById(id("edtIdNumber"))).setText("A123456789");
        ((TextView) form.findViewById(id("tvCalendar"))).setText("01/01/1980");
        form.findViewById(id("btnOk")).performClick();
        waitForCalls(server, SAVE_DATA_IMPORT, 1);
    }

    @Test
    public void clinicPageOpensAnExpertOfTheClinic() throws Exception {
        DoctorProfileActivity profile = open("903001");
        View clinic = profile.findViewById(id("groupSmartClinicProfile"));
        assertEquals(View.VISIBLE, clinic.getVisibility());
        ((View) ((unnamed.DoctorProfileBinding) profile.getBinding()).groupSmartClinicProfile.iconView).performClick();
        Intent next = nextStarted(profile);
        assertEquals(DHOClinicPageActivity.class.getName(), next.getComponent().getClassName());
        DHOClinicPageActivity page = Robolectric.buildActivity(DHOClinicPageActivity.class, next).setup().get();
        android.webkit.WebView web = findWebView(root(page));
        assertEquals("https://sunrise.example/clinic-page", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // The page's script taps an expert: the bridge "interface" is told the expert's id.
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("interface");
        // Called by reflection, because the test holds the bridge only as an Object. It passes
        // index 0 and the expert's server id 2001.
        bridge.getClass().getMethod("viewExpertProfileAndExpertID", int.class, String.class).invoke(bridge, 0, "2001");
        waitFor(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent expert = nextStarted(page);
        assertEquals(DoctorProfileActivity.class.getName(), expert.getComponent().getClassName());
        // The expert's profile travels as a serialized HealthRecord2 extra, whose name is the
        // seeded doctor's.
        assertEquals("Alice Nguyen", ((unnamed.HealthRecord2) expert.getSerializableExtra("bundle.extra.doctor_profile")).name);
    }

    @Test
    public void storeTabOpensTheClinicStore() throws Exception {
        DoctorProfileActivity profile = open("903001");
        assertTrue(profile.findViewById(id("itemTabDoctorDhoStore")).isEnabled());
        profile.findViewById(id("itemTabDoctorDhoStore")).performClick();
        // The store tab waits for the same endpoint call the More tab's store row waits for, then
        // starts the store with the clinic's store id 3001.
        waitForCalls(server, "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv", 1);
        Intent store = nextStarted(profile);
        assertEquals(DHOStorePageActivity.class.getName(), store.getComponent().getClassName());
        DHOStorePageActivity page = Robolectric.buildActivity(DHOStorePageActivity.class, store).setup().get();
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) findWebView(root(page))).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.server.getBaseUrl() + "/dho-store?member_id=1001&store_id=3001"));
    }

    /** The downloaded file holds the bytes the server holds for it (seed: byte i is i % 251). */
    static void assertMediaFile(String path, int size) throws java.io.IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        assertEquals(size, bytes.length);
        for (int i = 0; i < size; i++) {
            // The cast keeps the low eight bits. i % 251 is at most 250, so values above 127
            // compare as negative bytes; for example, 200 compares as -56.
            assertEquals("byte " + i, (byte) (i % 251), bytes[i]);
        }
    }

    /**
     * Depth-first search over the view tree. It returns the first WebView in child order, or null
     * when the tree holds none.
     */
    static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * Searches the dialog's whole decor view for the text, and fails with the text as the message
     * if nothing shows it.
     */
    static void clickText(android.app.Dialog dialog, String text) {
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    /** A row of the profile's popup menu. */
    static View popupItem(DoctorProfileActivity profile, String idName) {
        // Taps the menu icon on every call, so the row is read from the popup as just shown.
        profile.findViewById(id("ivProfileDoctorMenu")).performClick();
        return profile.popupMenuDoctorProfile.getContentView().findViewById(id(idName));
    }

    /** The doctor as the server now holds it for the signed-in member. */
    com.google.gson.JsonObject profileFromServer(String doctorId) throws Exception {
        // The answer's item.Doctor object holds relationship, whose is_member_contact, favorite,
        // authorize and stop_message fields the tests read.
        return post(PROFILE, doctorId).getAsJsonObject("item").getAsJsonObject("Doctor");
    }

    /**
     * Sends one form field, data, holding URL-encoded JSON with the current session token and the
     * doctor id, and parses the whole response as a JSON object. On an error status,
     * getInputStream throws an IOException, which fails the test.
     */
    com.google.gson.JsonObject post(String endpoint, String doctorId) throws Exception {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("token", unnamed.SessionHolder.token);
        data.addProperty("doctor_id", doctorId);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.server.getBaseUrl() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("data=" + java.net.URLEncoder.encode(data.toString(), "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Opens the profile of a doctor by FreePP id, as a deep link does (DialogHelper). */
    DoctorProfileActivity open(String freeppId) throws Exception {
        // A bare Activity hosts the start, so the intent openDoctorProfileById sends can be read
        // from its shadow.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        unnamed.DialogHelper.openDoctorProfileById(host, freeppId);
        Intent next = nextStarted(host);
        assertEquals(DoctorProfileActivity.class.getName(), next.getComponent().getClassName());
        return shown(Robolectric.buildActivity(DoctorProfileActivity.class, next).setup().get());
    }

    /** Waits until the profile is loaded and shown. */
    static DoctorProfileActivity shown(DoctorProfileActivity profile) throws Exception {
        // The doctor is checked first, so the root view's visibility is read only once a profile
        // has loaded.
        waitFor(() -> profile.doctor != null && profile.findViewById(id("scrRootView")).getVisibility() == View.VISIBLE);
        DoctorScreens.idle(100);
        return profile;
    }

    /** Searches the name, taps its row in the list and opens the profile screen the tap starts. */
    DoctorProfileActivity openProfile(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class);
        // The search screen is given the member profile held by the application as its extra.
        intent.putExtra("bundle.extra.member_profile", HealthyApplication.holder.getInstance().member);
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class, intent).setup().get();
        ((EditText) search.findViewById(id("edtSearch"))).setText(name);
        search.findViewById(id("ivSearch")).performClick();
        ListDoctorActivity list = Robolectric.buildActivity(ListDoctorActivity.class, nextStarted(search)).setup().get();
        // Waits for results, then idles so the list has bound its rows before the name is searched
        // in it.
        waitFor(() -> !list.doctorList.isEmpty());
        DoctorScreens.idle(200);
        View row = findText(list.findViewById(id("rycSearch")), name);
        // findText returns the text view inside the row. Walking up until the parent is the
        // RecyclerView reaches the row's item view, which is what the tap must hit.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent next = nextStarted(list);
        assertEquals(DoctorProfileActivity.class.getName(), next.getComponent().getClassName());
        return shown(Robolectric.buildActivity(DoctorProfileActivity.class, next).setup().get());
    }
}
