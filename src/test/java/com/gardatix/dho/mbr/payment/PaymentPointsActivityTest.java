/*
 * Robolectric tests of buying points with a card. Each test reaches PaymentPointsActivity through
 * More and Buy points in MyAccountActivity, picks a package and taps the Visa icon. MoreRoutes
 * records each checkout order as JSON with its endpoint, fields, checkout_url, result_url and
 * status. The tests play the billing page by calling the WebView client's onPageStarted with the
 * result_url and then MoreScreens.answerPageType. The outcome is read from the screen's result,
 * its toast or dialog, and the server's account list.
 */
package com.gardatix.dho.mbr.payment;

import static com.gardatix.dho.mbr.activity.MoreScreens.later;
import static com.gardatix.dho.mbr.activity.MoreScreens.openFromMore;
import static com.gardatix.dho.mbr.activity.MoreScreens.start;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MoreScreens;
import com.gardatix.dho.mbr.activity.billing.MyAccountActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MoreRoutes;
import unnamed.CurrencyManager;
import unnamed.MyAccountBinding;
import unnamed.SharedPrefs;

/** Paying for a chosen points package with a card; the billing stand-in answers unpaid (a test may set it paid). */
@RunWith(RobolectricTestRunner.class)
public class PaymentPointsActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        // CurrencyManager's fields are static, so a currency or conversion list left by an earlier
        // test would otherwise carry into this one.
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        CurrencyManager.currentCurrency = null;
        CurrencyManager.conversionList.clear();
    }

    /** The payment screen of the 400-point package, chosen under More, Buy points. */
    private PaymentPointsActivity buy400Points() {
        MyAccountActivity account = (MyAccountActivity) openFromMore(R.id.viewBuyPoints);
        MyAccountBinding ui = (MyAccountBinding) account.getBinding();
        // A package is chosen only once currencyPopup is set.
        waitUntil("currencies", () -> account.currencyPopup != null);
        ui.viewPoint400.performClick();
        later();
        ui.buyPoint.performClick();
        // The account screen starts the payment screen, and start builds it from that intent.
        return (PaymentPointsActivity) start(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void cardCheckoutOfAPackageComesBackUnpaidAndTheBalanceStays() throws Exception {
        PaymentPointsActivity pay = buy400Points();
        assertTrue(texts(pay).toString(), texts(pay).contains(pay.getString(R.string.STR_BUY_POINT_ACTIVITY_PAYMENT_METHODS)));

        pay.findViewById(R.id.ivVisa).performClick();
        waitUntil("the checkout page", () -> pay.findViewById(R.id.webViewFormData).getVisibility() == View.VISIBLE);
        assertTrue(texts(pay).contains(pay.getString(R.string.STR_PAYMENT_WITH_VISA)));
        // The Visa tap made one order, read as the first.
        JsonObject order = MoreRoutes.orders.get(0);
        assertEquals(MoreRoutes.CHECKOUT_CARD, order.get("endpoint").getAsString());
        // The fields carry the 400 points chosen and the currency USD.
        assertEquals("400", order.getAsJsonObject("fields").get("point").getAsString());
        assertEquals("USD", order.getAsJsonObject("fields").get("currency").getAsString());
        WebView page = pay.findViewById(R.id.webViewFormData);
        // The WebView loads the order's checkout_url.
        assertEquals(order.get("checkout_url").getAsString(), shadowOf(page).getLastLoadedUrl());

        // the billing page ends where the stand-in sends it: unpaid
        assertEquals("unpaid", order.get("status").getAsString());
        String result = order.get("result_url").getAsString();
        // onPageStarted with the result url plays the page's move to it, after which blockedState
        // is 8 on the failure page.
        shadowOf(page).getWebViewClient().onPageStarted(page, result, null);
        assertEquals(8, pay.blockedState);
        // Back is ignored there, since isFinishing stays false.
        pay.onBackPressed();
        assertFalse("the failure page can't be left with back", pay.isFinishing());
        // the failure page's script tells its type, which closes the checkout with no result
        MoreScreens.answerPageType(page, result);
        waitUntil("the checkout to close", pay::isFinishing);
        // The result is anything but RESULT_OK, and the member's balance on the server stays at
        // 100.
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(100, member().get("balance").getAsInt());
    }

    @Test
    public void paidCardCheckoutEndsOnTheSuccessPageWhoseTypeClosesItWithTheSuccessShown() throws Exception {
        // paid is a static of MoreRoutes, set before the screens start so this test's order is
        // paid.
        MoreRoutes.paid = true; // only a test sets the billing stand-in to paid
        PaymentPointsActivity pay = buy400Points();
        pay.findViewById(R.id.ivVisa).performClick();
        // Waits for the order and then for the page to load its checkout_url before playing the
        // move to the result page.
        waitUntil("the checkout", () -> MoreRoutes.orders.size() == 1);
        WebView page = pay.findViewById(R.id.webViewFormData);
        String checkout = MoreRoutes.orders.get(0).get("checkout_url").getAsString();
        waitUntil("the checkout page", () -> checkout.equals(shadowOf(page).getLastLoadedUrl()));
        String result = MoreRoutes.orders.get(0).get("result_url").getAsString();
        shadowOf(page).getWebViewClient().onPageStarted(page, result, null);
        MoreScreens.answerPageType(page, result);
        waitUntil("the checkout to close", pay::isFinishing);
        // The paid run closes with the success toast.
        assertEquals(pay.getString(R.string.STR_TOAST_SUCCESS), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageThatWouldPassTheBalanceLimitIsRefusedWithTheLimitShown() {
        MyAccountActivity account = (MyAccountActivity) openFromMore(R.id.viewBuyPoints);
        MyAccountBinding ui = (MyAccountBinding) account.getBinding();
        waitUntil("currencies", () -> account.currencyPopup != null);
        ui.viewPoint2000.performClick();
        later();
        ui.buyPoint.performClick();
        // The intent is kept so the payment screen's result can be handed back to the account
        // screen below.
        Intent intent = shadowOf(account).getNextStartedActivity();
        PaymentPointsActivity pay = (PaymentPointsActivity) start(intent);
        pay.findViewById(R.id.ivVisa).performClick();
        // 100 + 2000 points is over the member's limit of 2000: no checkout, the screen closes
        waitUntil("the checkout to be refused", pay::isFinishing);
        // No order is made; the screen closes with RESULT_OK and error code 982, and the default
        // -1 would show the extra was missing.
        assertEquals(0, MoreRoutes.orders.size());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(982, shadowOf(pay).getResultIntent().getIntExtra("bundle.extra.error_code", -1));

        // receiveResult delivers the result to the account screen, which then shows the limit
        // dialog with "2000" in its text.
        shadowOf(account).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        MoreScreens.idle();
        android.app.Dialog limit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertTrue(texts(limit.getWindow().getDecorView()).toString(), texts(limit.getWindow().getDecorView()).contains(
                account.getString(R.string.STR_BALANCE_WILL_EXCEED_UPPER_LIMIT_CHECK_BEFORE_PURCHASE, "2000")));
    }

    private com.google.gson.JsonObject member() {
        // Finds the seeded member in the server's account list by email and fails the test if it
        // is absent.
        for (com.google.gson.JsonElement a : server.server.accountList()) {
            if ("member@example.com".equals(a.getAsJsonObject().get("email").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no seed member");
    }
}
