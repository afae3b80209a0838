/*
 * Drives the account-switch flow end to end under Robolectric against a ServerRule server. Each
 * test signs in twice on the login screen, so the second account becomes current and the first is
 * remembered as saved. It then opens the switch dialog from the More tab. One test re-enters the
 * saved account's password and waits for the owner id to change. The other removes a saved account
 * on the manage-accounts screen. The step order matters because each click only takes effect once
 * the main looper has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.account.ManageAccountActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.gardatix.dho.mbr.testing.ShadowGoogleApiAvailability;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Accounts signed in on this device are offered for a switch, and can be removed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SwitchAccountDialogTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static void idle() {
        // Advancing the looper by a full second also runs delayed tasks posted by clicks, dialogs
        // and fragment changes, not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Signs in on the login screen as a user does; the app remembers the account. */
    private static void signInOnLoginScreen(String email) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tvSelectSignIn switches to the sign-in form, so its fields exist before they are filled.
        login.findViewById(R.id.tvSelectSignIn).performClick();
        idle();
        ((EditText) login.findViewById(R.id.edtEmailOrPhoneSignIn)).setText(email);
        ((EditText) login.findViewById(R.id.edtPasswordSignIn)).setText("Test1234");
        login.findViewById(R.id.btnSignIn).performClick();
        idle();
        // The sign-in click shows a ReCaptchaDialog that must be solved before the request is
        // sent.
        ReCaptchaStandIn.solve((ReCaptchaDialog) ShadowDialog.getLatestDialog());
        // Sign-in counts as done once an activity start is queued. Clearing that queue stops the
        // next sign-in's wait from matching this stale start.
        ServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        idle();
    }

    private static RecyclerView openSwitchDialog(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.itemMainTabMore).performClick();
        idle();
        main.findViewById(R.id.btnSwitchAccount).performClick();
        idle();
        SwitchAccountDialog dialog = main.moreFragment.switchAccountDialog;
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rycAccount);
        // The dialog's list is measured and laid out by hand so its rows exist as children that
        // getChildAt can click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void aSavedAccountIsSwitchedToWithItsPassword() throws Exception {
        signInOnLoginScreen("other@example.com");
        signInOnLoginScreen("member@example.com");
        String memberId = HealthyApplication.getInstance().getOwnerDhoId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openSwitchDialog(main);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle();
        ReloginDialog relogin = (ReloginDialog) ShadowDialog.getLatestDialog();
        ((EditText) relogin.findViewById(R.id.edtPasswordSignIn)).setText("Test1234");
        relogin.findViewById(R.id.btnSignIn).performClick();
        // waitFor polls until the switch replaces owner id 1001 with 1002, after the relogin
        // request completes.
        ServerRule.waitFor(() -> "1002".equals(HealthyApplication.getInstance().getOwnerDhoId()));
        assertEquals("1002", HealthyApplication.getInstance().getOwnerDhoId());
        assertEquals("1001", memberId);
    }

    @Test
    public void manageAccountsRemovesASavedAccount() throws Exception {
        signInOnLoginScreen("other@example.com");
        signInOnLoginScreen("member@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSwitchDialog(main);
        main.moreFragment.switchAccountDialog.findViewById(R.id.tvManageAccount).performClick();
        // The manage screen is built from the intent the More screen started, so it gets that
        // intent's extras.
        ManageAccountActivity manage = Robolectric.buildActivity(ManageAccountActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView accounts = manage.findViewById(R.id.lvAccount);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        int before = accounts.getAdapter().getItemCount();
        assertTrue(before >= 1);
        // the signed-in account comes first, with its address
        assertEquals("member@example.com", ((android.widget.TextView) accounts.getChildAt(0).findViewById(R.id.tvAccount)).getText().toString());
        // Deleting the last row and confirming should shrink the list by one and leave ApiConfig
        // with no saved accounts.
        accounts.getChildAt(accounts.getChildCount() - 1).findViewById(R.id.ivDelete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        idle();
        assertEquals(before - 1, accounts.getAdapter().getItemCount());
        assertTrue(ApiConfig.getSavedAccounts().isEmpty());
    }
}
