/*
 * Dismisses the given CurrencyPopup on click; ThrottledClickListener decides which clicks reach
 * onThrottledClick.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener extends ThrottledClickListener {
    public final CurrencyPopup dialog;

    public DismissClickListener(CurrencyPopup currencyPopup) {
        this.dialog = currencyPopup;
    }

    @Override
    public final void onThrottledClick(View view) {
        this.dialog.dismiss();
    }
}
