/*
 * Checks the coupon list from the More tab and the QR screen of one coupon. Setup signs in and
 * sets the owner id that forms part of the stored QR link key. The first test lays out the list,
 * opens the active coupon and follows the QR image through the server call and the stored link. It
 * then decodes the saved image with ZXing to read the coupon code back. The second test registers
 * a fresh member straight against the stub server and checks that an empty answer shows the
 * no-data view.
 */
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.MoreScreens.next;
import static com.gardatix.dho.mbr.activity.MoreScreens.openFromMore;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MoreRoutes;
import unnamed.SharedPrefs;

/** The coupon list (More tab "Coupon") and one coupon shown as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class ListCouponActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        // Forms part of the preference key for the QR link, for example
        // "pref.key.qr.code@881001@HEALTH-31".
        HealthyApplication.getInstance().ownerFreeppId = "881001";
    }

    @Test
    public void couponsAreListedAndAnActiveOneOpensAsAQrCode() throws Exception {
        ListCouponActivity list = (ListCouponActivity) openFromMore(R.id.viewCoupon);
        // The list fills asynchronously, so the test waits for both coupons before reading rows.
        waitUntil("the coupon list", () -> list.coupons.size() == 2);
        RecyclerView rows = list.findViewById(R.id.listView);
        // Measures with a zero (unspecified) spec, then lays out on a 1080 by 4000 area, so the
        // RecyclerView creates the view holders that findViewHolderForAdapterPosition returns.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertTrue(texts(list).toString(), texts(list).contains("New year check-up"));
        assertTrue(texts(list).contains("Spring consult"));
        // the redeemed coupon (second row) can't be opened; the active one (first row) can
        assertEquals(false, rows.findViewHolderForAdapterPosition(2).itemView.hasOnClickListeners());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        Activity qr = next(list);
        assertTrue(texts(qr).contains("New year check-up"));
        assertTrue(texts(qr).contains("HEALTH-31"));
        waitUntil("the QR image", () -> ((ImageView) qr.findViewById(R.id.ivQrcode)).getDrawable() != null);
        // Exactly one request for the open-app link was made for this QR screen.
        assertEquals(1, server.server.calls.get(MoreRoutes.GET_OPEN_APP_URL).get());
        // the link the QR code holds is kept for the member and coupon
        assertEquals("https://dho.app.link/member_open_app/chat",
                SharedPrefs.getString("pref.key.qr.code@881001@HEALTH-31", null));
        // scanned, the QR code gives the coupon's code as p1, where the scanner reads it
        Bitmap image = BitmapFactory.decodeFile(((ShowCouponQRCodeActivity) qr).qrCodeImageFullPath);
        // The saved image's ARGB pixels feed RGBLuminanceSource; HybridBinarizer and QRCodeReader
        // then recover the encoded text.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The scanned text is parsed as a URI, and its p1 query parameter must equal the coupon
        // code.
        assertEquals("HEALTH-31", Uri.parse(scanned).getQueryParameter("p1"));
    }

    @Test
    public void memberWithoutCouponsSeesTheEmptyList() throws Exception {
        // Registers a new account with a raw form POST to the stub server: "data=" plus
        // URL-encoded JSON with the email and a password hashed by the stub's own PasswordHash.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.server.getBaseUrl() + "/" + stubserver.StubServer.REGISTER).openConnection();
        c.setDoOutput(true);
        String data = "{\"email\":\"new@example.com\",\"password\":\"" + stubserver.PasswordHash.hash("new@example.com", "Test1234") + "\"}";
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("data=" + java.net.URLEncoder.encode(data, "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // Reading the response makes sure the request has completed before signing in as the new
        // member.
        c.getInputStream().readAllBytes();
        server.signIn("new@example.com", "Test1234");

        HealthyApplication.getInstance().needsLoginCheck = false;
        ListCouponActivity list = (ListCouponActivity) MoreScreens.start(
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ListCouponActivity.class));
        // Waiting for both the coupon-list call and isLoading to clear means the answer has been
        // applied, not just requested.
        waitUntil("the answer", () -> server.server.calls.containsKey(MoreRoutes.GET_COUPON_LIST) && !list.isLoading);
        assertEquals(0, list.coupons.size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.swipeRefreshNoData).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.swipeRefreshList).getVisibility());
    }
}
