/*
 * RecyclerView adapter that shows one row per AccountRecord in items, with name, account text and
 * avatar. Each row gets a LoginClickListener for its record. Holders look up their three views
 * once in the constructor, and binding only fills them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

import java.util.ArrayList;

public final class AccountListAdapter extends RecyclerView.Adapter {
    /** Told which saved account a row tap picked. */
    public interface OnAccountClickListener {
        void onItemClick(int position, AccountRecord account);
    }

    public OnAccountClickListener listener;

    /**
     * Set by the manage-accounts screen: rows of saved accounts then show a delete control whose
     * tap asks the host's activity to confirm the removal (DeleteAccountClickListener).
     */
    public AccountListener host;

    /**
     * Raw list: every element must be an AccountRecord, or onBindViewHolder fails its cast.
     * Changes reach the screen only through the usual RecyclerView notify calls.
     */
    public ArrayList items = new ArrayList();

    public static final class AccountViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatarView;

        public final TextView nameView;

        public final TextView accountView;

        public final View deleteView;

        public AccountViewHolder(View view) {
            super(view);
            View viewFindViewById = view.findViewById(R.id.ivAvatar);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.avatarView = (ImageView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.tvName);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
            this.nameView = (TextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.tvAccount);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
            this.accountView = (TextView) viewFindViewById3;
            this.deleteView = view.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(accountViewHolder, "accountViewHolder");
        Context context = accountViewHolder.itemView.getContext();
        AccountRecord accountRecord = (AccountRecord) this.items.get(position);
        TextView textView = accountViewHolder.nameView;
        // A null name is shown as an empty label.
        String name = accountRecord.name;
        if (name == null) {
            name = "";
        }
        textView.setText(name);
        // A saved account (a row of the accounts table) holds its account encrypted; the signed-in
        // account's row, which the manage-accounts screen builds from the member, holds it as shown.
        accountViewHolder.accountView.setText(accountRecord.rowId > 0 ? accountRecord.getDisplayAccount() : accountRecord.account);
        // Runs on every bind, before either avatar branch sets an image.
        ImageView imageView = accountViewHolder.avatarView;
        Glide.with(context).clear(imageView);
        // With no avatar text the placeholder depends on sex: 0 picks the f drawable and any other
        // value the m drawable.
        if (StringUtils.isEmpty(accountRecord.avatar)) {
            accountViewHolder.avatarView.setImageResource(accountRecord.sex == 0 ? R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
        } else {
            Intrinsics.checkNotNull(context);
            // Loads the avatar into the same ImageView; a failed load falls back to the same
            // placeholder by sex.
            ImageLoader.loadImageSimple(context, accountRecord.avatar, accountViewHolder.avatarView, 2002, 0, 0,
                    new AvatarLoadCallback(1, (RoundedImageViewApp) accountViewHolder.avatarView, accountRecord.sex == 0));
        }
        // The click listener is replaced on every bind, so a recycled row always acts on the
        // record it now shows.
        accountViewHolder.itemView.setOnClickListener(new LoginClickListener(this, accountRecord));
        // Only a saved account (a row of the accounts table) can be deleted, and only on a list
        // with a host.
        if (this.host != null && accountRecord.rowId > 0) {
            accountViewHolder.deleteView.setVisibility(View.VISIBLE);
            accountViewHolder.deleteView.setOnClickListener(new DeleteAccountClickListener(this, accountRecord, accountViewHolder));
        } else {
            accountViewHolder.deleteView.setVisibility(View.GONE);
            accountViewHolder.deleteView.setOnClickListener(null);
        }
        accountViewHolder.itemView.findViewById(R.id.tvDelete).setVisibility(accountViewHolder.deleteView.getVisibility());
    }

    /**
     * Inflates item_account with attachToRoot false, because RecyclerView attaches the view
     * itself. viewType is ignored, so every row uses this layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account, viewGroup, false);
        Intrinsics.checkNotNull(viewInflate);
        return new AccountViewHolder(viewInflate);
    }
}
