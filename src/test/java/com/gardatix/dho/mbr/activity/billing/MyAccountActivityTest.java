/*
 * Exercises the member's account screen against a per-test server (ServerRule). On the points side
 * it covers the currency popup, choosing a package, and the intent handed to
 * PaymentPointsActivity. On the statement side it covers HistoryBillingMyAccActivity for this
 * month or a date range, with paging, the conversion popups and the empty state. Before each test
 * the member signs in, a profile flag is stored, and CurrencyManager's static currency and
 * conversion list are reset. Every test reaches the screen through openBuyPoints, which waits for
 * the balance and the currency popup.
 */
package com.gardatix.dho.mbr.activity.billing;

import static com.gardatix.dho.mbr.activity.MoreScreens.idle;
import static com.gardatix.dho.mbr.activity.MoreScreens.next;
import static com.gardatix.dho.mbr.activity.MoreScreens.openFromMore;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MoreScreens;
import com.gardatix.dho.mbr.payment.PaymentPointsActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.MoreRoutes;
import unnamed.BillingHistoryAdapter;
import unnamed.ConversionParams;
import unnamed.CurrencyManager;
import unnamed.MyAccountBinding;
import unnamed.SharedPrefs;

/** Choosing a points package (balance in another currency) and reading the statement. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    /**
     * A fresh server for each test; its per-route call counters are read to check how many
     * statement pages were requested.
     */
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        // CurrencyManager keeps the chosen currency and the rates in statics that outlive one
        // test, so a currency picked earlier would otherwise become the starting one here.
        CurrencyManager.currentCurrency = null;
        CurrencyManager.conversionList.clear();
    }

    /**
     * getBinding returns a general type; the cast exposes the account layout's typed views.
     */
    private static MyAccountBinding ui(MyAccountActivity a) {
        return (MyAccountBinding) a.getBinding();
    }

    private static MyAccountActivity openBuyPoints() {
        MyAccountActivity account = (MyAccountActivity) openFromMore(R.id.viewBuyPoints);
        // The balance and currency list come from the server asynchronously, so the screen is
        // usable only once the popup exists and the points text is non-empty.
        waitUntil("balance and currencies", () -> account.currencyPopup != null && ui(account).point.getText().length() > 0);
        return account;
    }

    @Test
    public void pointsPackageIsChosenWithTheBalanceInAnotherCurrencyAndReachesCheckout() {
        MyAccountActivity account = openBuyPoints();
        // balance 100 points; the first JPY rate (150) is the starting currency
        assertEquals(account.moneyFormat.format(100), ui(account).point.getText().toString());
        // the first USD or JPY rate of the table (USD, rate 1) is the starting currency
        assertEquals("USD", ui(account).typeCurrency.getText().toString());
        // The conversion equals the balance because the starting currency's rate is 1: 100 × 1 =
        // 100.
        assertEquals(account.moneyFormat.format(100), ui(account).conversion.getText().toString());
        // The 200-point package is labelled with the formatted 200 followed by the starting
        // currency.
        assertTrue(texts(account).contains(account.moneyFormat.format(200) + " USD"));

        // the user picks JPY in the currency list; the choice is kept for the member
        ui(account).currency.performClick();
        // The popup's list is taken from its content view; position 1 of its adapter is the row
        // whose currency is then asserted to be JPY.
        ListView currencies = account.currencyPopup.getContentView().findViewById(R.id.lvCurrency);
        // The row view is built through the adapter and its currency text clicked, which does what
        // a tap on that row does.
        currencies.getAdapter().getView(1, null, currencies).findViewById(R.id.tvCurrency).performClick();
        idle();
        assertEquals("JPY", ui(account).typeCurrency.getText().toString());
        // With the balance of 100 and the JPY rate of 150, the conversion shows 100 × 150 = 15000.
        assertEquals(account.moneyFormat.format(15000), ui(account).conversion.getText().toString());
        // The value saved in preferences under this key must mention the picked currency, so the
        // choice survives for the member.
        assertTrue(SharedPrefs.getString("1001currency_entity", "").contains("JPY"));

        // no package chosen: buying is refused
        ui(account).buyPoint.performClick();
        // The refusal is only a toast; no activity is started at this point.
        assertEquals(account.getString(R.string.STR_BILLING_TOAST_SELECT_POINT_VIEW_STATEMENT), ShadowToast.getTextOfLatestToast());
        MoreScreens.later();
        ui(account).viewPoint200.performClick();
        MoreScreens.later();
        ui(account).buyPoint.performClick();
        Intent checkout = shadowOf(account).getNextStartedActivity();
        assertEquals(PaymentPointsActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout receives the package's points as an int, and the balance as a double
        // compared with a delta of 0.
        assertEquals(200, checkout.getIntExtra("amount", 0));
        assertEquals(100.0, checkout.getDoubleExtra("balance", 0), 0);
        // The currency extra is read back as a Serializable, cast to ConversionParams, and its
        // currency field compared with USD.
        assertEquals("USD", ((ConversionParams) checkout.getSerializableExtra("currency")).currency);
    }

    @Test
    public void statementOfThisMonthListsItsLines() {
        MyAccountActivity account = openBuyPoints();
        // Mode 2 is the one whose currentMonth, monthFrom, monthTo and viewButton views the
        // statement tests use.
        account.switchViewMode(2);
        ui(account).currentMonth.performClick();
        HistoryBillingMyAccActivity statement = (HistoryBillingMyAccActivity) next(account);
        // LocalDate.toString is yyyy-MM-dd, so its first seven characters give the yyyy-MM month
        // the statement must have selected.
        assertEquals(LocalDate.now().toString().substring(0, 7), statement.getSelectedMonth());
        waitUntil("the statement", () -> statement.getHistoryBillingAdapter().items.size() > 0);
        // A count of exactly one shows the first page was requested once and not fetched again.
        assertEquals(1, server.server.calls.get(MoreRoutes.GET_BILLING_STATEMENT).get());
        assertFalse(statement.getHasMore());
        // Before another currency is picked, no line shows a JPY amount.
        assertFalse(texts(statement).contains("JPY"));

        // the conversion table of the toolbar opens and closes
        MoreScreens.clickIcon(statement, R.drawable.ic_conversion);
        // The first tap on the conversion icon shows its popup and the second tap hides it.
        assertTrue(statement.conversionPopupWindow.isShowing());
        MoreScreens.later();
        MoreScreens.clickIcon(statement, R.drawable.ic_conversion);
        assertFalse(statement.conversionPopupWindow.isShowing());
        MoreScreens.later();

        // the lines in another currency: the currency list of the toolbar
        MoreScreens.clickIcon(statement, R.drawable.ic_conversion_currency);
        // The currency list lives in a second popup, selectConversionPopupWindow, separate from
        // the conversion table's popup.
        ListView currencies = statement.selectConversionPopupWindow.getContentView().findViewById(R.id.lvCurrency);
        currencies.getAdapter().getView(1, null, currencies).findViewById(R.id.tvCurrency).performClick();
        idle();
        // The pick reaches the adapter's selected currency, which the lines then use.
        assertEquals("JPY", statement.getHistoryBillingAdapter().currencySelected.currency);
        View lines = statement.findViewById(R.id.lvHistory);
        // The list is measured and laid out by hand at 1080×4000 so its rows are bound and their
        // texts exist in the view tree for texts() to find.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 4000);
        // The message of this assertion is the full list of texts, so a failure shows what the
        // lines did contain.
        assertTrue(texts(statement).toString(), texts(statement).stream().anyMatch(t -> t.contains("JPY")));
    }

    /**
     * Opens the date picker of one field and confirms a day. The month is passed zero-based, so a
     * day in March is sent as 2. The OK button is found by the picker library's own id name
     * mdtp_ok, looked up at run time. The idle after the click lets the field show the chosen day.
     */
    private static void pick(MyAccountActivity account, View field, LocalDate day) {
        MoreScreens.later();
        field.performClick();
        idle();
        // The picker is found through the fragment manager by its tag, since the field's click
        // shows it as a fragment.
        DatePickerDialog picker = (DatePickerDialog) account.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getDialog().findViewById(account.getResources().getIdentifier("mdtp_ok", "id", account.getPackageName())).performClick();
        idle();
    }

    @Test
    public void dateRangeStatementNeedsBothDatesAndAnEndBeforeTheStartIsMovedToTheStart() {
        MyAccountActivity account = openBuyPoints();
        account.switchViewMode(2);
        ui(account).viewButton.performClick();
        assertEquals(account.getString(R.string.STR_BILLING_TOAST_SELECT_DATE_VIEW_STATEMENT), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, which proves the click
        // without dates stopped before opening the statement.
        assertEquals(null, shadowOf(account).getNextStartedActivity());

        // The start is 45 days back and the first end 10 days before it, which the screen must
        // clamp; the end is then moved to today.
        LocalDate start = LocalDate.now().minusDays(45);
        pick(account, ui(account).monthFrom, start);
        pick(account, ui(account).monthTo, start.minusDays(10));
        // the end may not come before the start: it is set to the start
        assertEquals(ui(account).monthFrom.getText().toString(), ui(account).monthTo.getText().toString());
        pick(account, ui(account).monthTo, LocalDate.now());

        ui(account).viewButton.performClick();
        HistoryBillingMyAccActivity statement = (HistoryBillingMyAccActivity) next(account);
        // Both days reach the statement in LocalDate's yyyy-MM-dd form.
        assertEquals(start.toString(), statement.getDateFrom());
        assertEquals(LocalDate.now().toString(), statement.getDateTo());
        waitUntil("the statement", () -> statement.getHistoryBillingAdapter().items.size() > 0);

        // two lines, one a page: scrolling to the end (a short list view) loads the second page
        assertTrue(statement.getHasMore());
        int firstPage = statement.getHistoryBillingAdapter().items.size();
        androidx.recyclerview.widget.RecyclerView lines = statement.findViewById(R.id.lvHistory);
        // A list only 10 pixels high shows fewer rows than are loaded, so scrollBy(0, 5000)
        // reaches its end and the screen asks for the next page. The call count then rising from 1
        // to 2 shows exactly one more page was loaded.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 10);
        lines.scrollBy(0, 5000);
        waitUntil("the second page", () -> statement.getHistoryBillingAdapter().items.size() > firstPage);
        assertEquals(2, server.server.calls.get(MoreRoutes.GET_BILLING_STATEMENT).get());
        assertFalse(statement.getHasMore());
    }

    @Test
    public void dateRangeWithNoLinesShowsNoDataFound() {
        MyAccountActivity account = openBuyPoints();
        account.switchViewMode(2);
        // The range runs from 400 to 300 days ago, a span for which the server returns no lines.
        pick(account, ui(account).monthFrom, LocalDate.now().minusDays(400));
        pick(account, ui(account).monthTo, LocalDate.now().minusDays(300));
        MoreScreens.later();
        ui(account).viewButton.performClick();
        HistoryBillingMyAccActivity statement = (HistoryBillingMyAccActivity) next(account);
        waitUntil("the answer", () -> "No data found.".equals(ShadowToast.getTextOfLatestToast()));
        // An empty answer swaps the list for the empty image: the image is visible and the list is
        // gone.
        assertEquals(View.VISIBLE, statement.findViewById(R.id.ivEmpty).getVisibility());
        assertEquals(View.GONE, statement.findViewById(R.id.lvHistory).getVisibility());
    }
}
