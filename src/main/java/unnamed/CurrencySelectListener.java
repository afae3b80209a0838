/*
 * Saves a currency chosen in the popup as the current currency through CurrencyManager, then shows
 * it on PayHealthReportActivity.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.PayHealthReportActivity;

public final class CurrencySelectListener implements CurrencyPopup.CurrencySelectListener {
    public final PayHealthReportActivity activity;

    public CurrencySelectListener(PayHealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(ConversionParams currencyEntity) {
        // A null currency throws before anything is saved.
        Intrinsics.checkNotNullParameter(currencyEntity, "currencyEntity");
        CurrencyManager.instance.saveCurrentCurrency(currencyEntity);
        activity.setCurrency(currencyEntity);
    }
}
