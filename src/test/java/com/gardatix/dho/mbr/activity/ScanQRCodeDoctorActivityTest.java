// Scanning a doctor's (or a clinic store's) QR code. The camera is a device: the test hands the
// scanner's registered result callback (the app's BarcodeResultForwarder) a decoded code, as the
// camera's decoder would.
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.id;
import static com.gardatix.dho.mbr.activity.DoctorScreens.nextStarted;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitForCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HealthRecord2;

/**
 * Each test signs in and grants camera and phone-state permissions before any scanner opens; codes
 * are delivered through scan() below.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeDoctorActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        DoctorScreens.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void scannedDoctorCodeOpensTheDoctorsProfile() throws Exception {
        ScanQRCodeDoctorActivity scanner = openScanner();
        // Parameter p1 carries the doctor id 2001 looked up on the server.
        scan(scanner, "https://dho.example/qr?p1=2001");
        // One lookup under this key, the same key ListHiddenDoctorActivityTest uses to read doctor
        // 2001.
        waitForCalls(server, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", 1);
        // the card names the doctor's division (id 1 in the seed)
        assertNotNull(DoctorScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "General medicine"));
        // The card's View-profile button starts the profile screen.
        DoctorProfileActivityTest.clickText(ShadowDialog.getLatestDialog(), scanner.getString(R.string.STR_VIEW_PROFILE));
        Intent profile = nextStarted(scanner);
        assertEquals(DoctorProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile receives the doctor as a serialized HealthRecord2 extra.
        assertEquals("Alice Nguyen", ((HealthRecord2) profile.getSerializableExtra("bundle.extra.doctor_profile")).name);
        // The scanner closes once it has handed off.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void storeCodeOpensTheClinicsStoreAtTheProduct() throws Exception {
        ScanQRCodeDoctorActivity scanner = openScanner();
        // p1 the clinic, p3 its store, p4 the product
        scan(scanner, "https://dho.example/qr?p1=3001&p2=1&p3=3001&p4=77");
        // One request under this key is awaited before the store screen starts.
        waitForCalls(server, "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv", 1);
        Intent store = nextStarted(scanner);
        assertEquals(DHOStorePageActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
        DHOStorePageActivity page = Robolectric.buildActivity(DHOStorePageActivity.class, store).setup().get();
        // The web view's first load happens after setup, so wait until a URL has been loaded.
        DoctorScreens.waitFor(() -> shadowOf(DoctorProfileActivityTest.findWebView(DoctorScreens.root(page))).getLastLoadedUrl() != null);
        String url = shadowOf(DoctorProfileActivityTest.findWebView(DoctorScreens.root(page))).getLastLoadedUrl();
        // The member id 1001 is the signed-in member's; store 3001 and product 77 come from p3 and
        // p4 of the code.
        assertTrue(url, url.startsWith(server.server.getBaseUrl() + "/dho-store?member_id=1001&store_id=3001&product_id=77"));
        // The product page is reached through the URL fragment route.
        assertTrue(url, url.endsWith("#!/product-detail"));
    }

    @Test
    public void smsCodeOpensTheMessagingApp() throws Exception {
        ScanQRCodeDoctorActivity scanner = openScanner();
        // An SMSTO code holds number and body separated by colons and is opened directly, with no
        // server call.
        scan(scanner, "SMSTO:1922:hello");
        Intent sms = nextStarted(scanner);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // Only the number goes into the sms: URI; the body travels as the sms_body extra.
        assertEquals("sms:1922", sms.getData().toString());
        assertEquals("hello", sms.getStringExtra("sms_body"));
    }

    @Test
    public void codeWithoutADoctorIsRejected() throws Exception {
        ScanQRCodeDoctorActivity scanner = openScanner();
        // Without p1 there is no doctor to look up, so a dialog is shown instead.
        scan(scanner, "https://dho.example/qr?x=1");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // getOrDefault supplies a fresh counter at 0 when the lookup key was never called, so the
        // assertion holds only if no lookup was made.
        assertEquals(0, server.server.calls.getOrDefault("B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", new java.util.concurrent.atomic.AtomicInteger()).get());
    }

    @Test
    public void codeOfAnUnknownDoctorShowsAnError() throws Exception {
        ScanQRCodeDoctorActivity scanner = openScanner();
        // Id 9999 is not a seeded doctor, so the server's answer maps to the message for code 999.
        scan(scanner, "https://dho.example/qr?p1=9999");
        waitForCalls(server, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", 1);
        assertEquals(scanner.getString(R.string.STR_MSG_CODE_999), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No screen is started for an unknown doctor.
        assertEquals(null, shadowOf(scanner).peekNextStartedActivity());
    }

    /** The search screen's scan button, and the scanner it starts. */
    private ScanQRCodeDoctorActivity openScanner() {
        // The search screen is opened with the signed-in member's profile held by the application,
        // as its extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class);
        intent.putExtra("bundle.extra.member_profile", HealthyApplication.holder.getInstance().member);
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class, intent).setup().get();
        // The scan button is found by the drawable resource id it shows.
        View scanButton = DoctorScreens.iconButton(search.getWindow().getDecorView(), 2131231322);
        assertNotNull(scanButton);
        scanButton.performClick();
        Intent next = nextStarted(search);
        assertEquals(ScanQRCodeDoctorActivity.class.getName(), next.getComponent().getClassName());
        // The scanner is built from the intent the search screen started, so it gets the same
        // extras.
        return Robolectric.buildActivity(ScanQRCodeDoctorActivity.class, next).setup().get();
    }

    /** What the camera's decoder does with a code: hands it to the callback the screen registered. */
    private static void scan(ScanQRCodeDoctorActivity scanner, String text) throws InterruptedException {
        BarcodeView view = scanner.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_surface);
        // The view keeps the screen's registered result callback in a private field, read here by
        // reflection.
        BarcodeCallback callback = ReflectionHelpers.getField(view, "callback");
        // A QR result with only the text set; the raw bytes, points and source image are left
        // null.
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Lets the main thread run what the callback posted before the test reads its effects.
        DoctorScreens.idle(100);
    }
}
