/*
 * Shows a currency conversion table in a popup that opens or closes as a drop-down under an
 * anchor. The constructor inflates the layout and fills its list from currencyList. It then sizes
 * the window to wrap its content and gives it a transparent background. toggle then alternates
 * between dismissing and showing it.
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

public final class CurrencyConversionPopup extends PopupWindow {
    public CurrencyConversionPopup(Context context, ArrayList currencyList) {
        super(context);
        Intrinsics.checkNotNullParameter(currencyList, "currencyList");
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_conversion_table, null);
        ((LinearLayout) inflate.findViewById(R.id.llIndex)).setOnClickListener(new DispatchingClickListener(this, 1));
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ListView) inflate.findViewById(R.id.lvConvertion)).setAdapter(new ConversionTableAdapter(currencyList));
    }

    public final void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        // Focusable together with outside-touchable lets a tap outside the popup close it. The
        // touch interceptor and dismiss listener are replaced on every show.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new TextScrollTouchListener(this, 0));
        setOnDismissListener(new PopupDismissListener(this, 4));
        // Shown 8 units below the anchor, converted to pixels by toPx.
        showAsDropDown(anchor, 0, (int) ImageSize.density.toPx(8.0f));
        update();
    }
}
