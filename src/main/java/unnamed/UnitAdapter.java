/*
 * Radio list of measuring areas for UnitSelectDialog. selectedPosition is the checked row; a newly
 * checked row is handled by SelectionCheckListener (default kind), which posts the choice to the
 * listener through DeferredActionRunnable (action 7).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

import java.util.List;

/**
 * Shows each AreaItem's text on a radio button and checks only the row at selectedPosition.
 * UnitSelectDialog sets that index to the current unit's row before the list is attached. Each
 * bind gives the row a fresh SelectionCheckListener holding the holder and this adapter.
 */
public final class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.UnitViewHolder> {
    public final List<AreaItem> units;
    public final UnitSelectDialog.UnitSelectListener listener;
    /**
     * -1 means no row is checked, as when no unit's code matches the dialog's current unit type.
     */
    public int selectedPosition = -1;

    public UnitAdapter(List<AreaItem> units, UnitSelectDialog.UnitSelectListener listener) {
        this.units = units;
        this.listener = listener;
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_select, parent, false);
        return new UnitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, int position) {
        // The old listener is removed first, and the new one is attached only after setChecked.
        // Otherwise, checking or unchecking a recycled holder here would fire a change meant for
        // the row it showed before.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setText(units.get(position).toString());
        holder.radioButton.setChecked(position == selectedPosition);
        holder.radioButton.setOnCheckedChangeListener(new SelectionCheckListener(3, holder, this));
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    public static final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;

        public UnitViewHolder(View itemView) {
            super(itemView);
            this.radioButton = itemView.findViewById(R.id.rbUnit);
        }
    }
}
