/*
 * Continues a login after a Play Services availability check. The activity's current page decides
 * the flow. Page 100101 logs in with account and password. Pages 100201 and 100301 hash the
 * upper-cased login with the password and register through RegisterRequest. onResolutionStart
 * sends an EmailRequestTask instead, and onCancel and onUnavailable post LoginRunnable to the UI
 * thread with modes 2 and 1.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class LoginCallback implements PlayServicesHelper.Callback {
    public final LoginActivity activity;
    public final String account;
    public final String password;

    public LoginCallback(LoginActivity loginActivity, String string, String string2) {
        this.activity = loginActivity;
        this.account = string;
        this.password = string2;
    }

    @Override
    public final void onCancel() {
        LoginActivity loginActivity = this.activity;
        loginActivity.runOnUiThread(new LoginRunnable(loginActivity, 2));
    }

    @Override
    public final void onResolutionStart() {
        LoginActivity loginActivity = this.activity;
        String countryCode = loginActivity.countryCode;
        int currentPage = loginActivity.currentPage;
        String string = this.account;
        String type = "1";
        // Page 100201 sends the account as entered with type 1, and page 100301 always adds the
        // country code and keeps type 1. Any other page uses type 0 and adds the code only to
        // digit-only accounts, passing the country code, a tilde and the account to
        // DialogUtils.concat.
        if (currentPage != 100201) {
            if (currentPage != 100301) {
                boolean digitsOnly = TextUtils2.isDigitsOnly(string);
                type = "0";
                if (digitsOnly) {
                    string = DialogUtils.concat(countryCode, "~", string);
                }
            } else {
                string = DialogUtils.concat(countryCode, "~", string);
            }
        }
        Intrinsics.checkNotNullParameter(string, "xData");
        EmailRequestTask task = new EmailRequestTask(loginActivity, string, type);
        Object[] args = new Object[0];
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Object[] argsCopy = Arrays.copyOf(args, 0);
        TaskSequenceContinuation continuation = new TaskSequenceContinuation(task, argsCopy, null);
        SessionHolder.launch(GlobalScope.INSTANCE, dispatcher, continuation, 2);
    }

    @Override
    public final void onSuccess() {
        LoginActivity loginActivity = this.activity;
        String countryCode = loginActivity.countryCode;
        int currentPage = loginActivity.currentPage;
        int withCountryCode = 0;
        String pass = this.password;
        String login = this.account;
        // On the login page a digit-only account gets the country code. Nothing is sent when the
        // client is null, but the login state is still set to 1001 below.
        if (currentPage == 100101) {
            if (TextUtils2.isDigitsOnly(login)) {
                login = DialogUtils.concat(countryCode, "~", login);
            }
            LoginController client = loginActivity.loginController;
            if (client != null) {
                client.loginAndRemember(login, pass, false);
            }
        } else if (currentPage == 100201 || currentPage == 100301) {
            Intrinsics.checkNotNullParameter(login, "emailOrPhone1");
            String phone;
            // Rereads currentPage from the activity. On page 100301 the prefixed value becomes the
            // login, the raw number is kept as phone and withCountryCode becomes 1. Page 100201
            // passes a null phone and 0.
            if (loginActivity.currentPage == 100301) {
                String prefixed = DialogUtils.concat(countryCode, "~", login);
                withCountryCode = 1;
                phone = login;
                login = prefixed;
            } else {
                phone = null;
            }
            BaseActionBarActivity.showProgress(loginActivity, "");
            // The application's session is cleared before the hash request is started.
            HealthyApplication.Companion.getInstance().clearSession();
            PasswordHasher hasher = new PasswordHasher();
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // The login is upper-cased with the default locale for hashing only, so the letter
            // case typed does not change the hash input; RegisterRequest still receives the login
            // before upper-casing.
            String upper = login.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upper, "this as java.lang.String).toUpperCase(locale)");
            hasher.hashCredentials(upper, pass, new RegisterRequest(loginActivity, login, withCountryCode, phone));
        }
        // Runs for every page, including pages that match neither branch.
        loginActivity.setLoadingState(1001);
    }

    @Override
    public final void onUnavailable() {
        LoginActivity loginActivity = this.activity;
        loginActivity.runOnUiThread(new LoginRunnable(loginActivity, 1));
    }
}
