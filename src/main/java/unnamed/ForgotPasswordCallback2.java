// Captcha outcome of ForgotPasswordActivity: once the check passes it sends the forgot-password request for the entered email or phone, answered by ForgotPasswordCallback; a cancelled or unavailable check gives the form back.
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ForgotPasswordActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.HashMap;

public final class ForgotPasswordCallback2 implements PlayServicesHelper.Callback {
    /**
     * The request's path is not named anywhere in the app (API.md §3.12), so this one is ours; the
     * body is the usual "data" JSON with the common params, email (email or phone as entered),
     * act_method ("1" phone, "0" email) and lang.
     */
    public static final String URL_UID = "forgotPassword";

    public final ForgotPasswordActivity activity;
    /** The checked entry: an email, or a phone number already normalized. */
    public final String account;

    public ForgotPasswordCallback2(ForgotPasswordActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onCancel() {
        enableForm();
    }

    @Override
    public void onResolutionStart() {
    }

    @Override
    public void onSuccess() {
        boolean isMobile = TextUtils2.isDigitsOnly(account);
        BaseActionBarActivity.showProgress(activity, "");
        HashMap<String, String> map = new HashMap<>();
        ApiRequestUtil.addCommonMapParams(map, URL_UID, account);
        map.remove("user_id");
        map.put("email", account);
        map.put("act_method", isMobile ? "1" : "0");
        map.put("lang", LanguageUtils.getCurrentLanguage());
        MapUtils.attachData("data", map);
        String url = DialogUtils.buildUrl(HealthyApplication.Companion.getInstance().getDomain().apiUrl, "/" + URL_UID);
        // The progress dialog covers the form while the request runs; the form is given back now
        // because ForgotPasswordCallback only closes the screen on success and leaves it on error.
        enableForm();
        ApiRequests.sendRequest(new ForgotPasswordCallback(activity, isMobile), activity, url, URL_UID, URL_UID,
                map, null, false, account);
    }

    @Override
    public void onUnavailable() {
        activity.runOnUiThread(this::enableForm);
    }

    /** Gives back the confirm button and the toolbar's back button that the confirm tap disabled. */
    private void enableForm() {
        ForgotPasswordBinding binding = (ForgotPasswordBinding) activity.getBinding();
        binding.btnConfirm.setEnabled(true);
        ((Toolbar) binding.toolBar.toolbarView).setBtnLeftEnable(true);
    }
}
