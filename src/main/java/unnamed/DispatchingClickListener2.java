/*
 * Routes clicks for several unrelated views through one listener class, where kind picks the
 * handler and first and second carry the two objects it needs. Kind 0 toggles an alarm row, with
 * row 0 exclusive of all other rows. Kind 2 starts restoring the tapped backup. Kind 1 (a Branch
 * validator dialog) and the other kinds (Snackbar.a) were library lambdas and are left out. The casts in onClick only work if
 * the constructor was given objects whose types match kind.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.backup.BackupInfo;
import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.backup.RestoreCallback;
import com.gardatix.dho.mbr.model.AlarmObject;

import java.util.List;

public final class DispatchingClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 and 2 have their own handlers, and every other value
     * does nothing.
     */
    public final int kind;

    /**
     * Holds the alarm view holder for kind 0 and the backup adapter for kind 2.
     */
    public final Object first;
    /**
     * Partner of first: the alarm adapter or the backup view holder.
     */
    public final Object second;

    public DispatchingClickListener2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlarmAdapter.AlarmViewHolder alarmViewHolder = (AlarmAdapter.AlarmViewHolder) this.first;
                AlarmAdapter alarmAdapter = (AlarmAdapter) this.second;
                Checks.notNullParameter(alarmViewHolder, "$holder");
                Checks.notNullParameter(alarmAdapter, "this$0");
                int adapterPosition = alarmViewHolder.getAbsoluteAdapterPosition();
                // A negative position means the holder is no longer bound to an adapter item, so
                // the click is ignored rather than used as a list index.
                if(adapterPosition >= 0) {
                    List<AlarmObject> list = alarmAdapter.alarms;
                    AlarmObject alarmObject = list.get(adapterPosition);
                    // The first alarm excludes all the others.
                    if(adapterPosition == 0) {
                        if(alarmObject.enabled()) {
                            alarmObject.setEnabled(false);
                            alarmAdapter.notifyItemChanged(adapterPosition);
                        } else {
                            // Enabling row 0 turns every other row off, so states [off, on, on]
                            // become [on, off, off]; because many rows changed, the whole list is
                            // refreshed.
                            int count = list.size();
                            for(int i = 0; i < count; ++i) {
                                list.get(i).setEnabled(i == 0);
                            }

                            alarmAdapter.notifyDataSetChanged();
                        }
                    } else {
                        boolean enabled = alarmObject.enabled();
                        if(enabled) {
                            alarmObject.setEnabled(false);
                        } else {
                            // Turning on a later row first switches row 0 off if needed, so [on,
                            // off, off] tapped at row 2 gives [off, off, on]. Later rows never
                            // turn each other off, so several of them can be on together.
                            enabled = list.get(0).enabled();
                            if(enabled) {
                                list.get(0).setEnabled(false);
                                alarmAdapter.notifyItemChanged(0);
                            }

                            alarmObject.setEnabled(true);
                        }

                        alarmAdapter.notifyItemChanged(adapterPosition);
                    }
                }

                return;
            }
            case 2: {
                BackupListAdapter backupListAdapter = (BackupListAdapter) this.first;
                BackupListAdapter.BackupViewHolder backupViewHolder = (BackupListAdapter.BackupViewHolder) this.second;
                Checks.notNullParameter(backupViewHolder, "$holder");
                // Clicks are dropped when no listener is attached or when the holder has no valid
                // adapter position.
                if(backupListAdapter.listener != null) {
                    int position = backupViewHolder.getAbsoluteAdapterPosition();
                    if(position >= 0) {
                        RestoreActivity.BackupClickListener listener = backupListAdapter.listener;
                        Checks.checkNotNull(listener);
                        BackupInfo restore = (BackupInfo) backupListAdapter.items.get(position);
                        Checks.notNullParameter(restore, "restore");
                        RestoreActivity activity = listener.activity;
                        RestoreCallback task = new RestoreCallback(activity, restore);
                        // restoreBackup runs here only when checkNetworkAndRetry returns true; the
                        // RestoreCallback built from the same activity and backup is what is
                        // handed to that check.
                        if(DialogHelper.checkNetworkAndRetry(activity, task)) {
                            activity.startRestoreForEmail(restore.email);
                        }
                    }
                }

                return;
            }
            default: {
                return;
            }
        }
    }
}
