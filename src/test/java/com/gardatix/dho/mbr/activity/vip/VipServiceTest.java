/*
 * Follows the VIP package flow of a doctor's profile against the per-test server. openPackages
 * posts to the GET_CARD_VIPS route itself and starts BuyVipServiceActivity with the doctor and the
 * parsed options. subscribeToYearly picks the pager's second page, fills the invoice dialog and
 * returns the checkout screen. Tests read the order the server recorded in MoreRoutes.orders,
 * drive the checkout WebView's client through the result page for unpaid and paid orders, open the
 * detail and history pages from a profile's menu, and check the invoice dialog's required fields.
 */
package com.gardatix.dho.mbr.activity.vip;

import static com.gardatix.dho.mbr.activity.MoreScreens.idle;
import static com.gardatix.dho.mbr.activity.MoreScreens.later;
import static com.gardatix.dho.mbr.activity.MoreScreens.next;
import static com.gardatix.dho.mbr.activity.MoreScreens.start;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.MoreRoutes;
import unnamed.DoctorJsonParser;
import unnamed.HealthRecord2;
import unnamed.JsonObject2;
import unnamed.ServerConfig;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;

/** Choosing a doctor's VIP package, its checkout (unpaid by the billing stand-in), details and history. */
@RunWith(RobolectricTestRunner.class)
public class VipServiceTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * The doctor put in the intent; its code 3001 is the doctor_id the packages are asked for and
     * the one checked in the recorded order.
     */
    private HealthRecord2 doctor;

    @Before
    public void signIn() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        // the session gate ran on the first screen (the doctor profile is reached from the main screen)
        com.gardatix.dho.mbr.HealthyApplication.getInstance().needsLoginCheck = false;
        doctor = new HealthRecord2();
        doctor.code = "3001";
        doctor.name = "Dr. Lan";
        doctor.kind = 1;
        doctor.role = 1;
        doctor.order = 1;
    }

    /** The screen the doctor profile opens with getCardVips' answer (DoctorProfileCallback2 builds this intent). */
    private BuyVipServiceActivity openPackages() throws Exception {
        // setDoOutput makes HttpURLConnection send a POST; its single form field data carries
        // URL-encoded JSON with the session token and the doctor id.
        HttpURLConnection c = (HttpURLConnection) new URL(server.server.getBaseUrl() + "/" + MoreRoutes.GET_CARD_VIPS).openConnection();
        c.setDoOutput(true);
        String data = "{\"token\":\"" + SessionHolder.token + "\",\"doctor_id\":\"3001\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The JSON answer is parsed, and its data object is turned by DoctorJsonParser into the
        // option list the screen reads from bundle.extra.list_object.
        JsonObject2 answer = new JsonObject2(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyVipServiceActivity.class)
                .putExtra("bundle.extra.doctor_profile", doctor)
                .putExtra("bundle.extra.list_object", DoctorJsonParser.parseVipOptions(answer.optJsonObject("data")));
        return (BuyVipServiceActivity) start(intent);
    }

    /** Chooses the second package, fills the invoice and submits it; returns the checkout screen. */
    private PaymentVipServiceActivity subscribeToYearly(BuyVipServiceActivity buy) {
        later();
        ((ViewPager) buy.findViewById(R.id.viewPagerBannerVip)).setCurrentItem(1);
        later();
        assertTrue(texts(buy).toString(), texts(buy).contains("VIP yearly"));
        com.ft.PageIndicatorView dots = buy.findViewById(R.id.pageIndicatorView);
        assertEquals(2, dots.getCount());
        assertEquals(1, dots.getSelection());
        // The price is formatted with the screen's own numberFormat, so the expected text matches
        // however the screen prints 300.0.
        assertTrue(texts(buy).contains("USD " + buy.numberFormat.format(300.0)));
        buy.findViewById(R.id.btnSubscribe).performClick();
        // The latest dialog is the invoice dialog that the subscribe click just opened.
        Dialog invoice = ShadowDialog.getLatestDialog();
        ((EditText) invoice.findViewById(R.id.edtAddressEmail)).setText("invoice@example.com");
        invoice.findViewById(R.id.btnPositive).performClick();
        // The order is sent to the server before the checkout starts, so the test waits for a
        // started activity instead of reading it at once.
        waitUntil("the checkout", () -> shadowOf(buy).peekNextStartedActivity() != null);
        return (PaymentVipServiceActivity) next(buy);
    }

    @Test
    public void packageChosenWithInvoiceReachesCheckoutWhichComesBackUnpaid() throws Exception {
        BuyVipServiceActivity buy = openPackages();
        assertTrue(texts(buy).contains("VIP monthly"));
        assertTrue(texts(buy).contains("Renews monthly"));
        PaymentVipServiceActivity pay = subscribeToYearly(buy);

        // The first recorded order is this test's only one. Its fields carry the doctor, the
        // yearly option's id 8, and invoice type 1, the spinner's first entry (the company entry
        // at index 1 sends 2).
        JsonObject order = MoreRoutes.orders.get(0);
        JsonObject sent = order.getAsJsonObject("fields");
        assertEquals("3001", sent.get("doctor_id").getAsString());
        assertEquals("8", sent.get("option_id").getAsString());
        assertEquals("1", sent.get("invoice_type").getAsString());
        assertEquals("invoice@example.com", sent.get("address").getAsString());
        // the checkout posts the answer's fields to its payment page
        WebView page = pay.findViewById(R.id.webViewFormData);
        // getLastLoadData holds the HTML the checkout loaded: a form whose action is the order's
        // checkout URL and whose hidden inputs carry the order fields.
        String form = shadowOf(page).getLastLoadData().data;
        assertTrue(form, form.contains("action='" + order.get("checkout_url").getAsString() + "'"));
        assertTrue(form, form.contains("name='option_id' type='hidden' value='8'"));

        // the billing stand-in answers unpaid: the page ends on its failure page
        assertEquals("unpaid", order.get("status").getAsString());
        // onPageStarted is called directly with the order's result URL, as the WebView would on
        // reaching that page; the checkout then switches to mode 8.
        shadowOf(page).getWebViewClient().onPageStarted(page, order.get("result_url").getAsString(), null);
        assertEquals(8, pay.mode);
        pay.onBackPressed();
        assertFalse("the failure page can't be left with back", pay.isFinishing());
        // answerPageType is given the page and the result URL; after it the checkout finishes with
        // RESULT_CANCELED.
        com.gardatix.dho.mbr.activity.MoreScreens.answerPageType(page, order.get("result_url").getAsString());
        waitUntil("the checkout to close", pay::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // The checkout's result reaches the packages screen by a direct onResultReceived call with
        // request code 1001.
        buy.onResultReceived(1001, shadowOf(pay).getResultCode(), null);
        assertFalse("the packages stay open after an unpaid checkout", buy.isFinishing());
    }

    @Test
    public void paidCheckoutClosesThePackages() throws Exception {
        MoreRoutes.paid = true; // only a test sets the billing stand-in to paid
        BuyVipServiceActivity buy = openPackages();
        PaymentVipServiceActivity pay = subscribeToYearly(buy);
        JsonObject order = MoreRoutes.orders.get(0);
        // With MoreRoutes.paid set, the server records the order as paid.
        assertEquals("paid", order.get("status").getAsString());
        WebView page = pay.findViewById(R.id.webViewFormData);
        // ServerConfig keeps the payment pages of the first server address it saw in this JVM
        // (static fields); each test's server has its own port, so the page is taken on that address
        String result = new URL(order.get("result_url").getAsString()).getPath();
        // The result URL's path is joined to the part of devPointUrl before /web/. For example, a
        // devPointUrl of base/web/x and a result path /web/y give base/web/y, the address the
        // checkout recognises.
        String landed = ServerConfig.devPointUrl.substring(0, ServerConfig.devPointUrl.indexOf("/web/")) + result;
        shadowOf(page).getWebViewClient().onPageStarted(page, landed, null);
        // Reaching the paid result page finishes the checkout at once with RESULT_OK, with no
        // further call needed.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        buy.onResultReceived(1001, shadowOf(pay).getResultCode(), null);
        assertTrue(buy.isFinishing());
        // the package is the member's now: the clinic's profile carries it in the relationship
        JsonObject relationship = com.gardatix.dho.mbr.activity.DoctorScreensAccess.post(server, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", "doctor_id", "3001")
                .getAsJsonObject("item").getAsJsonObject("Doctor").getAsJsonObject("relationship");
        assertEquals(1, relationship.get("vip_status").getAsInt());
        assertEquals("VIP yearly", relationship.get("vip_option_title").getAsString());
    }

    /** The page the server serves at this address. */
    private static String page(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone the profile's menu fits on
    public void memberWithAPackageOpensItsDetailsAndHistoryFromTheClinicsProfile() throws Exception {
        server.signIn("other@example.com", "Test1234"); // the seed's member with Sunrise Clinic's VIP package
        // A plain Activity hosts openDoctorProfileById, so the profile can then be taken as that
        // activity's next started screen.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        unnamed.DialogHelper.openDoctorProfileById(host, "903001");
        com.gardatix.dho.mbr.activity.DoctorProfileActivity profile = (com.gardatix.dho.mbr.activity.DoctorProfileActivity) next(host);
        // The profile fills in asynchronously; the wait needs both the loaded doctor and the
        // visible root view.
        waitUntil("the clinic's profile", () -> profile.doctor != null && profile.findViewById(R.id.scrRootView).getVisibility() == View.VISIBLE);
        // the package and its expiry show on the profile
        assertEquals(View.VISIBLE, profile.findViewById(R.id.viewGroupVip).getVisibility());
        assertTrue(texts(profile).toString(), texts(profile).contains("VIP monthly"));
        later();
        profile.findViewById(R.id.ivProfileDoctorMenu).performClick();
        // The menu is a popup window, so its VIP row is found in the popup's content view, not in
        // the activity's views.
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(profile.popupMenuDoctorProfile.getContentView().findViewById(R.id.tv_vip_title));
        Activity detail = next(profile);
        assertTrue(detail instanceof DetailVipServiceActivity);
        assertTrue(texts(detail).contains("Sunrise Clinic"));
        WebView page = detail.findViewById(R.id.webView);
        String web = server.server.getBaseUrl() + "/web";
        // The detail URL carries language, app id, member 1002 and doctor 3001 as query parameters
        // under the server's /web path.
        assertEquals(web + "/member-vip/vip-detail?lang=en&app_id=1&member_id=1002&doctor_id=3001", shadowOf(page).getLastLoadedUrl());
        // Only the presence of the timezone and formattimedevice headers sent with the load is
        // checked, not their values.
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("timezone"));
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("formattimedevice"));
        assertTrue(page(shadowOf(page).getLastLoadedUrl()).contains("VIP monthly"));

        later();
        // The history screen is opened from the detail screen's toolbar icon.
        com.gardatix.dho.mbr.activity.MoreScreens.clickIcon(detail, R.drawable.ic_select_history_vip);
        Activity history = next(detail);
        assertTrue(history instanceof HistoryBuyVipServiceActivity);
        assertTrue(texts(history).contains("Sunrise Clinic"));
        String historyUrl = shadowOf((WebView) history.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(web + "/member-vip/vip-history?lang=en&app_id=1&member_id=1002&doctor_id=3001", historyUrl);
        assertTrue(page(historyUrl).contains("VIP monthly"));
    }

    @Test
    public void invoiceNeedsAnAddressAndACompanyInvoiceItsNameAndTaxId() throws Exception {
        BuyVipServiceActivity buy = openPackages();
        buy.findViewById(R.id.btnSubscribe).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();
        // Submitting the empty dialog shows the fill-in toast and leaves the dialog open.
        invoice.findViewById(R.id.btnPositive).performClick();
        assertEquals("Please fill in all fields.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(invoice.isShowing());

        ((EditText) invoice.findViewById(R.id.edtAddressEmail)).setText("invoice@example.com");
        // The dialog's window is measured and laid out by hand so that the spinner and the company
        // fields shown for the second type have a size.
        View root = invoice.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ((android.widget.Spinner) invoice.findViewById(R.id.spnType)).setSelection(1, false);
        idle();
        later();
        invoice.findViewById(R.id.btnPositive).performClick();
        assertTrue("a company invoice without a company name is refused", invoice.isShowing());
        ((EditText) invoice.findViewById(R.id.edtInvoiceTax)).setText("Gardatix Ltd");
        ((EditText) invoice.findViewById(R.id.edtInvoiceTaxId)).setText("123456");
        later();
        invoice.findViewById(R.id.btnPositive).performClick();
        // The order reaches the server on a background path, so the test waits until exactly one
        // order is recorded.
        waitUntil("the checkout", () -> MoreRoutes.orders.size() == 1);
        JsonObject sent = MoreRoutes.orders.get(0).getAsJsonObject("fields");
        assertEquals("2", sent.get("invoice_type").getAsString());
        assertEquals("Gardatix Ltd", sent.get("corporate_name").getAsString());
        assertEquals("123456", sent.get("tax_id_number").getAsString());
    }
}
