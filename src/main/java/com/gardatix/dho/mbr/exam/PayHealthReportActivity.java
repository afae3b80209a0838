/*
 * Lets a member spend points on a health report for one exam and shows their point balance,
 * converted into a chosen currency. loadData reads the exam and the point price from the launching
 * intent, initViews builds the toolbar and buttons, and onResume fetches the balance. Balance
 * updates arrive three ways: through BalanceCallback, as balance-change broadcasts via the
 * Observer hub, and from a 15-second Timer that posts to the main-thread Handler. The shared
 * fields balance, selectedCurrency and hasEnoughPoints decide what the notice, buttons and
 * currency labels show; O and setCurrency repaint those views from them.
 */
package com.gardatix.dho.mbr.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.service.FreePPReceiver;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityReportBinding;
import unnamed.ApiRequests;
import unnamed.BalanceCallback;
import unnamed.ConversionParams;
import unnamed.CurrencyManager;
import unnamed.CurrencyPopup;
import unnamed.DateUtils;
import unnamed.FormatUtils;
import unnamed.LanguageUtils;
import unnamed.PayHealthReportCallback;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class PayHealthReportActivity extends BaseActionBarActivity implements Observer, Handler.Callback {
    /**
     * Read by O and by the OK button; while false, the OK button sends no request.
     */
    public boolean hasEnoughPoints;
    /**
     * Text for the report dialog; onRestoreInstanceState restores it and showReportDialog displays
     * it.
     */
    public String reportMessage;
    public int status;
    public String examId;
    public String examDate;
    public String examName;
    /**
     * Member balance in points; update stores an int broadcast extra here and it feeds tvPoint and
     * the converted amount.
     */
    public double balance;
    /**
     * Points the report costs, taken from the intent extra "pointPurchase", 0.0 when absent.
     */
    public double pointPurchase;
    /**
     * Currency chosen for conversion; null until setCurrency runs, and while null
     * updateConvertedAmount does nothing.
     */
    public ConversionParams selectedCurrency;
    public ConversionParams baseCurrency;
    public ArrayList items;
    public DecimalFormat decimalFormat;
    public Handler handler;
    /**
     * Created anew for each successful result, because a cancelled Timer cannot be scheduled
     * again; onPause cancels it.
     */
    public Timer timer;
    public CurrencyPopup currencyPopup;

    /**
     * Starts the string fields as empty strings, so code that reads them before loadData never
     * meets null.
     */
    public PayHealthReportActivity() {
        this.reportMessage = "";
        this.examId = "";
        this.examName = "";
        this.examDate = "";
        this.items = new ArrayList();
    }

    // Shows the purchase confirmation or the "not enough points" notice.
    public static final void O(PayHealthReportActivity payHealthReportActivity) {
        if (payHealthReportActivity.hasEnoughPoints) {
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).tvNotification.setText(payHealthReportActivity.getResources().getString(R.string.STR_PURCHASE_REPORT_OK_CORRECT));
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).tvNotification.setTextColor(ContextCompat.getColor(payHealthReportActivity.getApplicationContext(), R.color.black_3));
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).btnOk.setVisibility(View.VISIBLE);
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).btnOk.setText(payHealthReportActivity.getResources().getString(R.string.STR_BTN_OK));
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).btnCancel.setText(payHealthReportActivity.getResources().getString(R.string.STR_BTN_CANCEL));
        } else {
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).tvNotification.setText(payHealthReportActivity.getResources().getString(R.string.STR_PURCHASE_REPORT_NO_ENOUGH_POINT));
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).tvNotification.setTextColor(ContextCompat.getColor(payHealthReportActivity.getApplicationContext(), R.color.list_doctor_item_color_notify));
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).btnOk.setVisibility(View.GONE);
            ((ActivityReportBinding) payHealthReportActivity.getBinding()).btnCancel.setText(payHealthReportActivity.getResources().getString(R.string.STR_BTN_OK));
        }
        ((ActivityReportBinding) payHealthReportActivity.getBinding()).btnCancel.setVisibility(View.VISIBLE);
        ((ActivityReportBinding) payHealthReportActivity.getBinding()).grPointAmount.setVisibility(View.VISIBLE);
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates with no parent, so the root's layout params come from the layout file alone.
        View inflate = getLayoutInflater().inflate(R.layout.activity_pay_health_report, null, false);
        // missingId always holds the ID of the view being looked up, so when a lookup returns null the
        // exception below can name that view.
        int missingId = R.id.btnCancel;
        CButton cButton = (CButton) ViewBindings.findChildViewById(inflate, R.id.btnCancel);
        if (cButton != null) {
            missingId = R.id.btnOk;
            CButton cButton2 = (CButton) ViewBindings.findChildViewById(inflate, R.id.btnOk);
            if (cButton2 != null) {
                missingId = R.id.grPointAmount;
                Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.grPointAmount);
                if (group != null) {
                    missingId = R.id.iv_transfer;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_transfer);
                    if (imageView != null) {
                        missingId = R.id.toolBar;
                        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.toolBar);
                        if (findChildViewById != null) {
                            ToolbarBinding bind = ToolbarBinding.bind(findChildViewById);
                            missingId = R.id.tvCurrency;
                            CTextView cTextView = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvCurrency);
                            if (cTextView != null) {
                                missingId = R.id.tvNotification;
                                CTextView cTextView2 = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvNotification);
                                if (cTextView2 != null) {
                                    missingId = R.id.tvPoint;
                                    CTextView cTextView3 = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvPoint);
                                    if (cTextView3 != null) {
                                        missingId = R.id.tvPointAmount;
                                        CTextView cTextView4 = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvPointAmount);
                                        if (cTextView4 != null) {
                                            missingId = R.id.tvPointAmount2;
                                            CTextView cTextView5 = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvPointAmount2);
                                            if (cTextView5 != null) {
                                                missingId = R.id.tv_point_label;
                                                CTextView cTextView6 = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tv_point_label);
                                                if (cTextView6 != null) {
                                                    missingId = R.id.tvTypeCurrency;
                                                    CTextView cTextView7 = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvTypeCurrency);
                                                    if (cTextView7 != null) {
                                                        missingId = R.id.v_background_top;
                                                        View findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.v_background_top);
                                                        if (findChildViewById2 != null) {
                                                            missingId = R.id.view_format_point_amount;
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.view_format_point_amount);
                                                            if (linearLayout != null) {
                                                                // tv_point_label and view_format_point_amount must
                                                                // exist for the binding to be built, but neither is
                                                                // passed to it.
                                                                return new ActivityReportBinding((LinearLayout) inflate, cButton, cButton2, group, bind, cTextView, cTextView2, cTextView3, cTextView4, cTextView5, cTextView7, findChildViewById2);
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
        // Reached only when some lookup failed; missingId then names the first missing view. For example,
        // without tvPoint in the layout the message ends with that ID's resource name.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // Each missing string extra becomes "", so examName and examDate are never null when the
        // toolbar and DateUtils use them.
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("examId");
        this.examId = stringExtra == null ? "" : stringExtra;
        String stringExtra2 = intent.getStringExtra("examName");
        this.examName = stringExtra2 == null ? "" : stringExtra2;
        String stringExtra3 = intent.getStringExtra("examDate");
        this.examDate = stringExtra3 != null ? stringExtra3 : "";
        this.pointPurchase = intent.getDoubleExtra("pointPurchase", 0.0d);
        // Bound to the main looper so messages the Timer thread sends are handled on the UI
        // thread, where handleMessage can start requests and touch views.
        this.handler = new Handler(Looper.getMainLooper(), this);
        // updatePointLabels, called from initViews, needs this formatter, so loadData must run
        // before initViews.
        this.decimalFormat = FormatUtils.getDecimalFormat();
    }

    @Override
    public final void initViews() {
        // The toolbar shows examName as its title, a back arrow that finishes the screen, and a
        // money icon that opens the currency popup.
        Toolbar toolbar = ((ActivityReportBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.title = this.examName;
        builder.showBack = true;
        builder.setNavigationListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                PayHealthReportActivity.this.finish();
            }
        });
        builder.addMenuItem(R.drawable.icon_money, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                // currencyPopup stays null until something assigns it, so taps made before then
                // are ignored.
                CurrencyPopup currencyPopup = PayHealthReportActivity.this.currencyPopup;
                if (currencyPopup != null) {
                    currencyPopup.toggle(v);
                }
            }
        });
        toolbar.setBuilder(builder);
        ((ActivityReportBinding) getBinding()).grPointAmount.setVisibility(View.GONE);
        ((ActivityReportBinding) getBinding()).btnCancel.setVisibility(View.GONE);
        ((ActivityReportBinding) getBinding()).btnOk.setVisibility(View.GONE);
        ((ActivityReportBinding) getBinding()).btnOk.setClickable(true);
        ((ActivityReportBinding) getBinding()).btnCancel.setClickable(true);
        ((ActivityReportBinding) getBinding()).btnOk.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                // A second check on the flag: even when btnOk is visible, no report request is
                // sent unless the points are enough.
                if (PayHealthReportActivity.this.hasEnoughPoints) {
                    BaseActionBarActivity.showProgress(PayHealthReportActivity.this, "");
                    // The price goes out as String.valueOf(double), so a pointPurchase of 250 is
                    // sent as "250.0". BalanceCallback gets 0 here, while the balance fetches pass
                    // 1.
                    ApiRequests.createReport(PayHealthReportActivity.this, PayHealthReportActivity.this.examId, String.valueOf(PayHealthReportActivity.this.pointPurchase), new BalanceCallback(PayHealthReportActivity.this, 0));
                }
            }
        });
        ((ActivityReportBinding) getBinding()).btnCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                PayHealthReportActivity.this.finish();
            }
        });
        // Fills the static price labels now; the balance labels wait for the currency load and the
        // balance request.
        updatePointLabels();
        CurrencyManager.instance.loadCurrencies(this, true, new PayHealthReportCallback(this));
    }

    @Override
    public final void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Runs only when request code 1 comes back with RESULT_OK; any other
        // result starts no polling.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.timer = new Timer();
            // Refreshes the balance every 15 seconds.
            TimerTask timerTask = new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public final void run() {
                    // Runs on the Timer's own thread, so it only sends message 1; handleMessage
                    // then makes the balance request on the main thread.
                    PayHealthReportActivity.this.handler.sendEmptyMessage(1);
                }
            };
            Timer timer = this.timer;
            // The first run comes 15 seconds after scheduling, and later runs repeat every 15
            // seconds until onPause cancels the timer.
            timer.scheduleAtFixedRate(timerTask, 15000L, 15000L);
        }
    }

    /**
     * Multiplies the balance by the selected currency's rate. For example, a balance of 1200 with
     * an amount of 0.5 gives 600, which is then formatted.
     */
    public final void updateConvertedAmount() {
        ConversionParams conversionParams = this.selectedCurrency;
        if (conversionParams != null) {
            double d = this.balance * conversionParams.amount;
            TextView textView = ((ActivityReportBinding) getBinding()).tvCurrency;
            DecimalFormat decimalFormat = this.decimalFormat;
            textView.setText(decimalFormat.format(d));
        }
    }

    /**
     * Closing the dialog sets RESULT_OK (-1) before finishing, so the caller learns that the
     * report step finished.
     */
    public final void showReportDialog() {
        String str = this.reportMessage;
        ExamDataManager.ExamCloseListener examCloseListener = new ExamDataManager.ExamCloseListener() {
            @Override
            public final void onClose() {
                PayHealthReportActivity.this.setResult(RESULT_OK);
                PayHealthReportActivity.this.finish();
            }
        };
        ExamDataManager.showReportMessage(this, str, examCloseListener);
    }

    /**
     * tvPointAmount shows the full price. tvPointAmount2 shows the STR_PAYMENT_CHARGE text, then
     * one tenth of the price, then the currency label; for example, a price of 250 gives about 25.
     * The 0.1F is a float widened to double, so the product can be off by a tiny amount before it
     * is formatted.
     */
    public final void updatePointLabels() {
        DecimalFormat decimalFormat = this.decimalFormat;
        String format = decimalFormat.format(this.pointPurchase);
        DecimalFormat decimalFormat2 = this.decimalFormat;
        String format2 = decimalFormat2.format(this.pointPurchase * 0.1F);
        ((ActivityReportBinding) getBinding()).tvPointAmount.setText(format);
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        TextView textView = ((ActivityReportBinding) getBinding()).tvPointAmount2;
        StringBuilder sb2 = sb;
        sb2.append(getString(R.string.STR_PAYMENT_CHARGE));
        sb2.append(StringUtils.formatAmount(format2).toString());
        // The primary and secondary languages join the amount and the currency label with nothing
        // between them; all other languages use one space.
        if (LanguageUtils.isPrimaryLanguage() || LanguageUtils.isSecondaryLanguage()) {
            sb2.append("");
        } else {
            sb2.append(" ");
        }
        sb2.append(getResources().getString(R.string.STR_TYPE_MONEY_USD));
        textView.setText(sb.toString());
    }

    /**
     * Expects a non-null entity, since its currency field is read. It redraws the raw balance, the
     * converted amount and the currency name, so the three stay in step after any change of
     * balance or currency.
     */
    public final void setCurrency(ConversionParams currencyEntity) {
        this.selectedCurrency = currencyEntity;
        TextView textView = ((ActivityReportBinding) getBinding()).tvPoint;
        DecimalFormat decimalFormat = this.decimalFormat;
        textView.setText(decimalFormat.format(this.balance));
        updateConvertedAmount();
        TextView textView2 = ((ActivityReportBinding) getBinding()).tvTypeCurrency;
        Context applicationContext = getApplicationContext();
        textView2.setText(CurrencyManager.getCurrencyName(applicationContext, currencyEntity.currency));
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        // Only message 1, which the Timer sends, starts a balance fetch; returning true marks
        // every message as handled.
        if (msg.what == 1) {
            ApiRequests.getMemberBalance(this, new BalanceCallback(this, 1), false);
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so balance-change broadcasts reach update only
        // while the activity exists.
        FreePPReceiver.ObserverHub.registerObserver(this);
    }

    @Override
    public final void onDestroy() {
        FreePPReceiver.ObserverHub.unregisterObserver(this);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling stops the 15-second polling when the screen leaves the foreground; onResume
        // does not restart it.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is absent, getBoolean returns false and the dialog is not shown again.
        boolean z = savedInstanceState.getBoolean("re_show_report_dialog");
        String string = savedInstanceState.getString("report_message");
        if (string == null) {
            string = "";
        }
        this.reportMessage = string;
        if (z) {
            showReportDialog();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Locale.getDefault().getCountry();
        Context applicationContext = getApplicationContext();
        String str = this.examDate;
        // The exam date from the intent is converted to local form and shown as the toolbar
        // subtitle every time the screen resumes.
        String convertServerDateToLocal = DateUtils.convertServerDateToLocal(applicationContext, str);
        Toolbar toolbar = ((ActivityReportBinding) getBinding()).toolBar.toolbar;
        toolbar.setSubTitleLeft(convertServerDateToLocal);
        ConversionParams conversionParams = this.selectedCurrency;
        // Repaints the currency views with the kept selection, so values from before the pause
        // appear while the new fetch runs.
        if (conversionParams != null) {
            setCurrency(conversionParams);
        }
        // Shows a progress indicator and refreshes the balance on every resume; the request passes
        // false, as the Timer path also does.
        BaseActionBarActivity.showProgress(this, "");
        ApiRequests.getMemberBalance(this, new BalanceCallback(this, 1), false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override // java.util.Observer
    public final void update(Observable o, Object arg) {
        // Ignores anything that is not an Intent; a null action becomes "", so the equals check
        // cannot throw.
        if (arg instanceof Intent) {
            Intent intent = (Intent) arg;
            String action = intent.getAction();
            if (action == null) {
                action = "";
            }
            if ("com.gardatix.dho.mbr.action.balance.change".equals(action)) {
                PayHealthReportActivity payHealthReportActivity = this;
                // The balance is read as an int extra (0 when absent) and widened to double, and
                // then the point and converted-amount labels are redrawn to match it.
                payHealthReportActivity.balance = intent.getIntExtra("balance", 0);
                PayHealthReportActivity payHealthReportActivity2 = this;
                TextView textView = ((ActivityReportBinding) payHealthReportActivity2.getBinding()).tvPoint;
                DecimalFormat decimalFormat = payHealthReportActivity2.decimalFormat;
                textView.setText(decimalFormat.format(payHealthReportActivity2.balance));
                payHealthReportActivity2.updateConvertedAmount();
            }
        }
    }
}
