/*
 * Shows found backups in a RecyclerView, optionally preceded by the most recent restore record
 * kept in shared preferences. The constructor copies the given list, reads a JSON string stored
 * under an owner-specific key, parses it into a BackupInfo and inserts it at index 0.
 * hasLatestBackup records whether that happened, and onBindViewHolder uses it to choose section
 * titles, divider lines and restore-button visibility per position. onCreateViewHolder inflates
 * one row layout whose child views BackupViewHolder looks up once. The single StringBuilder is
 * reused for every text line of every bind.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.backup.BackupInfo;
import com.gardatix.dho.mbr.backup.RestoreActivity;

import java.util.ArrayList;
import java.util.List;

public final class BackupListAdapter extends RecyclerView.Adapter {
    /**
     * Never assigned or read inside this class; it is a public field for outside code to set and
     * use.
     */
    public RestoreActivity.BackupClickListener listener;

    public final ArrayList items;
    /**
     * Reset with setLength(0) before each of the three strings built in onBindViewHolder, so text
     * never carries over from a previous row or line.
     */
    public final StringBuilder textBuilder;
    /**
     * True when index 0 holds the latest-restore record rather than a found backup; final, so it
     * cannot change after construction.
     */
    public final boolean hasLatestBackup;

    public BackupListAdapter(ArrayList backups) {
        this.textBuilder = new StringBuilder();
        // A new list is used so that inserting the latest record at index 0 never alters the
        // caller's list; null or empty input leaves it empty.
        this.items = new ArrayList();
        if (backups != null && !backups.isEmpty()) {
            this.items.addAll(backups);
        }
        boolean hasLatest = false;
        BackupInfo latest;

        DriveBackupManager.INSTANCE.getClass();
        SharedPreferences prefs = SharedPrefs.prefs;
        // The owner id prefixes a fixed suffix, so each owner has a separate latest-restore
        // record.
        String key = HealthyApplication.holder.getInstance().getOwnerDhoId() + "pref.key.restore.data.info.latest";
        String info = SharedPrefs.getString(key, null);
        // A missing or blank value, or JSON that fails to parse, all leave latest null, so the
        // list then shows only the found backups with no latest header.
        if (info != null && !StringUtils.isBlank(info)) {
            try {
                latest = new BackupInfo(new JsonObject2(info));
            } catch (Exception e) {
                e.toString();
                latest = null;
            }
        } else {
            latest = null;
        }

        if (latest != null) {
            // Inserting at 0 shifts every found backup down by one position, which is why the
            // visibility rules below differ by one row.
            this.items.add(0, latest);
            hasLatest = true;
        }
        this.hasLatestBackup = hasLatest;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackupViewHolder holder = (BackupViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView tvTitle = holder.tvTitle;
        TextView tvInfoDevice = holder.tvInfoDevice;
        TextView tvAccount = holder.tvAccount;
        TextView tvInfo = holder.tvInfo;
        View viewRestore = holder.viewRestore;
        View viewLineTop = holder.viewLineTop;
        View viewLineBottom = holder.viewLineBottom;
        View groupViewButtonRestore = holder.groupViewButtonRestore;
        Context context = holder.itemView.getContext();
        BackupInfo backupItem = (BackupInfo) this.items.get(position);
        // With a latest record, rows 0, 1 and 2 each head a
        // section; e.g. position 1 hides the top line (1 <= 2), shows the bottom line and title,
        // and shows the restore button, while row 0 hides the button.
        if (this.hasLatestBackup) {
            viewLineTop.setVisibility(position <= 2 ? View.GONE : View.VISIBLE);
            viewLineBottom.setVisibility(position <= 1 ? View.VISIBLE : View.GONE);
            tvTitle.setVisibility(position <= 2 ? View.VISIBLE : View.GONE);
            groupViewButtonRestore.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else {
            // Without a latest record only rows 0 and 1 carry titles, and every row can be
            // restored.
            viewLineTop.setVisibility(position <= 1 ? View.GONE : View.VISIBLE);
            viewLineBottom.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            tvTitle.setVisibility(position <= 1 ? View.VISIBLE : View.GONE);
            groupViewButtonRestore.setVisibility(View.VISIBLE);
        }

        if (tvTitle.getVisibility() == 0) {
            Intrinsics.checkNotNull(context);
            String titleText = "";
            if (position == 0) {
                titleText = context.getString(this.hasLatestBackup ? R.string.STR_LATEST_RESTORE_TIME : R.string.STR_BACKUP_FOUND);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            } else if (1 == position) {
                titleText = context.getString(this.hasLatestBackup ? R.string.STR_BACKUP_FOUND : R.string.STR_OTHER_BACKUPS);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            } else if (2 == position && this.hasLatestBackup) {
                titleText = context.getString(R.string.STR_OTHER_BACKUPS);
                Intrinsics.checkNotNull(titleText);
            }
            tvTitle.setText(titleText);
        }

        StringBuilder builder = this.textBuilder;
        builder.setLength(0);
        // Label, colon, an optional space depending on the language, then the device name.
        builder.append(context.getString(R.string.STR_DEVICE)).append(context.getString(R.string.STR_COLON)).append(LanguageUtils.needsSpaceAfterColon() ? " " : "").append(backupItem.device);
        tvInfoDevice.setText(builder.toString());
        builder.setLength(0);
        String accountText = builder.append(context.getString(R.string.STR_ACCOUNT_1)).append(context.getString(R.string.STR_COLON)).append(" ").append(backupItem.email).toString();
        tvAccount.setText(accountText);
        DateUtils.INSTANCE.getClass();
        // timeLocal is in seconds, so it is scaled to milliseconds. The formatted text is split on
        // spaces and must give at least two parts, or three in 12-hour mode; parts [a, b, c]
        // become "a (b c) - " followed by the size.
        List timeParts = StringUtils.split(DateUtils.formatMillisWithLocalTime(context, backupItem.timeLocal * 1000), new String[]{" "});
        builder.setLength(0);
        builder.append((String) timeParts.get(0)).append(" (").append((String) timeParts.get(1));
        if (!DateFormat.is24HourFormat(context)) {
            builder.append(" ").append((String) timeParts.get(2));
        }
        builder.append(") - ");
        FileUtils.INSTANCE.getClass();
        // Size shown is the JSON size plus the media size.
        builder.append(FileUtils.formatSize(backupItem.jsonSize + backupItem.mediaSize));
        String infoText = builder.toString();
        tvInfo.setText(infoText);
        // Each bind sets a new listener, so a recycled row never keeps the handler of the row it
        // showed before.
        viewRestore.setOnClickListener(new DispatchingClickListener2(2, this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_restore, parent, false);
        Intrinsics.checkNotNull(view);
        return new BackupViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the references instead of
     * searching the view tree again.
     */
    public static final class BackupViewHolder extends RecyclerView.ViewHolder {
        public final View viewLineTop;
        public final View viewRestore;
        public final View viewLineBottom;
        public final View groupViewButtonRestore;
        public final TextView tvTitle;
        public final TextView tvInfo;
        public final TextView tvAccount;
        public final TextView tvInfoDevice;

        public BackupViewHolder(View itemView) {
            super(itemView);
            View lineTop = itemView.findViewById(R.id.viewLineTop);
            Intrinsics.checkNotNullExpressionValue(lineTop, "findViewById(...)");
            this.viewLineTop = lineTop;
            View restore = itemView.findViewById(R.id.viewRestore);
            Intrinsics.checkNotNullExpressionValue(restore, "findViewById(...)");
            this.viewRestore = restore;
            View lineBottom = itemView.findViewById(R.id.viewLineBottom);
            Intrinsics.checkNotNullExpressionValue(lineBottom, "findViewById(...)");
            this.viewLineBottom = lineBottom;
            View buttonGroup = itemView.findViewById(R.id.groupViewButtonRestore);
            Intrinsics.checkNotNullExpressionValue(buttonGroup, "findViewById(...)");
            this.groupViewButtonRestore = buttonGroup;
            View title = itemView.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
            this.tvTitle = (TextView) title;
            View info = itemView.findViewById(R.id.tvInfo);
            Intrinsics.checkNotNullExpressionValue(info, "findViewById(...)");
            this.tvInfo = (TextView) info;
            View account = itemView.findViewById(R.id.tvAccount);
            Intrinsics.checkNotNullExpressionValue(account, "findViewById(...)");
            this.tvAccount = (TextView) account;
            View deviceInfo = itemView.findViewById(R.id.tvInfoDevice);
            Intrinsics.checkNotNullExpressionValue(deviceInfo, "findViewById(...)");
            this.tvInfoDevice = (TextView) deviceInfo;
        }
    }
}
