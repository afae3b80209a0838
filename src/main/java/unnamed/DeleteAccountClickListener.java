/*
 * Handles a throttled tap on an account row's delete control by opening a two-button confirmation
 * dialog on the hosting ManageAccountActivity. The message names the account. OK is wired to an
 * ItemRemoveClickListener that carries the activity, the row's adapter position and the account.
 * Cancel gets only its label. The host is read from the adapter at click time, so a tap does
 * nothing while it is null.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.account.ManageAccountActivity;

public final class DeleteAccountClickListener extends ThrottledClickListener {

    public final AccountListAdapter                   adapter;
    public final AccountRecord                    account;
    public final AccountListAdapter.AccountViewHolder holder;

    public DeleteAccountClickListener(AccountListAdapter adapter, AccountRecord account, AccountListAdapter.AccountViewHolder holder) {
        this.adapter = adapter;
        this.account = account;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View view) {
        final AccountListener host = adapter.host;
        if (host != null) {
            // Read at click time so that it reflects the row's current place in the adapter.
            int position = holder.getAbsoluteAdapterPosition();

            final ManageAccountActivity activity = host.activity;
            // Only one dialog shows at a time: a tap while the activity's dialog is showing is
            // ignored, and a dismissed dialog is replaced.
            if (activity.dialog == null || !activity.dialog.isShowing()) {
                final ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(
                    activity,
                    ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON
                );

                // A null name becomes an empty string in the message.
                final String accountName = account.name != null ? account.name : "";
                builder.message = activity.getString(R.string.STR_SURE_TO_DELETE_ACCOUNT, accountName);

                final ItemRemoveClickListener l = new ItemRemoveClickListener(activity, position, account);
                builder.positiveTextRes = R.string.STR_BTN_OK;
                builder.positiveButtonListener = l;
                builder.negativeTextRes = R.string.STR_BTN_CANCEL;
                activity.dialog = new ConfirmDialog(builder);
                activity.dialog.show();
            }
        }
    }
}
