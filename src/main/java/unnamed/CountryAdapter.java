/*
 * Shows a list of countries in a RecyclerView, one item_list_country row per entry, with the
 * selected country colored purple. viewMode 2 also shows each code with a leading plus, and other
 * modes hide the code view. Rows are built in onCreateViewHolder, filled in onBindViewHolder and
 * given a CountryClickListener holding the adapter and holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.CountryObject;

import java.util.ArrayList;
import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by getItemCount and onBindViewHolder; after replacing or changing it, the
     * adapter must be notified so rows match.
     */
    public List<CountryObject> items;
    public OnCountrySelectedListener listener;

    public final int viewMode;

    /**
     * Caches the row's views; the root must be a LinearLayout, and tvName, tvCode and vDivider
     * must exist or construction throws.
     */
    public static final class CountryViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout root;
        public final TextView nameView;
        public final TextView codeView;
        public final View dividerView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.root = (LinearLayout) itemView;
            View name = itemView.findViewById(R.id.tvName);
            Intrinsics.checkNotNullExpressionValue(name, "findViewById(...)");
            this.nameView = (TextView) name;
            View code = itemView.findViewById(R.id.tvCode);
            Intrinsics.checkNotNullExpressionValue(code, "findViewById(...)");
            this.codeView = (TextView) code;
            View divider = itemView.findViewById(R.id.vDivider);
            Intrinsics.checkNotNullExpressionValue(divider, "findViewById(...)");
            this.dividerView = divider;
        }
    }

    public CountryAdapter(ArrayList myDataSet, int viewMode) {
        super();
        Intrinsics.checkNotNullParameter(myDataSet, "myDataSet");
        this.items = myDataSet;
        this.viewMode = viewMode;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean selected;
        CountryViewHolder cvh = (CountryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(cvh, "holder");
        TextView nameView = cvh.nameView;
        TextView codeView = cvh.codeView;
        // The divider is hidden on the first row only, so dividers appear between rows.
        cvh.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        CountryObject item = items.get(position);
        nameView.setText(item.getName());
        if (item.isSelected()) {
            selected = true;
        } else {
            selected = false;
        }
        if (2 == viewMode) {
            // The code is trimmed and gets one leading plus: " 84" becomes "+84", while "+1" is
            // kept as is.
            String code = StringUtils.trim(item.getCode()).toString();
            if (!StringUtils.startsWith(code, "+")) {
                code = "+".concat(code);
            }
            codeView.setText(code);
            codeView.setVisibility(View.VISIBLE);
            if (selected) {
                codeView.setTextColor(ContextCompat.getColor(cvh.itemView.getContext(), R.color.purple));
            } else {
                codeView.setTextColor(ContextCompat.getColor(cvh.itemView.getContext(), R.color.gray_9));
            }
        } else {
            codeView.setVisibility(View.GONE);
        }
        // Colors are set in both branches because a recycled holder keeps the previous row's
        // colors.
        if (selected) {
            nameView.setTextColor(ContextCompat.getColor(cvh.itemView.getContext(), R.color.purple));
        } else {
            nameView.setTextColor(ContextCompat.getColor(cvh.itemView.getContext(), R.color.black_3));
        }
        // A new listener is built on every bind with this adapter and holder.
        cvh.root.setOnClickListener(new CountryClickListener(this, cvh));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_country, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new CountryViewHolder(view);
    }

    /**
     * Receives a CountryObject through onCountrySelected; an instance is kept in the public
     * listener field.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryObject countryObject);
    }
}
