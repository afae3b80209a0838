// The DHO store opened from the More tab's "Store" row, and its quick menu
// (customer service, store terms, order history).
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.id;
import static com.gardatix.dho.mbr.activity.DoctorScreens.nextStarted;
import static com.gardatix.dho.mbr.activity.DoctorScreens.root;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitFor;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitForCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DoctorProfileLoader;

@RunWith(RobolectricTestRunner.class)
public class DHOStorePageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The store screen built from the intent that the profile loader starts; openStore builds it
     * afresh before each test.
     */
    private DHOStorePageActivity store;

    @Before
    public void openStore() throws Exception {
        DoctorScreens.signIn(server);
        // The More tab's "Store" row hands its screen to DoctorProfileLoader.
        ListHiddenDoctorActivity host = Robolectric.buildActivity(ListHiddenDoctorActivity.class).setup().get();
        // A plain hosting screen is enough here, because the loader only needs an activity to
        // start the next screen from.
        DoctorProfileLoader.loadProfile(host);
        // Both endpoint calls must reach the server before the started screen is checked. The
        // waitFor below then polls until the loader has queued its intent.
        waitForCalls(server, "SdveGXPB0W7ByUQJFxgY9J05qSKDR9", 1);
        waitForCalls(server, "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv", 1);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = nextStarted(host);
        assertEquals(DHOStorePageActivity.class.getName(), next.getComponent().getClassName());
        // The store is built from that very intent, so it gets the same extras the loader put on
        // it.
        store = Robolectric.buildActivity(DHOStorePageActivity.class, next).setup().get();
    }

    @Test
    public void storeLoadsTheDefaultClinicsStorePageWhoseCheckoutEndsOnItsResult() throws Exception {
        android.webkit.WebView web = DoctorProfileActivityTest.findWebView(root(store));
        String url = shadowOf(web).getLastLoadedUrl();
        // The last URL loaded into the web view must carry the member id 1001 and the store id
        // 3001 from the seed.
        assertTrue(url, url.startsWith(server.server.getBaseUrl() + "/dho-store?member_id=1001&store_id=3001"));
        // Fetches the same URL directly over HTTP and reads the whole page as UTF-8, to check that
        // the server's store page lists a seeded product.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Blood pressure monitor"));
        // the page's buy button posts its form; the billing stand-in answers unpaid, then paid once a test says so
        assertEquals(8, checkout(web));
        stubserver.MoreRoutes.paid = true; // only a test sets the billing stand-in to paid
        assertEquals(7, checkout(web));
        // orders holds one entry per checkout, so index 1 is the second, paid one. Its product id
        // is the 501 that checkout posts.
        assertEquals("501", stubserver.MoreRoutes.orders.get(1).getAsJsonObject("fields").get("product_id").getAsString());
    }

    /** Buys the first product as the page's form does; the page the browser lands on is started in the store's web view. */
    private int checkout(android.webkit.WebView web) throws Exception {
        // Posts the same form fields the page's buy button sends.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.server.getBaseUrl() + "/dho-store/checkout").openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write("member_id=1001&store_id=3001&product_id=501".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // Reads the whole response so the connection settles on its final address.
        // HttpURLConnection follows same-protocol redirects by default, and getURL then gives the
        // URL it ended on.
        c.getInputStream().readAllBytes();
        // Reporting that address to the web view's client as a page start is what moves the
        // store's pageState. For example, the unpaid answer gives 8 and the paid answer gives 7 in
        // the test above.
        shadowOf(web).getWebViewClient().onPageStarted(web, c.getURL().toString(), null);
        return store.pageState;
    }

    @Test
    public void aTokenInvalidCallFromThePageShowsTheExpiredAccessDialog() throws Exception {
        // The web view's JavaScript interface is registered under the name Mobile; the test calls
        // tokenInvalid on it directly.
        unnamed.JsBridge bridge = (unnamed.JsBridge) shadowOf(DoctorProfileActivityTest.findWebView(root(store))).getJavascriptInterface("Mobile");
        // the page's bridge calls come on a WebView thread, not the main one
        Thread page = new Thread(bridge::tokenInvalid);
        page.start();
        // join waits until the bridge call has returned on its own thread. The idle then lets the
        // main looper run any work the call posted before the dialog is checked.
        page.join();
        DoctorScreens.idle(100);
        assertTrue(store.appDialog != null && store.appDialog.isShowing());
    }

    @Test
    public void quickMenuOpensCustomerServiceAndTerms() throws Exception {
        // The quick menu button is found through its icon drawable. A null result stops the test
        // at the next assert.
        View menu = DoctorScreens.iconButton(root(store), R.drawable.selector_btn_quickmeun_drugstore);
        assertNotNull(menu);
        menu.performClick();
        assertTrue(store.popupMenu.isShowing());
        store.popupMenu.getContentView().findViewById(id("tv_customer_service")).performClick();
        Intent service = nextStarted(store);
        assertEquals(CustomerServiceStoreActivity.class.getName(), service.getComponent().getClassName());
        CustomerServiceStoreActivity page = Robolectric.buildActivity(CustomerServiceStoreActivity.class, service).setup().get();
        // Customer service opens a screen of its own, whose page URL must point at the store's
        // customer-service path.
        assertTrue(page.getPageUrl(), page.getPageUrl().contains("/dho-store/customer-service?"));

        DoctorScreens.idle(400);
        // The terms row is tapped on the same popup content view, without opening the menu again.
        store.popupMenu.getContentView().findViewById(id("tvTermsOfUse")).performClick();
        Intent terms = nextStarted(store);
        assertEquals(TermsOfUseStoreActivity.class.getName(), terms.getComponent().getClassName());
    }

    @Test
    public void orderHistoryOpensInTheStorePage() throws Exception {
        View menu = DoctorScreens.iconButton(root(store), R.drawable.selector_btn_quickmeun_drugstore);
        menu.performClick();
        store.popupMenu.getContentView().findViewById(id("tv_order_history")).performClick();
        DoctorScreens.idle(200);
        String url = shadowOf(DoctorProfileActivityTest.findWebView(root(store))).getLastLoadedUrl();
        // Order history starts no screen. It loads a javascript: URL into the store's web view, so
        // the last loaded URL is checked instead.
        assertTrue(url, url.startsWith("javascript:goToOrderHistory("));
    }
}
