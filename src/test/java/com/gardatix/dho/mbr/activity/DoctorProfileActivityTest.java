// Jobs 1:25-1:37 (JOBS.md): the doctor profile opened from the search list, and its actions
// (favorite, authorize, stop messages, data import, rating, rates in a currency, hotline, booking,
// map, clinic page) against the replacement server.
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

@RunWith(RobolectricTestRunner.class)
public class DoctorProfileActivityTest {
    static final String SEARCH = "iRfDjZpDeKILt3zZNcWxTF7lxpuuJr";
    static final String PROFILE = "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9";
    static final String INIT_CHAT_CONTACT = "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC";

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
        assertEquals(View.VISIBLE, profile.findViewById(id("scrRootView")).getVisibility());
    }

    @Test
    public void favoriteStarSendsTheFavoriteFlag() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        profile.findViewById(id("ivProfileDoctorFavorite")).performClick();
        waitForCalls(server, INIT_CHAT_CONTACT, 1);
        waitFor(() -> profile.doctor.pinned);
        assertTrue(profileFromServer("2001").getAsJsonObject("relationship").get("favorite").getAsBoolean());
        // A favorite doctor's star sends 0: unfavorite.
        DoctorScreens.idle(400);
        profile.findViewById(id("ivProfileDoctorFavorite")).performClick();
        waitForCalls(server, INIT_CHAT_CONTACT, 2);
        waitFor(() -> !profile.doctor.pinned);
        assertEquals(false, profileFromServer("2001").getAsJsonObject("relationship").get("favorite").getAsBoolean());
    }

    @Test
    public void authorizeWithTheMemberPasswordIsStoredByTheServer() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "tb_fg_authorize").performClick();
        waitFor(() -> profile.getRenewDialog() != null && profile.getRenewDialog().isShowing());
        android.app.Dialog dialog = profile.getRenewDialog();
        ((EditText) dialog.findViewById(id("edtPassword"))).setText("Test1234");
        dialog.findViewById(id("btnPositive")).performClick();
        waitForCalls(server, INIT_CHAT_CONTACT, 1);
        DoctorScreens.idle(300);
        assertTrue(profileFromServer("2001").getAsJsonObject("relationship").get("authorize").getAsBoolean());
    }

    @Test
    public void authorizeWithAWrongPasswordIsRefused() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "tb_fg_authorize").performClick();
        waitFor(() -> profile.getRenewDialog() != null && profile.getRenewDialog().isShowing());
        android.app.Dialog dialog = profile.getRenewDialog();
        ((EditText) dialog.findViewById(id("edtPassword"))).setText("Wrong1234");
        dialog.findViewById(id("btnPositive")).performClick();
        waitForCalls(server, INIT_CHAT_CONTACT, 1);
        assertEquals(profile.getString(com.gardatix.dho.mbr.R.string.STR_MSG_CODE_905), ShadowToast.getTextOfLatestToast());
        assertEquals(false, profileFromServer("2001").getAsJsonObject("relationship").get("authorize").getAsBoolean());
    }

    @Test
    public void ratingIsSentAndReadBack() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "tb_fg_scoring").performClick();
        Intent next = nextStarted(profile);
        assertEquals(RatingActivity.class.getName(), next.getComponent().getClassName());
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, next).setup().get();
        waitForCalls(server, "G8xfD2nGLFURfd9hlakQM81gTNgsE", 1);
        android.widget.Spinner spinner = rating.findViewById(id("spRate"));
        assertTrue(!rating.findViewById(id("btnSave")).isEnabled()); // no score chosen yet
        spinner.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 600, 100);
        // Robolectric's spinner reports a selection without its view; Android hands the shown row.
        android.widget.AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(spinner.getCount() - 1);
        spinner.layout(0, 0, 600, 100);
        listener.onItemSelected(spinner, spinner.getSelectedView(), spinner.getCount() - 1, spinner.getSelectedItemId());
        DoctorScreens.idle(100);
        ((EditText) rating.findViewById(id("edtComment"))).setText("Very kind");
        rating.findViewById(id("btnSave")).performClick();
        waitForCalls(server, "tZ9YGUegjKZwDXg2Gz0zOR6YxXJgd2", 1);
        com.google.gson.JsonObject score = post("G8xfD2nGLFURfd9hlakQM81gTNgsE", "2001").getAsJsonObject("data").getAsJsonObject("score");
        assertEquals("Very kind", score.get("comment").getAsString());
        assertTrue(!score.get("score").getAsString().isEmpty());
    }

    @Test
    public void authorizeWithAShortPasswordSendsNothing() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "tb_fg_authorize").performClick();
        waitFor(() -> profile.getRenewDialog() != null && profile.getRenewDialog().isShowing());
        android.app.Dialog dialog = profile.getRenewDialog();
        ((EditText) dialog.findViewById(id("edtPassword"))).setText("Test123");
        dialog.findViewById(id("btnPositive")).performClick();
        DoctorScreens.idle(300);
        assertEquals(profile.getString(com.gardatix.dho.mbr.R.string.STR_MSG_CODE_904), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(!server.server.calls.containsKey(INIT_CHAT_CONTACT));
    }

    @Test
    public void examDataImportWithATooShortNameIsRefused() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "view_group_data_import").performClick();
        DoctorScreens.idle(200);
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_YES));
        DoctorScreens.idle(200);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(id("edtFullName"))).setText("T");
        ((EditText) form.findViewById(id("edtIdNumber"))).setText("A123456789");
        ((TextView) form.findViewById(id("tvCalendar"))).setText("01/01/1980");
        form.findViewById(id("btnOk")).performClick();
        DoctorScreens.idle(300);
        assertEquals(profile.getString(com.gardatix.dho.mbr.R.string.STR_NAME_LENGTH_RULE), ShadowToast.getTextOfLatestToast());
        assertTrue(!server.server.calls.containsKey("NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG"));
    }

    @Test
    public void ratesAreShownInTheChosenCurrency() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "tv_consultations_rates").performClick();
        waitFor(() -> profile.checkDialog != null && profile.checkDialog.isShowing());
        unnamed.ChargeRateDialog dialog = profile.checkDialog;
        TextView vm = dialog.findViewById(id("tvRateVm"));
        assertTrue(vm.getText().toString(), vm.getText().toString().startsWith("100 "));
        dialog.findViewById(id("tvCurrency")).performClick();
        DoctorScreens.idle(100);
        android.widget.ListView currencies = dialog.dialog.findViewById(id("lvCurrency"));
        currencies.measure(0, 0);
        currencies.layout(0, 0, 1000, 1000);
        View jpy = findText(currencies, "JPY") != null ? findText(currencies, "JPY") : findText(currencies, "Yen");
        jpy.performClick();
        DoctorScreens.idle(100);
        assertTrue(vm.getText().toString(), vm.getText().toString().replace(",", "").replace(".", "").startsWith("15000 "));
    }

    @Test
    public void hotlineTabCallsTheDoctorsPhone() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        DoctorProfileActivity profile = openProfile("Care Hotline Corp");
        View hotline = profile.findViewById(id("itemTabDoctorHotline"));
        assertTrue(hotline.isEnabled());
        hotline.performClick();
        Intent call = nextStarted(profile);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString(), call.getData().toString().endsWith("287654321"));
    }

    @Test
    public void bookingTabOpensTheBookingPageForTheMember() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        View booking = profile.findViewById(id("itemTabDoctorAppoinment"));
        assertTrue(booking.isEnabled());
        booking.performClick();
        Intent next = nextStarted(profile);
        assertEquals(BookingPageActivity.class.getName(), next.getComponent().getClassName());
        BookingPageActivity page = Robolectric.buildActivity(BookingPageActivity.class, next).setup().get();
        assertTrue(page.getPageUrl(), page.getPageUrl().startsWith("https://booking.example/book?member=1001"));
    }

    @Test
    public void locationIconOpensTheMapWithTheDoctorsAddress() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        profile.findViewById(id("ivProfileDoctorLocation")).performClick();
        Intent map = nextStarted(profile);
        assertEquals(DoctorGoogleMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1 Le Loi, District 1, Ho Chi Minh City", map.getStringExtra("com.gardatix.dho.mbr.LOCATION_ADDRESS_EXTRA"));
        assertEquals("Alice Nguyen", map.getStringExtra("doctor-name"));
    }

    @Test
    public void examDataImportIsSavedForTheDoctor() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        popupItem(profile, "view_group_data_import").performClick();
        DoctorScreens.idle(200);
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_YES));
        DoctorScreens.idle(200);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof unnamed.DataProtectionDialog);
        ((EditText) form.findViewById(id("edtFullName"))).setText("Test Member");
        ((EditText) form.findViewById(id("edtIdNumber"))).setText("A123456789");
        if (((TextView) form.findViewById(id("tvCalendar"))).getText().length() == 0) {
            ((TextView) form.findViewById(id("tvCalendar"))).setText("01/01/1980");
        }
        form.findViewById(id("btnOk")).performClick();
        waitForCalls(server, "NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG", 1);
    }

    @Test
    public void stopMessagesOfAContactedDoctor() throws Exception {
        DoctorProfileActivity profile = openProfile("Alice Nguyen");
        profile.findViewById(id("ivProfileDoctorFavorite")).performClick();
        waitFor(() -> profile.doctor.pinned);
        DoctorScreens.idle(500);
        popupItem(profile, "tb_fg_stop_message").performClick();
        DoctorScreens.idle(200);
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_BTN_OK));
        waitForCalls(server, INIT_CHAT_CONTACT, 2);
        waitFor(() -> profile.getStopMessageOn());
        assertTrue(profileFromServer("2001").getAsJsonObject("relationship").get("stop_message").getAsBoolean());
    }

    @Test
    public void joiningASmartClinicFollowsIt() throws Exception {
        DoctorProfileActivity profile = openProfile("Sunrise Clinic");
        profile.findViewById(id("ivJoinSmartClinic")).performClick();
        DoctorScreens.idle(200);
        clickText(ShadowDialog.getLatestDialog(), profile.getString(com.gardatix.dho.mbr.R.string.STR_YES));
        waitForCalls(server, "iN8w8mwcjuM6YodiNwyTTn4H1pAEdI", 1);
        assertEquals("1", profileFromServer("3001").getAsJsonObject("relationship").get("is_member_contact").getAsString());
    }

    @Test
    public void clinicPageOpensAnExpertOfTheClinic() throws Exception {
        DoctorProfileActivity profile = openProfile("Sunrise Clinic");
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
        bridge.getClass().getMethod("viewExpertProfileAndExpertID", int.class, String.class).invoke(bridge, 0, "2001");
        waitFor(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent expert = nextStarted(page);
        assertEquals(DoctorProfileActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("Alice Nguyen", ((unnamed.HealthRecord2) expert.getSerializableExtra("bundle.extra.doctor_profile")).name);
    }

    @Test
    public void storeTabOpensTheClinicStore() throws Exception {
        DoctorProfileActivity profile = openProfile("Sunrise Clinic");
        assertTrue(profile.findViewById(id("itemTabDoctorDhoStore")).isEnabled());
        profile.findViewById(id("itemTabDoctorDhoStore")).performClick();
        waitForCalls(server, "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv", 1);
        Intent store = nextStarted(profile);
        assertEquals(DHOStorePageActivity.class.getName(), store.getComponent().getClassName());
        DHOStorePageActivity page = Robolectric.buildActivity(DHOStorePageActivity.class, store).setup().get();
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) findWebView(root(page))).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.server.getBaseUrl() + "/dho-store?member_id=1001&store_id=3001"));
    }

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

    static void clickText(android.app.Dialog dialog, String text) {
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    /** A row of the profile's popup menu. */
    static View popupItem(DoctorProfileActivity profile, String idName) {
        profile.findViewById(id("ivProfileDoctorMenu")).performClick();
        return profile.popupMenuDoctorProfile.getContentView().findViewById(id(idName));
    }

    /** The doctor as the server now holds it for the signed-in member. */
    com.google.gson.JsonObject profileFromServer(String doctorId) throws Exception {
        return post(PROFILE, doctorId).getAsJsonObject("item").getAsJsonObject("Doctor");
    }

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

    /** Searches the name, taps its row in the list and opens the profile screen the tap starts. */
    DoctorProfileActivity openProfile(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class);
        intent.putExtra("bundle.extra.member_profile", HealthyApplication.holder.getInstance().member);
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class, intent).setup().get();
        ((EditText) search.findViewById(id("edtSearch"))).setText(name);
        search.findViewById(id("ivSearch")).performClick();
        ListDoctorActivity list = Robolectric.buildActivity(ListDoctorActivity.class, nextStarted(search)).setup().get();
        waitFor(() -> !list.doctorList.isEmpty());
        DoctorScreens.idle(200);
        View row = findText(list.findViewById(id("rycSearch")), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent next = nextStarted(list);
        assertEquals(DoctorProfileActivity.class.getName(), next.getComponent().getClassName());
        DoctorProfileActivity profile = Robolectric.buildActivity(DoctorProfileActivity.class, next).setup().get();
        waitFor(() -> profile.findViewById(id("scrRootView")).getVisibility() == View.VISIBLE);
        DoctorScreens.idle(300);
        return profile;
    }
}
