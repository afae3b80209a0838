/*
 * Finishes loading currencies for PayHealthReportActivity. On success it stores the current
 * currency and conversion list, applies a fallback entry when one is found, shows the currency and
 * attaches a selection popup. On error it calls showProgress with null and shows a load-failure
 * toast.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.PayHealthReportActivity;

public final class PayHealthReportCallback implements ResultCallback3 {
    public final PayHealthReportActivity activity;

    public PayHealthReportCallback(PayHealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        CurrencyManager currencyManager = CurrencyManager.instance;
        ConversionParams currency = currencyManager.getCurrentCurrency();
        activity.selectedCurrency = currency;
        activity.items = currencyManager.getConversionList();
        // the entry equal to new ConversionParams(0) serves as the fallback currency
        int count = activity.items.indexOf(new ConversionParams(0));
        // indexOf depends on ConversionParams equality; when no match exists, fallbackCurrency
        // keeps any earlier value.
        if (count >= 0) activity.baseCurrency = (ConversionParams) activity.items.get(count);

        if (activity.baseCurrency != null) activity.updatePointLabels();
        activity.setCurrency(activity.selectedCurrency);
        // The popup reports choices to a CurrencySelectListener bound to this activity.
        activity.currencyPopup = new CurrencyPopup(activity, activity.items, true, new CurrencySelectListener(activity));
    }

    @Override
    public void onError(int id) {
        PayHealthReportActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_CONVERSION_TABLE));
    }
}
