/*
 * Wrap-content popup that lists currency options from a ConversionParams list. Tapping an item
 * goes through CurrencyItemListener to the caller's CurrencySelectListener, and tapping the
 * llIndex container dismisses the popup. toggle shows the popup under an anchor, or dismisses it
 * if it is already showing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.R;

import java.util.ArrayList;

public final class CurrencyPopup extends PopupWindow {
    public final boolean hasOffset;

    public interface CurrencySelectListener {
        void onCurrencySelected(final ConversionParams entity);
    }

    public CurrencyPopup(final Context context,
                         final ArrayList<ConversionParams> currencyEntities,
                         final boolean hasOffset,
                         final CurrencySelectListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(currencyEntities, "currencyEntities");
        final var view = LayoutInflater.from(context).inflate(R.layout.popup_billing_currency, null);
        setContentView(view);
        // The popup sizes itself to its list.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.hasOffset = hasOffset;

        final var listView = (ListView) view.findViewById(R.id.lvCurrency);
        final var layout = (LinearLayout) view.findViewById(R.id.llIndex);
        layout.setOnClickListener(new DismissClickListener(this));

        final var adapter = new CurrencyAdapter(currencyEntities);
        adapter.setListener(new CurrencyItemListener(this, listener));
        listView.setAdapter(adapter);
    }

    public final void toggle(final View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            // Focus, outside touch, the touch interceptor and the dismiss listener are set again
            // on every show, before showAsDropDown.
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchInterceptor(new TextScrollTouchListener(this, 13));
            setOnDismissListener(new PopupDismissListener(this, 0));
            if (hasOffset) {
                // With hasOffset set, the popup sits 8dp below the anchor after ImageSize
                // converts the value to pixels; otherwise it sits directly below.
                showAsDropDown(anchor, 0, (int) ImageSize.INSTANCE.dpToPx(8F));
            } else {
                showAsDropDown(anchor);
            }
            update();
        }
    }
}
