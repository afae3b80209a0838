// A currency tapped in CurrencyPopup's list: the popup closes and the choice goes to the popup's
// caller.
package unnamed;

public final class CurrencyItemListener implements CurrencyAdapter.OnCurrencySelectedListener {
    public final CurrencyPopup popup;
    public final CurrencyPopup.CurrencySelectListener listener;

    public CurrencyItemListener(CurrencyPopup popup, CurrencyPopup.CurrencySelectListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onCurrencySelected(ConversionParams currencyDOM) {
        popup.dismiss();
        if (listener != null) {
            listener.onCurrencySelected(currencyDOM);
        }
    }
}
