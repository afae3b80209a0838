// Recycler adapter of the multi-select setting lists (advanced settings, subspecialties): one row per SettingObject with its name and a checkbox that follows isSelected.
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.SettingObject;

import java.util.ArrayList;

public final class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.SelectableItemViewHolder> {

    /** Told after a row's selection changed; the item already holds the new state. */
    public interface SelectionListener {
        void onSelected(SettingObject item);
    }

    /** The caller's list, kept by reference: callers refill it and call notifyDataSetChanged. */
    public final ArrayList<SettingObject> items;
    public final SelectionListener listener;
    /** Which screen the list belongs to (1 advanced settings, 2 subspecialties); the rows look the same. */
    public final int mode;

    public SelectableItemAdapter(ArrayList<SettingObject> items, SelectionListener listener, int mode) {
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SelectableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable_setting, parent, false);
        SelectableItemViewHolder holder = new SelectableItemViewHolder(view);
        // A tap anywhere on the row flips the checkbox, whose listener then updates the item.
        view.setOnClickListener(new ItemCheckClickListener2(holder, this));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            int position = holder.getAbsoluteAdapterPosition();
            if (position < 0 || position >= items.size()) {
                return;
            }
            SettingObject item = items.get(position);
            if (item.isSelected() != checked) {
                item.setSelected(checked);
                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectableItemViewHolder holder, int position) {
        SettingObject item = items.get(position);
        holder.tvName.setText(item.getName());
        // Set before any user tap; the change listener ignores it because the state already matches.
        holder.checkBox.setChecked(item.isSelected());
    }

    public static final class SelectableItemViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView tvName;

        public SelectableItemViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSetting);
            tvName = view.findViewById(R.id.tvSettingName);
        }
    }
}
