// Grid adapter of the life-care tab: one tile per service in SuggestionManager.instance.serviceList; a tile tap reports action 1113 (open the service), its share button action 1109 (share list); the last tile opens the caring list (CaringListClickListener).
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

public final class MeasureServiceAdapter extends RecyclerView.Adapter<MeasureServiceAdapter.ViewHolder> {
    public static final int ACTION_SHARE_LIST = 1109;
    public static final int ACTION_OPEN_SERVICE = 1113;

    public interface OnItemClickListener {
        void onItemClick(int action, HealthServiceItem healthServiceItem);
    }

    public OnItemClickListener onItemClickListener;

    /** The services, then the last tile: the caring list (CaringListClickListener opens it). */
    @Override
    public int getItemCount() {
        return SuggestionManager.instance.serviceList.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lifecare_service, parent, false));
        // a tile tap: the service at the tile's position, or the caring list for the last tile
        holder.itemView.setOnClickListener(new CaringListClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean caring = position == getItemCount() - 1;
        holder.value.setVisibility(caring ? View.GONE : View.VISIBLE);
        holder.share.setVisibility(caring ? View.GONE : View.VISIBLE);
        holder.itemView.findViewById(R.id.tvShareWord).setVisibility(holder.share.getVisibility());
        if (caring) {
            holder.name.setText(R.string.STR_MAIN_ACTIVITY_CARELIST);
            holder.itemView.setAlpha(1f);
            return;
        }
        final HealthServiceItem item = (HealthServiceItem) SuggestionManager.instance.serviceList.get(position);
        holder.name.setText(item.getServiceName());
        String value = null;
        // Weight shows the last weight; the other services their last exam value.
        if (MeasureType.Factory.fromCode(item.serviceType) == MeasureType.WeightManagement) {
            if (item.lastWeight != null) {
                value = item.lastWeight.cuValue;
            }
        } else if (item.lastExam != null) {
            value = item.lastExam.cuValue;
        }
        holder.value.setText(StringUtils.isEmpty(value) ? "--" : value);
        // A service that is not set up yet is dimmed; tapping it still opens (its setup first).
        holder.itemView.setAlpha(item.isDisabled() ? 0.5f : 1f);
        holder.share.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(ACTION_SHARE_LIST, item);
                }
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView value;
        public final View share;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvServiceName);
            value = view.findViewById(R.id.tvLastValue);
            share = view.findViewById(R.id.ivShare);
        }
    }
}
