/*
 * Runs a two-mode account screen: one mode buys a points package, the other asks for an account
 * statement over a date range. loadData picks the starting mode from the intent and creates the
 * three shared calendars, and initViews wires the toolbar, buttons and six package options. Each
 * onResume registers the activity as an observer, requests the member balance, labels the last six
 * months and reloads the currency conversions that price the packages. The picker callbacks keep
 * fromDate, toDate and maxDate ordered. Balance broadcasts passed to update() refresh the shown
 * points and the converted amount. A purchase starts PaymentPointsActivity with request 111, and a
 * failed result with code 982 shows a one-button dialog.
 */
package com.gardatix.dho.mbr.activity.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.payment.PaymentPointsActivity;
import com.gardatix.dho.mbr.service.FreePPReceiver;
import com.gardatix.dho.mbr.view.CPointPaymentView;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;

import unnamed.BroadcastObservable;
import unnamed.CallbackDispatcher;
import unnamed.ConfigManager;
import unnamed.ConfirmDialog;
import unnamed.ConversionParams;
import unnamed.CurrencyConversionPopup;
import unnamed.CurrencyManager;
import unnamed.CurrencyPopup;
import unnamed.CurrencyPopupListener;
import unnamed.DateUtils;
import unnamed.DatePickerHelper;
import unnamed.FormatUtils;
import unnamed.Intrinsics;
import unnamed.MyAccountBinding;
import unnamed.ResultCallback3;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

/**
 * Observer receives balance-change intents in update(), Handler.Callback reloads the balance on
 * message 1, and DateSetListener receives the day picked in the date dialog; the fields below are
 * the state all of these share.
 */
public final class MyAccountActivity extends BaseActionBarActivity implements Observer, Handler.Callback, DatePickerHelper.DateSetListener {

    // Logical and state fields
    public Calendar fromDate;
    /**
     * Range end, paired with fromDate above; onDateSet puts it at 23:59:59 of the picked day and
     * holds it between fromDate and maxDate, while fromDate is set to 00:00:00 of its day.
     */
    public Calendar toDate;
    /**
     * Points balance, filled from the int "balance" extra in update() and widened to double;
     * refreshBalanceAmount multiplies it by currentCharge.amount.
     */
    public double balance;
    /**
     * Mode currently shown: 1 is buy points, 2 is statement; switchViewMode is the only writer
     * after loadData.
     */
    public int viewMode;
    /**
     * Mode the screen was opened in, never changed after loadData; onBackPressed compares it with
     * viewMode to decide whether back returns to buy mode or leaves.
     */
    public int viewType;

    /**
     * Upper bound for both range dates, created as the current time in loadData; opening the end
     * picker moves it to 23:59:59 of its own day, and onDateSet clamps to it.
     */
    public Calendar maxDate;
    /**
     * Holds the upper-cased local date pattern, not a currency; it is the placeholder text of both
     * date labels and, compared with their text, tells whether a date has been chosen yet.
     */
    public String currencyCode;

    /**
     * Conversion entry found in the loaded list by equality with ConversionParams(0); its amount
     * prices the six packages and it is sent to the payment screen as "currency".
     */
    public ConversionParams selectedRate;
    /**
     * Current conversion from CurrencyManager; its amount converts the balance, its currency names
     * the shown currency, and it is sent to the statement screen.
     */
    public ConversionParams currentCharge;

    /**
     * Chosen package size in points; zero or below means nothing chosen and the buy button shows a
     * toast. loadData and switchViewMode(1) reset it to DEFAULT_CODE.
     */
    public int selectedPoints = -1;
    /**
     * Formatter for balance, converted amount and package prices; null until loadData runs, and
     * the null checks before use throw if it is still null.
     */
    public DecimalFormat moneyFormat;

    /**
     * Which date the picker writes: 10 for start, 11 for end. onClick sets it before
     * showDatePicker, and onDateSet reads it, so both must agree.
     */
    public int datePickerTarget = 10;
    /**
     * Turns true the first time the end label is tapped and is never set back to false here; from
     * then on a picked start date is clamped to toDate instead of maxDate.
     */
    public boolean isEndDateMode;

    public int pendingRequest;

    // Popup widget references
    public CurrencyPopup currencyPopup;
    /**
     * Built only after currencies load in onSuccess, so the toolbar button that toggles it does
     * nothing until then.
     */
    public CurrencyConversionPopup paymentMethodPicker;

    /**
     * Holds the limit dialog from onResultReceived; kept so a later result can dismiss it before
     * showing a new one.
     */
    public ConfirmDialog progressDialog;

    /**
     * Zero, used both as "no package selected" and as the default when a balance intent has no
     * "balance" extra.
     */
    public static final int DEFAULT_CODE = 0;

    // Shifts the calendar by the given months, shows it in the label and tags the label with month and year.
    public static void bindMonthLabel(Calendar calendar, int monthOffset, CTextView view, SimpleDateFormat format) {
        // The caller's calendar is changed in place, so repeated calls
        // with -1 walk back one month each, which onResume relies on.
        calendar.add(Calendar.MONTH, monthOffset);
        view.setText(format.format(calendar.getTime()));
        // Calendar months count from 0: for a calendar in March the tag gets month "2".
        String month = String.valueOf(calendar.get(Calendar.MONTH));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        Intrinsics.checkNotNullParameter(month, "month");
        Intrinsics.checkNotNullParameter(year, "year");
        // The tag keeps month and year as plain values beside the display text, whose format
        // varies by locale.
        MonthYear tag = new MonthYear();
        tag.month = month;
        tag.year = year;
        view.setTag(tag);
    }

    /**
     * Hands the base class this activity as its instance.
     */
    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Inflates the layout and looks up every required child in turn; any missing one aborts with
     * an exception naming it. Several views (cl_month, cl_search, cl_type_payment, iv_spinner,
     * iv_transfer and a few labels) are only checked for presence and not passed to the binding,
     * yet removing them from the layout still makes this method throw.
     */
    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and no attach; the root is later cast to LinearLayout, so the
        // layout's root must stay one.
        View inflatedRoot = getLayoutInflater().inflate(R.layout.activity_my_account, null, false);
        // resId is reassigned before each lookup so that after a failed lookup it holds the id of
        // the first missing view.
        int resId = R.id.cl_month;
        ConstraintLayout clMonth = ViewBindings.findChildViewById(inflatedRoot, R.id.cl_month);
        if (clMonth != null) {
            resId = R.id.cl_search;
            ConstraintLayout clType = ViewBindings.findChildViewById(inflatedRoot, R.id.cl_search);
            if (clType != null) {
                resId = R.id.cl_type_payment;
                ConstraintLayout clTypePayment = ViewBindings.findChildViewById(inflatedRoot, R.id.cl_type_payment);
                if (clTypePayment != null) {
                    resId = R.id.grAccountStatement;
                    Group accountStatementGroup = ViewBindings.findChildViewById(inflatedRoot, R.id.grAccountStatement);
                    if (accountStatementGroup != null) {
                        resId = R.id.grBuyPoint;
                        Group buyPointGroup = ViewBindings.findChildViewById(inflatedRoot, R.id.grBuyPoint);
                        if (buyPointGroup != null) {
                            resId = R.id.iv_spinner;
                            ImageView ivSpinner = ViewBindings.findChildViewById(inflatedRoot, R.id.iv_spinner);
                            if (ivSpinner != null) {
                                resId = R.id.iv_transfer;
                                ImageView ivTransfer = ViewBindings.findChildViewById(inflatedRoot, R.id.iv_transfer);
                                if (ivTransfer != null) {
                                    resId = R.id.toolBar;
                                    View toolBarContainer = ViewBindings.findChildViewById(inflatedRoot, R.id.toolBar);
                                    if (toolBarContainer != null) {
                                        // The toolbar include is wrapped in its own binding and
                                        // handed to MyAccountBinding as a unit.
                                        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarContainer);
                                        resId = R.id.tv_account_statement;
                                        CTextView tvAccountStatement = ViewBindings.findChildViewById(inflatedRoot, R.id.tv_account_statement);
                                        if (tvAccountStatement != null) {
                                            resId = R.id.tv_account_statement_by_date;
                                            CTextView tvAccountStatementByDate = ViewBindings.findChildViewById(inflatedRoot, R.id.tv_account_statement_by_date);
                                            if (tvAccountStatementByDate != null) {
                                                resId = R.id.tvBuyPoint;
                                                CTextView tvBuyPoint = ViewBindings.findChildViewById(inflatedRoot, R.id.tvBuyPoint);
                                                if (tvBuyPoint != null) {
                                                    resId = R.id.tv_buy_points_label;
                                                    CTextView tvBuyPointsLabel = ViewBindings.findChildViewById(inflatedRoot, R.id.tv_buy_points_label);
                                                    if (tvBuyPointsLabel != null) {
                                                        resId = R.id.tvConversion;
                                                        CTextView tvConversion = ViewBindings.findChildViewById(inflatedRoot, R.id.tvConversion);
                                                        if (tvConversion != null) {
                                                            resId = R.id.tvCurrency;
                                                            CTextView tvCurrency = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrency);
                                                            if (tvCurrency != null) {
                                                                resId = R.id.tv_currency;
                                                                CTextView tvCurrencyLabel = ViewBindings.findChildViewById(inflatedRoot, R.id.tv_currency);
                                                                if (tvCurrencyLabel != null) {
                                                                    resId = R.id.tvCurrentMonth;
                                                                    CTextView tvCurrentMonth = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrentMonth);
                                                                    if (tvCurrentMonth != null) {
                                                                        resId = R.id.tvCurrentMonth1;
                                                                        CTextView tvCurrentMonth1 = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrentMonth1);
                                                                        if (tvCurrentMonth1 != null) {
                                                                            resId = R.id.tvCurrentMonth2;
                                                                            CTextView tvCurrentMonth2 = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrentMonth2);
                                                                            if (tvCurrentMonth2 != null) {
                                                                                resId = R.id.tvCurrentMonth3;
                                                                                CTextView tvCurrentMonth3 = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrentMonth3);
                                                                                if (tvCurrentMonth3 != null) {
                                                                                    resId = R.id.tvCurrentMonth4;
                                                                                    CTextView tvCurrentMonth4 = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrentMonth4);
                                                                                    if (tvCurrentMonth4 != null) {
                                                                                        resId = R.id.tvCurrentMonth5;
                                                                                        CTextView tvCurrentMonth5 = ViewBindings.findChildViewById(inflatedRoot, R.id.tvCurrentMonth5);
                                                                                        if (tvCurrentMonth5 != null) {
                                                                                            resId = R.id.tv_dash;
                                                                                            CTextView tvDash = ViewBindings.findChildViewById(inflatedRoot, R.id.tv_dash);
                                                                                            if (tvDash != null) {
                                                                                                resId = R.id.tvMonthFrom;
                                                                                                CTextView tvMonthFrom = ViewBindings.findChildViewById(inflatedRoot, R.id.tvMonthFrom);
                                                                                                if (tvMonthFrom != null) {
                                                                                                    resId = R.id.tvMonthTo;
                                                                                                    CTextView tvMonthTo = ViewBindings.findChildViewById(inflatedRoot, R.id.tvMonthTo);
                                                                                                    if (tvMonthTo != null) {
                                                                                                        resId = R.id.tvPoint;
                                                                                                        CTextView tvPoint = ViewBindings.findChildViewById(inflatedRoot, R.id.tvPoint);
                                                                                                        if (tvPoint != null) {
                                                                                                            resId = R.id.tv_point_label;
                                                                                                            CTextView tvPointLabel = ViewBindings.findChildViewById(inflatedRoot, R.id.tv_point_label);
                                                                                                            if (tvPointLabel != null) {
                                                                                                                resId = R.id.tvTypeCurrency;
                                                                                                                CTextView tvTypeCurrency = ViewBindings.findChildViewById(inflatedRoot, R.id.tvTypeCurrency);
                                                                                                                if (tvTypeCurrency != null) {
                                                                                                                    resId = R.id.tvView;
                                                                                                                    CTextView tvView = ViewBindings.findChildViewById(inflatedRoot, R.id.tvView);
                                                                                                                    if (tvView != null) {
                                                                                                                        resId = R.id.v_background_top;
                                                                                                                        View vBackgroundTop = ViewBindings.findChildViewById(inflatedRoot, R.id.v_background_top);
                                                                                                                        if (vBackgroundTop != null) {
                                                                                                                            resId = R.id.v_bottom_conversion;
                                                                                                                            View vBottomConversion = ViewBindings.findChildViewById(inflatedRoot, R.id.v_bottom_conversion);
                                                                                                                            if (vBottomConversion != null) {
                                                                                                                                resId = R.id.viewPoint100;
                                                                                                                                CPointPaymentView vPoint100 = ViewBindings.findChildViewById(inflatedRoot, R.id.viewPoint100);
                                                                                                                                if (vPoint100 != null) {
                                                                                                                                    resId = R.id.viewPoint1000;
                                                                                                                                    CPointPaymentView vPoint1000 = ViewBindings.findChildViewById(inflatedRoot, R.id.viewPoint1000);
                                                                                                                                    if (vPoint1000 != null) {
                                                                                                                                        resId = R.id.viewPoint200;
                                                                                                                                        CPointPaymentView vPoint200 = ViewBindings.findChildViewById(inflatedRoot, R.id.viewPoint200);
                                                                                                                                        if (vPoint200 != null) {
                                                                                                                                            resId = R.id.viewPoint2000;
                                                                                                                                            CPointPaymentView vPoint2000 = ViewBindings.findChildViewById(inflatedRoot, R.id.viewPoint2000);
                                                                                                                                            if (vPoint2000 != null) {
                                                                                                                                                resId = R.id.viewPoint400;
                                                                                                                                                CPointPaymentView vPoint400 = ViewBindings.findChildViewById(inflatedRoot, R.id.viewPoint400);
                                                                                                                                                if (vPoint400 != null) {
                                                                                                                                                    resId = R.id.viewPoint600;
                                                                                                                                                    CPointPaymentView vPoint600 = ViewBindings.findChildViewById(inflatedRoot, R.id.viewPoint600);
                                                                                                                                                    if (vPoint600 != null) {
                                                                                                                                                        // Argument order must match the MyAccountBinding
                                                                                                                                                        // constructor; reached only when every lookup above
                                                                                                                                                        // returned a view.
                                                                                                                                                        return new MyAccountBinding(
                                                                                                                                                                (LinearLayout) inflatedRoot,
                                                                                                                                                                accountStatementGroup,
                                                                                                                                                                buyPointGroup,
                                                                                                                                                                toolBar,
                                                                                                                                                                tvBuyPoint,
                                                                                                                                                                tvConversion,
                                                                                                                                                                tvCurrency,
                                                                                                                                                                tvCurrentMonth,
                                                                                                                                                                tvCurrentMonth1,
                                                                                                                                                                tvCurrentMonth2,
                                                                                                                                                                tvCurrentMonth3,
                                                                                                                                                                tvCurrentMonth4,
                                                                                                                                                                tvCurrentMonth5,
                                                                                                                                                                tvMonthFrom,
                                                                                                                                                                tvMonthTo,
                                                                                                                                                                tvPoint,
                                                                                                                                                                tvTypeCurrency,
                                                                                                                                                                tvView,
                                                                                                                                                                vBackgroundTop,
                                                                                                                                                                vBottomConversion,
                                                                                                                                                                vPoint100,
                                                                                                                                                                vPoint1000,
                                                                                                                                                                vPoint200,
                                                                                                                                                                vPoint2000,
                                                                                                                                                                vPoint400,
                                                                                                                                                                vPoint600
                                                                                                                                                        );
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; for example, if tv_dash is missing, resId
        // still holds R.id.tv_dash and the message ends with its resource name.
        String resourceName = inflatedRoot.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // Mode comes from the intent and defaults to 1 (buy points) when the extra is absent;
        // viewType keeps this starting value.
        viewMode = getIntent().getIntExtra("bundle.extra.view.type", 1);
        viewType = viewMode;

        // All three calendars start at the current time, so maxDate caps both range dates at the
        // moment the screen loaded.
        maxDate = Calendar.getInstance();
        fromDate = Calendar.getInstance();
        toDate = Calendar.getInstance();

        // The pattern is upper-cased with the default locale, e.g. "dd/MM/yyyy" becomes
        // "DD/MM/YYYY", and serves only as placeholder text.
        String localeFormat = DateUtils.INSTANCE.getLocalDatePattern(getApplicationContext());
        Locale defaultLocale = Locale.getDefault();
        String normalizedFormat = localeFormat.toUpperCase(defaultLocale);
        currencyCode = normalizedFormat;

        moneyFormat = FormatUtils.getDecimalFormat();

        // Starts with no package chosen, so the buy button refuses until an option is tapped.
        selectedPoints = DEFAULT_CODE;
    }

    /**
     * Reads currencyCode and viewMode, so it expects loadData to have run; ends by clearing
     * package highlights and showing the starting mode.
     */
    @Override
    public final void initViews() {
        Toolbar toolbar = ((MyAccountBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_MORE_BUY_POINTS);
        // Back arrow goes through onBackPressed, so from statement mode it returns to buy mode
        // when the screen was opened in buy mode.
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                MyAccountActivity.this.onBackPressed();
            }
        });
        // The picker field is null until currencies load, hence the null check before toggling.
        builder.setRightButton(R.drawable.ic_toolbar_currency, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                CurrencyConversionPopup picker = MyAccountActivity.this.paymentMethodPicker;
                if (picker != null) {
                    picker.toggle(view);
                }
            }
        });
        // Second right button enters statement mode; switchViewMode hides this button while in
        // mode 2 and shows it in mode 1.
        builder.setRight2Button(R.drawable.ic_toolbar_statement, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                MyAccountActivity.this.switchViewMode(2);
            }
        });
        toolbar.setBuilder(builder);

        ((MyAccountBinding) getBinding()).monthFrom.setText(currencyCode);
        ((MyAccountBinding) getBinding()).monthTo.setText(currencyCode);
        ((MyAccountBinding) getBinding()).currency.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).monthFrom.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).monthTo.setOnClickListener(clickListener);

        ((MyAccountBinding) getBinding()).viewButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                // Either label still showing the placeholder means that date was never picked, so
                // the statement screen is not opened.
                if (StringUtils.isSame(((MyAccountBinding) MyAccountActivity.this.getBinding()).monthFrom.getText().toString(), MyAccountActivity.this.currencyCode)
                        || StringUtils.isSame(((MyAccountBinding) MyAccountActivity.this.getBinding()).monthTo.getText().toString(), MyAccountActivity.this.currencyCode)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, MyAccountActivity.this, MyAccountActivity.this.getString(R.string.STR_BILLING_TOAST_SELECT_DATE_VIEW_STATEMENT));
                } else {
                    // Sends the current charge and both dates as year-month-day strings to the
                    // statement screen.
                    Intent intent = new Intent(MyAccountActivity.this, HistoryBillingMyAccActivity.class);
                    intent.putExtra("key.bundle.current_charge", MyAccountActivity.this.currentCharge);
                    Calendar from = MyAccountActivity.this.fromDate;
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    // Throws if fromDate is null; loadData creates it, so this needs loadData to
                    // have run.
                    Intrinsics.checkNotNull(from);
                    int fromYear = from.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so one is added: a start date in March gives
                    // fromMonth 3; field 5 below is DAY_OF_MONTH.
                    int fromMonth = from.get(Calendar.MONTH) + 1;
                    int fromDay = from.get(Calendar.DAY_OF_MONTH);
                    String fromDateStr = dateUtils.formatYearMonthDay(fromYear, fromMonth, fromDay);
                    intent.putExtra("key.bundle.time.date.from", fromDateStr);
                    Calendar to = MyAccountActivity.this.toDate;
                    Intrinsics.checkNotNull(to);
                    int toYear = to.get(Calendar.YEAR);
                    // Same conversion for the end date; toDate holds 23:59:59 of its day, but only
                    // year, month and day are sent.
                    int toMonth = to.get(Calendar.MONTH) + 1;
                    int toDay = to.get(Calendar.DAY_OF_MONTH);
                    String toDateStr = dateUtils.formatYearMonthDay(toYear, toMonth, toDay);
                    intent.putExtra("key.bundle.time.date.to", toDateStr);
                    MyAccountActivity.this.startActivity(intent);
                }
            }
        });

        ((MyAccountBinding) getBinding()).buyPoint.setClickable(true);
        ((MyAccountBinding) getBinding()).buyPoint.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                int selected = MyAccountActivity.this.selectedPoints;
                // Zero means no option tapped since the last reset, so a toast asks for a choice
                // instead of starting payment.
                if (selected <= 0) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, MyAccountActivity.this, MyAccountActivity.this.getString(R.string.STR_BILLING_TOAST_SELECT_POINT_VIEW_STATEMENT));
                } else {
                    Intent paymentIntent = new Intent(MyAccountActivity.this, PaymentPointsActivity.class);
                    // Sends the package size, the rate entry found in onSuccess (possibly null if
                    // the list had no match) and the current balance.
                    paymentIntent.putExtra("amount", MyAccountActivity.this.selectedPoints);
                    paymentIntent.putExtra("currency", MyAccountActivity.this.selectedRate);
                    paymentIntent.putExtra("balance", MyAccountActivity.this.balance);
                    // Request 111 is the code onResultReceived checks for.
                    MyAccountActivity.this.startActivityWithRequest(paymentIntent, 111);
                }
            }
        });

        ((MyAccountBinding) getBinding()).viewPoint100.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).viewPoint200.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).viewPoint400.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).viewPoint600.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).viewPoint1000.setOnClickListener(clickListener);
        ((MyAccountBinding) getBinding()).viewPoint2000.setOnClickListener(clickListener);

        // Zero matches no option, so all six are drawn unselected.
        selectPointOption(DEFAULT_CODE);
        // Shows the group for the starting mode; in mode 1 this also resets selectedPoints again.
        switchViewMode(viewMode);
    }

    @Override
    public final void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Only OK results (-1) for request 111 that carry data are handled; others are ignored.
        if (data != null && resultCode == RESULT_OK && requestCode == 111) {
            // Both extras default to -1 when missing, so an absent error code shows no dialog.
            int errorCode = data.getIntExtra("bundle.extra.error_code", -1);
            int maxAllowedPoint = data.getIntExtra("bundle.extra.limit_points", -1);

            if (errorCode == 982) { // balance would exceed the upper limit
                // Dismisses the dialog from an earlier result so only one is on screen.
                Dialog progress = progressDialog;
                if (progress != null) {
                    progress.dismiss();
                }
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(this, ((ConfirmDialog.DialogButtons) null).CONFIRM_ONE_BUTTON);
                // The limit is inserted as text into the message, e.g. a limit of 5000 shows
                // "5000".
                String message = getString(R.string.STR_BALANCE_WILL_EXCEED_UPPER_LIMIT_CHECK_BEFORE_PURCHASE, String.valueOf(maxAllowedPoint));
                builder.message = message;

                // The OK button gets a listener that runs no code of its own.
                EmptyClickListener emptyListener = new EmptyClickListener();
                builder.buttonText = R.string.STR_BTN_OK;
                builder.positiveListener = emptyListener;

                // Kept in the field so the next result can dismiss it.
                progressDialog = new ConfirmDialog(builder);
                progressDialog.show();
            }
        }
    }

    public final void setMonthClickListener(CTextView view) {
        // Each month label gets its own listener holding the label and this activity.
        view.setOnClickListener(new StatementOpenListener(view, this));
    }

    /**
     * Converted amount is balance times currentCharge.amount, e.g. balance 150 and amount 0.01
     * give 1.5, then formatted; nothing changes while currentCharge is null, before currencies
     * load.
     */
    public final void refreshBalanceAmount() {
        ConversionParams charge = currentCharge;
        if (charge != null) {
            double rawBalanceNumeric = balance;
            double conversionMultiplier = charge.amount;
            double totalValue = rawBalanceNumeric * conversionMultiplier;

            TextView conversionView = ((MyAccountBinding) getBinding()).conversion;
            NumberFormat formatter = moneyFormat;
            // Throws if loadData has not created the formatter yet.
            Intrinsics.checkNotNull(formatter);
            String formattedStr = formatter.format(totalValue);
            conversionView.setText(formattedStr);
        }
    }

    // Opens the picker on the current selection, bounded by the other date or the latest allowed date.
    public final void showDatePicker(int target) {
        // Stays null for any target other than 10 or 11, in which case no picker is shown.
        DatePickerHelper datePicker = null;

        // 10 is the start-date picker (else branch below) and 11 the end-date picker.
        if (target != 10) {
            if (target == 11) {
                Calendar to = toDate;
                Intrinsics.checkNotNull(to);
                long toTime = to.getTimeInMillis();
                Calendar maxTime = maxDate;
                Intrinsics.checkNotNull(maxTime);
                long maxInMillis = maxTime.getTimeInMillis();

                // End picker opens on maxDate if toDate lies past it, otherwise on toDate.
                if (toTime > maxInMillis) {
                    Calendar max = maxDate;
                    Intrinsics.checkNotNull(max);
                    // Fields 1, 2 and 5 are YEAR, 0-based MONTH and DAY_OF_MONTH, passed as the
                    // picker's initial day.
                    int y = max.get(Calendar.YEAR);
                    Calendar max2 = maxDate;
                    Intrinsics.checkNotNull(max2);
                    int m = max2.get(Calendar.MONTH);
                    Calendar max3 = maxDate;
                    Intrinsics.checkNotNull(max3);
                    int d = max3.get(Calendar.DAY_OF_MONTH);
                    datePicker = new DatePickerHelper(this, this, y, m, d);
                } else {
                    Calendar to2 = toDate;
                    Intrinsics.checkNotNull(to2);
                    int y2 = to2.get(Calendar.YEAR);
                    Calendar to3 = toDate;
                    Intrinsics.checkNotNull(to3);
                    int m2 = to3.get(Calendar.MONTH);
                    Calendar to4 = toDate;
                    Intrinsics.checkNotNull(to4);
                    int d2 = to4.get(Calendar.DAY_OF_MONTH);
                    datePicker = new DatePickerHelper(this, this, y2, m2, d2);
                }

                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; maxDate is moved to
                // 23:59:59 of its day in place, so onDateSet later clamps the end date to the last
                // second of that day.
                Calendar max4 = maxDate;
                Intrinsics.checkNotNull(max4);
                max4.set(Calendar.HOUR_OF_DAY, 23);

                Calendar max5 = maxDate;
                Intrinsics.checkNotNull(max5);
                max5.set(Calendar.MINUTE, 59);

                Calendar max6 = maxDate;
                Intrinsics.checkNotNull(max6);
                max6.set(Calendar.SECOND, 59);

                // The start label is trimmed and compared with the placeholder; when it differs, a
                // start date has been picked.
                String localCode = currencyCode;
                String fromStr = ((MyAccountBinding) getBinding()).monthFrom.getText().toString();
                String strippedFrom = StringUtils.trim(fromStr).toString();
                if (!Intrinsics.areEqual(localCode, strippedFrom)) {
                    Calendar from = fromDate;
                    Intrinsics.checkNotNull(from);
                    long fromTime = from.getTimeInMillis();
                    // The helper's calendar is overwritten with fromDate's time and handed to the
                    // dialog.
                    Calendar dialogCal = datePicker.calendar;
                    dialogCal.setTimeInMillis(fromTime);

                    DatePickerDialog dialog = datePicker.dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.setMinDate(dialogCal);
                }

                // The end picker's bound is maxDate's time, after the 23:59:59 adjustment above.
                Calendar max7 = maxDate;
                Intrinsics.checkNotNull(max7);
                long maxTimeMillis = max7.getTimeInMillis();
                datePicker.setMaxDate(maxTimeMillis);
            }
        } else {
            // Start picker opens on toDate if fromDate lies past it, otherwise on fromDate.
            Calendar from2 = fromDate;
            Intrinsics.checkNotNull(from2);
            long fromTime2 = from2.getTimeInMillis();

            Calendar to5 = toDate;
            Intrinsics.checkNotNull(to5);
            long toTime2 = to5.getTimeInMillis();

            if (fromTime2 > toTime2) {
                Calendar to6 = toDate;
                Intrinsics.checkNotNull(to6);
                int y3 = to6.get(Calendar.YEAR);
                Calendar to7 = toDate;
                Intrinsics.checkNotNull(to7);
                int m3 = to7.get(Calendar.MONTH);
                Calendar to8 = toDate;
                Intrinsics.checkNotNull(to8);
                int d3 = to8.get(Calendar.DAY_OF_MONTH);
                datePicker = new DatePickerHelper(this, this, y3, m3, d3);
            } else {
                Calendar from3 = fromDate;
                Intrinsics.checkNotNull(from3);
                int y4 = from3.get(Calendar.YEAR);
                Calendar from4 = fromDate;
                Intrinsics.checkNotNull(from4);
                int m4 = from4.get(Calendar.MONTH);
                Calendar from5 = fromDate;
                Intrinsics.checkNotNull(from5);
                int d4 = from5.get(Calendar.DAY_OF_MONTH);
                datePicker = new DatePickerHelper(this, this, y4, m4, d4);
            }

            // The start picker's bound is toDate.
            Calendar to9 = toDate;
            Intrinsics.checkNotNull(to9);
            long toTimeMillis = to9.getTimeInMillis();
            datePicker.setMaxDate(toTimeMillis);
        }

        // Null only when the target was neither 10 nor 11.
        if (datePicker != null) {
            datePicker.show();
        }
    }

    /**
     * Mode 1 shows the buy group and second toolbar button and hides the statement group (0 is
     * VISIBLE, 8 is GONE); any other value shows statement mode and stores 2, so switchViewMode(5)
     * acts like switchViewMode(2).
     */
    public final void switchViewMode(int viewMode) {
        this.viewMode = viewMode;
        if (viewMode == 1) {
            ((MyAccountBinding) getBinding()).toolBar.toolbar.setTittleLeft(getString(R.string.STR_MORE_BUY_POINTS));
            ((MyAccountBinding) getBinding()).toolBar.toolbar.setVisibilityBtnRight2(View.VISIBLE);
            ((MyAccountBinding) getBinding()).buyPointGroup.setVisibility(View.VISIBLE);
            ((MyAccountBinding) getBinding()).accountStatementGroup.setVisibility(View.GONE);
            this.viewMode = 1;
            // Entering buy mode always drops the previous package choice and its highlight.
            selectedPoints = DEFAULT_CODE;
            selectPointOption(DEFAULT_CODE);
        } else {
            ((MyAccountBinding) getBinding()).toolBar.toolbar.setTittleLeft(getString(R.string.STR_BUY_POINT_ACTIVITY_PAYMENT));
            ((MyAccountBinding) getBinding()).toolBar.toolbar.setVisibilityBtnRight2(View.GONE);
            ((MyAccountBinding) getBinding()).accountStatementGroup.setVisibility(View.VISIBLE);
            ((MyAccountBinding) getBinding()).buyPointGroup.setVisibility(View.GONE);
            this.viewMode = 2;
        }
    }

    /**
     * Stores the charge before refreshBalanceAmount, which reads it; then shows the balance, the
     * converted amount and the currency name in two labels.
     */
    public final void applyCharge(ConversionParams param) {
        currentCharge = param;

        TextView pointView = ((MyAccountBinding) getBinding()).point;
        NumberFormat formatter = moneyFormat;
        Intrinsics.checkNotNull(formatter);
        // The points label uses the same money formatter as the converted amount.
        String pointStr = formatter.format(balance);
        pointView.setText(pointStr);

        refreshBalanceAmount();

        TextView tvTypeCurrency = ((MyAccountBinding) getBinding()).typeCurrency;
        CurrencyManager manager = CurrencyManager.instance;
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // The display name comes from CurrencyManager by param.currency; the same name is written
        // to both currency labels.
        String currencyName = manager.getCurrencyName(context, param.currency);
        tvTypeCurrency.setText(currencyName);

        TextView tvCurrency = ((MyAccountBinding) getBinding()).currency;
        CurrencyManager manager2 = CurrencyManager.instance;
        Context context2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");
        String currencyName2 = manager2.getCurrencyName(context2, param.currency);
        tvCurrency.setText(currencyName2);
    }

    /**
     * Only the exact sizes 100, 200, 400, 600, 1000 and 2000 highlight a view: that view gets the
     * primary color and the other five the secondary; any other value, such as 0, leaves all six
     * secondary.
     */
    public final void selectPointOption(int pointVal) {
        switch (pointVal) {
            case 100:
                ((MyAccountBinding) getBinding()).viewPoint100.applyPrimaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applySecondaryColor();
                break;
            case 200:
                ((MyAccountBinding) getBinding()).viewPoint100.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applyPrimaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applySecondaryColor();
                break;
            case 400:
                ((MyAccountBinding) getBinding()).viewPoint100.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applyPrimaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applySecondaryColor();
                break;
            case 600:
                ((MyAccountBinding) getBinding()).viewPoint100.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applyPrimaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applySecondaryColor();
                break;
            case 1000:
                ((MyAccountBinding) getBinding()).viewPoint100.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applyPrimaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applySecondaryColor();
                break;
            case 2000:
                ((MyAccountBinding) getBinding()).viewPoint100.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applyPrimaryColor();
                break;
            default:
                ((MyAccountBinding) getBinding()).viewPoint100.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint200.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint400.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint600.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint1000.applySecondaryColor();
                ((MyAccountBinding) getBinding()).viewPoint2000.applySecondaryColor();
                break;
        }
    }

    /**
     * Message 1 starts the same balance request as onResume; every message, handled or not,
     * returns true.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.what == 1) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            CallbackDispatcher callback = new CallbackDispatcher(this, 25);
            configManager.getMemberBalance(this, callback, false);
            Unit unit = Unit.INSTANCE;
        }
        return true;
    }

    /**
     * month arrives 0-based, as Calendar.set expects; datePickerTarget decides whether the day
     * goes to fromDate or toDate.
     */
    @Override
    public final void onDateSet(int year, int month, int day) {
        if (datePickerTarget == 10) {
            Calendar from = fromDate;
            Intrinsics.checkNotNull(from);
            // Start dates begin at 00:00:00 of the picked day.
            from.set(year, month, day, 0, 0, 0);

            // Once the end label has been used, a start past toDate is pulled back to toDate, e.g.
            // toDate the 10th 23:59:59 and a pick of the 15th leave fromDate at the 10th 23:59:59.
            if (isEndDateMode) {
                Calendar from2 = fromDate;
                Intrinsics.checkNotNull(from2);
                long fromTime = from2.getTimeInMillis();
                Calendar to = toDate;
                Intrinsics.checkNotNull(to);
                long toTime = to.getTimeInMillis();

                if (fromTime > toTime) {
                    Calendar from3 = fromDate;
                    Intrinsics.checkNotNull(from3);
                    Calendar to2 = toDate;
                    Intrinsics.checkNotNull(to2);
                    long toTimeMillis = to2.getTimeInMillis();
                    from3.setTimeInMillis(toTimeMillis);
                }
            } else {
                Calendar from4 = fromDate;
                Intrinsics.checkNotNull(from4);
                long fromTime2 = from4.getTimeInMillis();
                Calendar max = maxDate;
                Intrinsics.checkNotNull(max);
                long maxTime = max.getTimeInMillis();

                if (fromTime2 > maxTime) {
                    Calendar from5 = fromDate;
                    Intrinsics.checkNotNull(from5);
                    Calendar max2 = maxDate;
                    Intrinsics.checkNotNull(max2);
                    long maxTimeMillis = max2.getTimeInMillis();
                    from5.setTimeInMillis(maxTimeMillis);
                }
            }

            // The label is written after clamping, so it shows the stored start date, not
            // necessarily the picked one.
            TextView monthFromView = ((MyAccountBinding) getBinding()).monthFrom;
            Context context = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");

            Calendar from6 = fromDate;
            Intrinsics.checkNotNull(from6);
            long fromDateMillis = from6.getTimeInMillis();

            String formattedDate = DateUtils.INSTANCE.formatMillisToLocalDate(context, fromDateMillis);
            monthFromView.setText(formattedDate);
        } else {
            Calendar to3 = toDate;
            Intrinsics.checkNotNull(to3);
            // End dates are placed at 23:59:59 of the picked day.
            to3.set(year, month, day, 23, 59, 59);

            Calendar to4 = toDate;
            Intrinsics.checkNotNull(to4);
            long toTime2 = to4.getTimeInMillis();
            Calendar max3 = maxDate;
            Intrinsics.checkNotNull(max3);
            long maxTime2 = max3.getTimeInMillis();

            // Capped at maxDate first; only if under the cap is it raised to fromDate, e.g.
            // fromDate the 20th 00:00:00 and a pick of the 18th leave toDate at the 20th 00:00:00.
            if (toTime2 > maxTime2) {
                Calendar to5 = toDate;
                Intrinsics.checkNotNull(to5);
                Calendar max4 = maxDate;
                Intrinsics.checkNotNull(max4);
                long maxTimeMillis2 = max4.getTimeInMillis();
                to5.setTimeInMillis(maxTimeMillis2);
            } else {
                Calendar to6 = toDate;
                Intrinsics.checkNotNull(to6);
                long toTime3 = to6.getTimeInMillis();
                Calendar from7 = fromDate;
                Intrinsics.checkNotNull(from7);
                long fromTime3 = from7.getTimeInMillis();

                if (toTime3 < fromTime3) {
                    Calendar to7 = toDate;
                    Intrinsics.checkNotNull(to7);
                    Calendar from8 = fromDate;
                    Intrinsics.checkNotNull(from8);
                    long fromTimeMillis = from8.getTimeInMillis();
                    to7.setTimeInMillis(fromTimeMillis);
                }
            }

            // The label shows the stored end date after clamping.
            TextView monthToView = ((MyAccountBinding) getBinding()).monthTo;
            Context context2 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");

            Calendar to8 = toDate;
            Intrinsics.checkNotNull(to8);
            long toDateMillis = to8.getTimeInMillis();

            String formattedToDate = DateUtils.INSTANCE.formatMillisToLocalDate(context2, toDateMillis);
            monthToView.setText(formattedToDate);
        }
    }

    @Override
    public final void onBackPressed() {
        // Opened in buy mode and now in statement mode: back returns to buy mode; opened in
        // statement mode, back leaves the screen.
        if (viewType == 1 && viewMode == 2) {
            switchViewMode(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Picks the action by the clicked view's id.
        int clickedId = view.getId();

        if (clickedId == ((MyAccountBinding) getBinding()).monthTo.getId()) {
            // The end label turns isEndDateMode on permanently and sets target 11 before opening
            // the picker, so onDateSet writes toDate.
            isEndDateMode = true;
            datePickerTarget = 11;
            showDatePicker(11);
        } else if (clickedId == ((MyAccountBinding) getBinding()).monthFrom.getId()) {
            // Target 10 makes onDateSet write fromDate.
            datePickerTarget = 10;
            showDatePicker(10);
        } else if (clickedId == ((MyAccountBinding) getBinding()).currency.getId()) {
            CurrencyPopup popup = currencyPopup;
            // The popup is null until currencies load, so taps before then do nothing.
            if (popup != null) {
                TextView currencyTv = ((MyAccountBinding) getBinding()).currency;
                popup.toggle(currencyTv);
            }
        } else if (clickedId == R.id.viewPoint100) {
            // Each option stores its size, which the buy button sends as "amount", then highlights
            // itself.
            selectedPoints = 100;
            selectPointOption(100);
        } else if (clickedId == R.id.viewPoint200) {
            selectedPoints = 200;
            selectPointOption(200);
        } else if (clickedId == R.id.viewPoint400) {
            selectedPoints = 400;
            selectPointOption(400);
        } else if (clickedId == R.id.viewPoint600) {
            selectedPoints = 600;
            selectPointOption(600);
        } else if (clickedId == R.id.viewPoint1000) {
            selectedPoints = 1000;
            selectPointOption(1000);
        } else if (clickedId == R.id.viewPoint2000) {
            selectedPoints = 2000;
            selectPointOption(2000);
        }
    }

    @Override
    public final void onPause() {
        // Undoes the observer registration made in onResume.
        super.onPause();
        BroadcastObservable relay = FreePPReceiver.broadcastRelay;
        FreePPReceiver.ObserverHub hub = null;
        hub.unregisterObserver(this);
    }

    @Override
    public final void onResume() {
        // Registers for balance broadcasts, shows the known charge, requests the balance, labels
        // the months and reloads currencies.
        super.onResume();
        BroadcastObservable relay = FreePPReceiver.broadcastRelay;
        FreePPReceiver.ObserverHub hub = null;
        hub.registerObserver(this);

        Locale.getDefault().getCountry();
        // Re-applies the charge kept from an earlier load so the labels are filled before the
        // reload finishes.
        ConversionParams chargeVal = currentCharge;
        if (chargeVal != null) {
            applyCharge(chargeVal);
        }

        // A progress indicator is shown while the balance request runs.
        BaseActionBarActivity.showProgress(this, "");
        ConfigManager configManager = ConfigManager.INSTANCE;
        CallbackDispatcher callback = new CallbackDispatcher(this, 25);
        configManager.getMemberBalance(this, callback, false);
        Unit unit = Unit.INSTANCE;

        // One calendar is shared by all six bindMonthLabel calls, which each change it.
        Calendar today = Calendar.getInstance();
        DateUtils dateUtils = DateUtils.INSTANCE;
        Context ctx1 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx1, "getApplicationContext(...)");

        // The day part is removed to get a month pattern: "dd/MM/yyyy" loses "dd/" and becomes
        // "MM/yyyy", and "yyyy/MM/dd" loses "/dd" and becomes "yyyy/MM".
        String baseFormat = dateUtils.getLocalPatternWithSuffix(ctx1, null);

        String step1 = StringUtils.replaceText(baseFormat, "/dd", "");
        String step2 = StringUtils.replaceText(step1, "dd/", "");

        // Created without a locale, so month names follow the default locale.
        SimpleDateFormat monthFormat = new SimpleDateFormat(step2);

        Intrinsics.checkNotNull(today);

        // Offset 0 labels the current month; each -1 steps the shared calendar back, so the six
        // labels show this month and the five before it.
        bindMonthLabel(today, 0, ((MyAccountBinding) getBinding()).currentMonth, monthFormat);
        bindMonthLabel(today, -1, ((MyAccountBinding) getBinding()).currentMonth1, monthFormat);
        bindMonthLabel(today, -1, ((MyAccountBinding) getBinding()).currentMonth2, monthFormat);
        bindMonthLabel(today, -1, ((MyAccountBinding) getBinding()).currentMonth3, monthFormat);
        bindMonthLabel(today, -1, ((MyAccountBinding) getBinding()).currentMonth4, monthFormat);
        bindMonthLabel(today, -1, ((MyAccountBinding) getBinding()).currentMonth5, monthFormat);

        // Listeners are attached after tagging, so each one's label already carries its month and
        // year tag.
        setMonthClickListener(((MyAccountBinding) getBinding()).currentMonth);
        setMonthClickListener(((MyAccountBinding) getBinding()).currentMonth1);
        setMonthClickListener(((MyAccountBinding) getBinding()).currentMonth2);
        setMonthClickListener(((MyAccountBinding) getBinding()).currentMonth3);
        setMonthClickListener(((MyAccountBinding) getBinding()).currentMonth4);
        setMonthClickListener(((MyAccountBinding) getBinding()).currentMonth5);

        CurrencyManager.instance.loadCurrencies(this, true, new ResultCallback3() {
            @Override
            public final void onError(int errorCode) {
                // On failure a toast reports that the conversion table could not be loaded.
                BaseActionBarActivity.showProgress(MyAccountActivity.this, (String) null);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, (Context) MyAccountActivity.this, MyAccountActivity.this.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_CONVERSION_TABLE));
            }

            @Override
            public final void onSuccess() {
                CurrencyManager manager = CurrencyManager.instance;
                // The current conversion replaces currentCharge on every successful load.
                ConversionParams current = manager.getCurrentCurrency();
                MyAccountActivity.this.currentCharge = current;

                ArrayList payload = manager.getConversionList();
                // indexOf uses equals, so the match depends on how ConversionParams compares; with
                // no match, selectedRate keeps its previous value, possibly null.
                ConversionParams probe = new ConversionParams(0);
                int matchIdx = payload.indexOf(probe);

                if (matchIdx >= 0) {
                    MyAccountActivity.this.selectedRate = (ConversionParams) payload.get(matchIdx);
                }

                // Each package price is points times rate.amount, formatted and followed by a
                // space and the money label, e.g. amount 0.01 gives 100 × 0.01 = 1 for the 100
                // option; without a rate the prices are not set.
                ConversionParams rate = selectedRate;
                if (rate != null) {
                    double amount = rate.amount;

                    CPointPaymentView v100 = ((MyAccountBinding) getBinding()).viewPoint100;
                    int pts1 = 100;
                    StringBuilder builder1 = new StringBuilder(String.valueOf(moneyFormat.format(((double) pts1) * amount)));
                    builder1.append(" ");
                    builder1.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
                    v100.setMoney(builder1.toString());

                    CPointPaymentView v200 = ((MyAccountBinding) getBinding()).viewPoint200;
                    StringBuilder builder2 = new StringBuilder(String.valueOf(moneyFormat.format(((double) 200) * amount)));
                    builder2.append(" ");
                    builder2.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
                    v200.setMoney(builder2.toString());

                    CPointPaymentView v400 = ((MyAccountBinding) getBinding()).viewPoint400;
                    StringBuilder builder3 = new StringBuilder(String.valueOf(moneyFormat.format(((double) 400) * amount)));
                    builder3.append(" ");
                    builder3.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
                    v400.setMoney(builder3.toString());

                    CPointPaymentView v600 = ((MyAccountBinding) getBinding()).viewPoint600;
                    StringBuilder builder4 = new StringBuilder(String.valueOf(moneyFormat.format(((double) 600) * amount)));
                    builder4.append(" ");
                    builder4.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
                    v600.setMoney(builder4.toString());

                    CPointPaymentView v1000 = ((MyAccountBinding) getBinding()).viewPoint1000;
                    StringBuilder builder5 = new StringBuilder(String.valueOf(moneyFormat.format(((double) 1000) * amount)));
                    builder5.append(" ");
                    builder5.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
                    v1000.setMoney(builder5.toString());

                    CPointPaymentView v2000 = ((MyAccountBinding) getBinding()).viewPoint2000;
                    StringBuilder builder6 = new StringBuilder(String.valueOf(moneyFormat.format(((double) 2000) * amount)));
                    builder6.append(" ");
                    builder6.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
                    v2000.setMoney(builder6.toString());
                }

                // Re-applied after currentCharge was refreshed from the loaded data.
                ConversionParams localCharge = currentCharge;
                if (localCharge != null) {
                    applyCharge(localCharge);
                }

                // Both popups are rebuilt on every successful load from the same list.
                currencyPopup = new CurrencyPopup(MyAccountActivity.this, payload, false, new CurrencyPopupListener(MyAccountActivity.this));
                paymentMethodPicker = new CurrencyConversionPopup(MyAccountActivity.this, payload);
            }
        });
    }

    /**
     * Only intents with the balance-change action are handled; null arguments throw in the checks
     * below.
     */
    @Override
    public final void update(Observable observable, Object data) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        Intrinsics.checkNotNullParameter(data, "data");

        if (data instanceof Intent) {
            Intent intent = (Intent) data;
            if ("com.gardatix.dho.mbr.action.balance.change".equals(intent.getAction())) {
                // Read as an int with default 0 and widened, e.g. an extra of 250 gives balance
                // 250.0; the label and the converted amount are then refreshed.
                double newBalance = intent.getIntExtra("balance", DEFAULT_CODE);
                balance = newBalance;

                TextView pointTv = ((MyAccountBinding) getBinding()).point;
                NumberFormat formatter = moneyFormat;
                Intrinsics.checkNotNull(formatter);
                String formattedMoney = formatter.format(newBalance);
                pointTv.setText(formattedMoney);
                refreshBalanceAmount();
            }
        }
    }

    // Tag of a month label: 0-based month and year, as strings.
    public static final class MonthYear {
        /**
         * Written only by bindMonthLabel, from Calendar.get values turned into text with
         * String.valueOf.
         */
        public String month;
        public String year;
    }
}
