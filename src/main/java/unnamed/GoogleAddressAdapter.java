/*
 * Displays address items in a RecyclerView, one text row per item showing its address.
 * onCreateViewHolder inflates each row into an AddressViewHolder, and onBindViewHolder fills that
 * holder's text, tags the row with its item and gives it the pick listener, which reads the item
 * back from the tag. The item list and the pick listener are set once, at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAddressAdapter extends RecyclerView.Adapter {

    public final View.OnClickListener listener;

    /**
     * Holds the caller's own list, not a copy, so later changes to it show here once the adapter
     * is notified.
     */
    public final List<AddressItem> items;

    public static final class AddressViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public AddressViewHolder(View itemsView) {
            super(itemsView);
            View tvItemView = itemsView.findViewById(R.id.tvItem);
            Intrinsics.checkNotNullExpressionValue(tvItemView, "findViewById(...)");
            this.textView = (TextView) tvItemView;
        }
    }

    public GoogleAddressAdapter(ArrayList list, View.OnClickListener addressPickListener) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.listener = addressPickListener;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, since onCreateViewHolder only ever creates AddressViewHolder
        // instances.
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        Intrinsics.checkNotNullParameter(addressHolder, "holder");
        addressHolder.textView.setText(this.items.get(position).name);
        addressHolder.itemView.setTag(this.items.get(position));
        addressHolder.itemView.setOnClickListener(this.listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the parent only supplies layout parameters and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_google_address, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new AddressViewHolder(view);
    }
}
