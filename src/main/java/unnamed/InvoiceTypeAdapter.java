// Spinner adapter of InvoiceDialog's invoice types: the label of each KeyValueItem, with the row
// the spinner has selected drawn dark and the others grey in the open list.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import java.util.List;

/**
 * Shows items in list order: position n draws items.get(n), so a position past the end of the list
 * throws IndexOutOfBoundsException.
 */
public final class InvoiceTypeAdapter extends BaseAdapter {
    public final List<KeyValueItem> items;
    /**
     * Read while drawing drop-down rows, to colour the selected one.
     */
    public final Spinner spinner;

    public InvoiceTypeAdapter(List<KeyValueItem> items, Spinner spinner) {
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; otherwise it inflates item_spinner without a
        // parent.
        View view = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.item_spinner, null);
        TextView tvValue = view.findViewById(R.id.tvValue);
        // Both text views live in one layout, so each call sets both visibilities; a reused view
        // keeps whatever state an earlier call left.
        view.findViewById(R.id.tvValueDrop).setVisibility(View.GONE);
        tvValue.setVisibility(View.VISIBLE);
        tvValue.setText(items.get(position).label);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.item_spinner, null);
        TextView tvValueDrop = view.findViewById(R.id.tvValueDrop);
        view.findViewById(R.id.tvValue).setVisibility(View.GONE);
        tvValueDrop.setVisibility(View.VISIBLE);
        tvValueDrop.setText(items.get(position).label);
        // With the selection at 2, row 2 is drawn black_3 and rows 0, 1 and 3 gray_736f6e. The
        // colour is set on every call because reused rows keep their old one.
        int color = position == spinner.getSelectedItemPosition() ? R.color.black_3 : R.color.gray_736f6e;
        tvValueDrop.setTextColor(ContextCompat.getColor(parent.getContext(), color));
        return view;
    }
}
