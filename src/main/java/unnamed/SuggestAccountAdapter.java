// Recycler adapter of the login screen's saved-account suggestions: one row per AccountRecord showing its display account; a tap goes to AccountItemClickListener.
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

import java.util.ArrayList;

public final class SuggestAccountAdapter extends RecyclerView.Adapter<SuggestAccountAdapter.AccountViewHolder> {
    /** The login screen's suggestion list, kept by reference and refreshed by AccountSearchWatcher. */
    public final ArrayList<AccountRecord> items;
    /** Holds the LoginActivity the row taps act on; a tap does nothing while it is null. */
    public DispatchingCallback itemClickListener;

    @SuppressWarnings("unchecked")
    public SuggestAccountAdapter(ArrayList items) {
        this.items = (ArrayList<AccountRecord>) items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_account, parent, false);
        AccountViewHolder holder = new AccountViewHolder(view);
        view.setOnClickListener(new AccountItemClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.accountView.setText(items.get(position).getDisplayAccount());
    }

    public static final class AccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView accountView;

        public AccountViewHolder(View view) {
            super(view);
            accountView = view.findViewById(R.id.tvSuggestAccount);
        }
    }
}
