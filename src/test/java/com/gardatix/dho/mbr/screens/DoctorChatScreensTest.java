// Walks the screens of finding a doctor, the doctor profile, VIP packages, the
// chat and calls and the store as a signed-in member reaches them from the main screen, tapping
// the controls that ScreenCheck found usable, and checks each screen and each dialog or menu a job
// shows (a visible control with no size, no word and no picture, or under another, fails). The
// pictures are left in target/screens.
package com.gardatix.dho.mbr.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.DoctorScreensAccess;
import com.gardatix.dho.mbr.activity.GeographicSearchActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.activity.SearchDoctorActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareDoctorActivity;
import com.gardatix.dho.mbr.activity.vip.BuyVipServiceActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;
import com.gardatix.dho.mbr.chat.ChatScreensAccess;
import com.gardatix.dho.mbr.lifecare.HistoryInquiryActivity;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ChatRoutes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DoctorChatScreensTest {
    private static final String INIT_CHAT_CONTACT = "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC";

    public ServerRule server = new ServerRule();
    /** The chat walk runs against the chat tests' doctors (numeric FreePP ids, as the chat and call screens read them). */
    @Rule
    public RuleChain seeds = RuleChain.outerRule(new TestWatcher() {
        @Override
        protected void starting(Description test) {
            if (test.getMethodName().startsWith("chat")) {
                System.setProperty("dho.stub.doctor_seed", ChatScreensAccess.SEED);
            }
        }

        @Override
        protected void finished(Description test) {
            System.clearProperty("dho.stub.doctor_seed");
            unnamed.FreePPHelper.Companion.getInstance().state = 0; // the helper is a static of the app
        }
    }).around(server);

    /** Main's Ask-doctor tab, the disclaimer, search, advanced search, the result list, a doctor's
     *  profile with its menu, rates, authorization, rating, map, intro video and audio. */
    @Test
    public void findADoctorAndOpenHisProfile() throws Exception {
        DoctorScreensAccess.signIn(server);
        DoctorScreensAccess.post(server, INIT_CHAT_CONTACT, "doctor_id", "2001", "favorite", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> DoctorScreensAccess.findText(main.askDoctorFragment.getView(), "Alice Nguyen") != null);
        View tab = main.askDoctorFragment.getView();
        ScreenCheck.assertUsable("AskDoctorFragment", tab);
        rowOf(DoctorScreensAccess.findText(tab, "Alice Nguyen")).performLongClick();
        check("DoctorContactPopup", main.tabPopup);
        main.tabPopup.getContentView().findViewById(id("view_menu")).performClick();

        DoctorScreensAccess.iconButton(main.getWindow().getDecorView(), 2131231332).performClick();
        Activity disclaimer = next(main);
        WebView terms = disclaimer.findViewById(id("wedViewTerms"));
        waitFor(() -> shadowOf(terms).getLastLoadDataWithBaseURL() != null);
        shadowOf(terms).getWebViewClient().onPageFinished(terms, "about:blank");
        idle(100);
        ScreenCheck.assertUsable(disclaimer);
        disclaimer.findViewById(id("btnOk")).performClick();
        Activity search = next(disclaimer);
        ScreenCheck.assertUsable(search);
        search.findViewById(id("btnAdvance")).performClick();
        Activity advance = next(search);
        ScreenCheck.assertUsable(advance);
        advance.finish();
        ((EditText) search.findViewById(id("edtSearch"))).setText("Alice");
        idle(400);
        search.findViewById(id("ivSearch")).performClick();
        Activity list = next(search);
        waitFor(() -> DoctorScreensAccess.findText(list.getWindow().getDecorView(), "Alice Nguyen") != null);
        ScreenCheck.assertUsable(list);
        rowOf(DoctorScreensAccess.findText(list.getWindow().getDecorView(), "Alice Nguyen")).performClick();
        DoctorProfileActivity profile = (DoctorProfileActivity) next(list);
        waitFor(() -> profile.findViewById(id("scrRootView")).getVisibility() == View.VISIBLE);
        idle(500);
        ScreenCheck.assertUsable(profile);
        profile.findViewById(id("ivShowHideContentRate")).performClick();
        idle(400);
        profile.findViewById(id("ivShowHideSefRecommen")).performClick();
        idle(400);
        ScreenCheck.assertUsable("DoctorProfileOpened", profile.getWindow().getDecorView());

        // The menu; its data-import rows (a Group's) take the tap to the import confirmation.
        menuRow(profile, null);
        ScreenCheck.assertUsable("PopupMenuDoctorProfile", profile.popupMenuDoctorProfile.getContentView().getRootView());
        ScreenCheck.tap(profile.popupMenuDoctorProfile.getContentView().findViewById(id("tv_data_import")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle(400);
        menuRow(profile, "tv_consultations_rates").performClick();
        waitFor(() -> profile.checkDialog != null && profile.checkDialog.isShowing());
        ScreenCheck.assertUsable(profile.checkDialog);
        profile.checkDialog.dismiss();
        idle(400);
        menuRow(profile, "tb_fg_authorize").performClick();
        waitFor(() -> profile.getRenewDialog() != null && profile.getRenewDialog().isShowing());
        ScreenCheck.assertUsable(profile.getRenewDialog());
        profile.getRenewDialog().dismiss();
        idle(400);
        menuRow(profile, "tb_fg_scoring").performClick();
        Activity rating = next(profile);
        ScreenCheck.assertUsable(rating);
        rating.finish();
        idle(400);
        profile.findViewById(id("ivProfileDoctorLocation")).performClick();
        Activity map = next(profile);
        ScreenCheck.assertUsable(map);
        map.finish();

        // The intro video and audio, downloaded to mounted storage with room.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(unnamed.FileUtils.getSelfFileDir(), 1000, 1000, 1000);
        org.robolectric.shadows.ShadowStatFs.registerStats(unnamed.FileUtils.getTempAudioDir(), 1000, 1000, 1000);
        idle(400);
        profile.findViewById(id("ivVideo")).performClick();
        Activity video = next(profile);
        ScreenCheck.assertUsable(video);
        video.finish();
        idle(400);
        profile.findViewById(id("ivAudio")).performClick();
        waitFor(() -> profile.audioDialog != null && profile.audioDialog.isShowing());
        ScreenCheck.assertUsable(profile.audioDialog);
    }

    /** From the Ask-doctor tab to the chat: its bottom bar, message rows, message menu, voice
     *  recorder, the photo viewer and the voice and video call screens. */
    @Test
    public void chatWithADoctorAndCallHim() throws Exception {
        DoctorScreensAccess.signIn(server);
        String me = ChatScreensAccess.signInAndBind(server);
        ChatRoutes.Relay relay = ChatScreensAccess.relay(server);
        DoctorScreensAccess.post(server, INIT_CHAT_CONTACT, "doctor_id", "2101", "favorite", "1");
        // The main screen's start binds the FreePP engine (BindAccountJob, queued work that runs in
        // the app's process, named as the platform names it).
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> unnamed.FreePPHelper.Companion.getInstance().state == 3);
        waitFor(() -> DoctorScreensAccess.findText(main.askDoctorFragment.getView(), "Lan Pham") != null);
        View row = rowOf(DoctorScreensAccess.findText(main.askDoctorFragment.getView(), "Lan Pham"));
        row.findViewById(id("view_format_tv_msg")).performClick();
        ActivityController<? extends Activity> chatScreen = start(main);
        ChatDoctorActivity chat = (ChatDoctorActivity) chatScreen.get();
        waitFor(() -> chat.findViewById(id("id_bottom_bar_chat_voice_call")) != null);
        ScreenCheck.assertUsable(chat);
        ((EditText) chat.findViewById(id("edtInputMessage"))).setText("Hello doctor");
        chat.findViewById(id("ivSendMessage")).performClick();
        waitFor(() -> !relay.messages.isEmpty());
        relay.message(ChatScreensAccess.DOCTOR, me, "text/plain",
                "{\"msg\":\"Take a rest\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        waitFor(() -> DoctorScreensAccess.findText(chat.getWindow().getDecorView(), "Take a rest") != null);
        ScreenCheck.assertUsable("ChatMessages", chat.getWindow().getDecorView());
        View mine = DoctorScreensAccess.findText(chat.getWindow().getDecorView(), "Hello doctor");
        while (!mine.isLongClickable()) {
            mine = (View) mine.getParent();
        }
        mine.performLongClick();
        check("MessageActionsPopup", chat.getMenuPopup());
        chat.getMenuPopup().getContentView().findViewById(id("tvCancel")).performClick();
        idle(400);

        chat.findViewById(id("id_bottom_bar_chat_recording")).performClick();
        idle(400);
        ScreenCheck.assertUsable("ChatRecording", chat.getWindow().getDecorView());
        // A finished recording asks before it is sent.
        chat.confirmSendRecordDialog.show();
        idle(100);
        ScreenCheck.assertUsable(chat.confirmSendRecordDialog);
        chat.confirmSendRecordDialog.findViewById(id("btnCancel")).performClick();
        idle(400);
        chat.findViewById(id("ivCollapseExpandFunction")).performClick();
        idle(400);

        // A photo of the chat opened in the viewer, as a tap on the photo opens it (ChatMenuHandler.previewImage).
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        unnamed.ZoomImageDialog viewer = new unnamed.ZoomImageDialog(chat, R.style.AppTheme);
        viewer.showSaveButton = true;
        viewer.showImage(photo.getPath());
        idle(400);
        ScreenCheck.assertUsable(viewer);
        viewer.dismiss();

        chat.findViewById(id("id_bottom_bar_chat_voice_call")).performClick();
        Activity voice = next(chat);
        ScreenCheck.assertUsable(voice);
        voice.findViewById(id("itemButtonRejectCall")).performClick();
        idle(1000);
        // back to the chat, which the call screen covered
        chatScreen.pause().resume();
        idle(400);
        chat.findViewById(id("id_bottom_bar_chat_video_call")).performClick();
        Activity video = next(chat);
        ScreenCheck.assertUsable(video);
        video.findViewById(id("itemButtonHangUpCall")).performClick();
        idle(1000);
    }

    /** More tab: hidden experts and the store with its menu; the search screen's QR scanner and map
     *  search with its radius menu; a clinic's profile and page; VIP packages and their checkout;
     *  the life-care screens this test walks (history inquiry, sharing with a doctor). */
    @Test
    public void otherWaysToDoctorsVipAndStore() throws Exception {
        DoctorScreensAccess.signIn(server);
        // Alice is hidden from the Ask-doctor tab (the request its row menu sends).
        DoctorScreensAccess.post(server, "bKwS6oSOyscenwkqEwdLLdHQnpAyna", "doctor_id", "2001", "doctor_is_hidden", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.itemMainTabMore).performClick();
        idle(400);
        main.findViewById(id("viewHiddenExpert")).performClick();
        Activity hidden = next(main);
        waitFor(() -> DoctorScreensAccess.findText(hidden.getWindow().getDecorView(), "Alice Nguyen") != null);
        ScreenCheck.assertUsable(hidden);
        hidden.finish();
        idle(400);
        main.findViewById(id("viewStore")).performClick();
        DHOStorePageActivity store = (DHOStorePageActivity) next(main);
        ScreenCheck.assertUsable(store);
        DoctorScreensAccess.iconButton(store.getWindow().getDecorView(), R.drawable.selector_btn_quickmeun_drugstore).performClick();
        check("PopupMenuDHOStore", store.popupMenu);
        store.finish();

        // The search screen's scan and location buttons (location allowed and on; the helper's
        // tracker is the app's static: a new one).
        unnamed.LocationHelper.instance.tracker = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class)
                .putExtra("bundle.extra.member_profile", HealthyApplication.holder.getInstance().member);
        Activity search = Robolectric.buildActivity(SearchDoctorActivity.class, searchIntent).setup().get();
        DoctorScreensAccess.iconButton(search.getWindow().getDecorView(), 2131231322).performClick();
        Activity scan = next(search);
        ScreenCheck.assertUsable(scan);
        scan.finish();
        DoctorScreensAccess.iconButton(search.getWindow().getDecorView(), 2131231022).performClick();
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        shadowOf(manager).simulateLocation(here);
        GeographicSearchActivity around = (GeographicSearchActivity) next(search);
        ScreenCheck.assertUsable(around);
        DoctorScreensAccess.iconButton(around.getWindow().getDecorView(), R.drawable.ic_radius).performClick();
        check("SelectRadiusPopup", around.getPopupWindow());
        around.finish();
        unnamed.LocationHelper.instance.tracker = null;

        // A clinic's profile and its page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        unnamed.DialogHelper.openDoctorProfileById(host, "903001");
        DoctorProfileActivity clinic = (DoctorProfileActivity) next(host);
        waitFor(() -> clinic.findViewById(id("scrRootView")).getVisibility() == View.VISIBLE);
        ScreenCheck.assertUsable("ClinicProfile", clinic.getWindow().getDecorView());
        clinic.findViewById(id("ivEnlargeClinicPage")).performClick();
        ScreenCheck.assertUsable(next(clinic));

        // The VIP packages, as the profile opens them with getCardVips' answer (DoctorProfileCallback2), and the checkout.
        unnamed.HealthRecord2 doctor = new unnamed.HealthRecord2();
        doctor.code = "3001";
        doctor.name = "Dr. Lan";
        doctor.kind = 1;
        doctor.role = 1;
        doctor.order = 1;
        com.google.gson.JsonObject cards = DoctorScreensAccess.post(server, stubserver.MoreRoutes.GET_CARD_VIPS, "doctor_id", "3001");
        Intent vip = new Intent(RuntimeEnvironment.getApplication(), BuyVipServiceActivity.class)
                .putExtra("bundle.extra.doctor_profile", doctor)
                .putExtra("bundle.extra.list_object", unnamed.DoctorJsonParser.parseVipOptions(new unnamed.JsonObject2(cards.toString()).optJsonObject("data")));
        Activity buy = Robolectric.buildActivity(BuyVipServiceActivity.class, vip).setup().get();
        idle(1000);
        ScreenCheck.assertUsable(buy);
        buy.findViewById(id("btnSubscribe")).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();
        ((EditText) invoice.findViewById(id("edtAddressEmail"))).setText("invoice@example.com");
        invoice.findViewById(id("btnPositive")).performClick();
        ScreenCheck.assertUsable(next(buy));

        // Life care: a chart's history inquiry (ChartPopupMenu's intent) and sharing a service with
        // a doctor (ShareSelectDialog's intent).
        Activity inquiry = Robolectric.buildActivity(HistoryInquiryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryInquiryActivity.class)
                .putExtra("bundle.extra.member_id", "1001").putExtra("bundle.extra.m_health_service_id", "1")
                .putExtra("bundle.extra.lifecare_service_type", "3")).setup().get();
        idle(400);
        ScreenCheck.assertUsable(inquiry);
        Activity share = Robolectric.buildActivity(InviteShareDoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteShareDoctorActivity.class)
                .putExtra("bundle.extra.health_service_id", "3").putExtra("bundle.extra.m_health_service_id", "1")
                .putStringArrayListExtra("bundle.extra.list.email.shared", new java.util.ArrayList<>())).setup().get();
        idle(1000);
        ScreenCheck.assertUsable(share);
    }

    static void check(String name, PopupWindow popup) throws Exception {
        idle(100);
        ScreenCheck.assertUsable(name, popup.getContentView().getRootView());
    }

    /** A row of the profile's menu, the menu opened from the header's menu icon. */
    static View menuRow(DoctorProfileActivity profile, String idName) throws Exception {
        profile.findViewById(id("ivProfileDoctorMenu")).performClick();
        idle(100);
        return idName == null ? null : profile.popupMenuDoctorProfile.getContentView().findViewById(id(idName));
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Runs the app (main looper and clock) until the condition holds; the server answers on other threads. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        ServerRule.waitFor(condition);
        assertTrue(condition.getAsBoolean());
        idle(100);
    }

    /** Lets the app run for a while. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Starts (create, start, resume) the screen the given one, or the application, asked for. */
    static ActivityController<? extends Activity> start(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(50);
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup();
        idle(500);
        return screen;
    }

    static Activity next(Activity from) throws Exception {
        return start(from).get();
    }

    /** The list row holding the view. */
    static View rowOf(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
