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
        activity.currencyEntity = currency;
        activity.pendingList = currencyManager.getConversionList();
        // the entry equal to new ConversionParams(0) serves as the fallback currency
        int count = activity.pendingList.indexOf(new ConversionParams(0));
        // indexOf depends on ConversionParams equality; when no match exists, fallbackCurrency
        // keeps any earlier value.
        if (count >= 0) activity.fallbackCurrency = (ConversionParams) activity.pendingList.get(count);

        if (activity.fallbackCurrency != null) activity.applyFallbackCurrency();
        activity.setCurrency(activity.currencyEntity);
        // The popup reports choices to a CurrencySelectListener bound to this activity.
        activity.actionListener = new CurrencyPopup(activity, activity.pendingList, true, new CurrencySelectListener(activity));
    }

    @Override
    public void onError(int id) {
        PayHealthReportActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_CONVERSION_TABLE));
    }
}
