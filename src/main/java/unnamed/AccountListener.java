// Host of an AccountListAdapter on the manage-accounts screen: the activity whose confirmation
// dialog and account list a row's delete control works on.
package unnamed;

import com.gardatix.dho.mbr.account.ManageAccountActivity;

public final class AccountListener {
    public final ManageAccountActivity activity;

    public AccountListener(ManageAccountActivity activity) {
        this.activity = activity;
    }
}
