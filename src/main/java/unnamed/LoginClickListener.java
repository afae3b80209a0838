// Row tap of AccountListAdapter: hands the row's saved account, with its current position, to the adapter's listener.
package unnamed;

import android.view.View;

public final class LoginClickListener extends ThrottledClickListener {
    public final AccountListAdapter adapter;
    public final AccountRecord account;

    public LoginClickListener(AccountListAdapter adapter, AccountRecord account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onThrottledClick(View view) {
        // A list without a listener (the manage-accounts screen) ignores taps.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter.items.indexOf(account), account);
        }
    }
}
