/*
 * Lists GeneralObject items as rows with a name, a check box and a divider, using the caller's
 * list itself rather than a copy. Each bind sets the text and check state and attaches two
 * listeners built from the holder and this adapter: one for taps on the whole row and one for
 * check changes. The selection callback passed in is kept in a field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.general_data.GeneralHistoryActivity;
import com.gardatix.dho.mbr.model.GeneralObject;

import java.util.ArrayList;
import java.util.List;

public final class SingleChoiceAdapter extends RecyclerView.Adapter {
    public final GeneralHistoryActivity.SelectionCallback listener;
    /**
     * The same list object the caller passed, so changes to it appear after the adapter is
     * refreshed.
     */
    public final List<GeneralObject> items;

    public SingleChoiceAdapter(ArrayList dataList, GeneralHistoryActivity.SelectionCallback arrayList) {
        this.listener = arrayList;
        this.items = dataList;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SingleChoiceViewHolder holder = (SingleChoiceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        CheckBox checkBox = holder.checkBox;
        List<GeneralObject> list = items;
        GeneralObject generalObject = list.get(position);
        // Only the last row hides its divider; with 3 items, position 2 gets GONE and positions 0
        // and 1 stay VISIBLE.
        holder.divider.setVisibility((position == list.size() - 1) ? View.GONE : View.VISIBLE);

        // A new row listener is set on every bind, replacing the one from the row's previous use.
        holder.itemView.setOnClickListener(new ItemCheckClickListener(holder, this));

        TextView textView = holder.nameText;
        String name = generalObject.getName();
        textView.setText(name);

        // Detaching first keeps setChecked on a recycled row from firing the listener left by its
        // previous item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(generalObject.isSelected());

        // Reattached only after the state is set, so the bind itself does not trigger it.
        checkBox.setOnCheckedChangeListener(new SelectionCheckListener(2, holder, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_single_choice, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new SingleChoiceViewHolder(inflate);
    }

    /**
     * Caches the three row views once; a layout missing one of these ids fails the null check
     * here.
     */
    public static final class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final CheckBox checkBox;
        public final View divider;

        public SingleChoiceViewHolder(View view) {
            super(view);

            View tvName = view.findViewById(R.id.tvName);
            Intrinsics.checkNotNullExpressionValue(tvName, "findViewById(...)");
            nameText = (TextView) tvName;

            View cbChoose = view.findViewById(R.id.cbChoose);
            Intrinsics.checkNotNullExpressionValue(cbChoose, "findViewById(...)");
            checkBox = (CheckBox) cbChoose;

            View vDivider = view.findViewById(R.id.vDivider);
            Intrinsics.checkNotNullExpressionValue(vDivider, "findViewById(...)");
            divider = vDivider;
        }
    }
}
