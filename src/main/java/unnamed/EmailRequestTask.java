/*
 * A task listener that, on success, sends an email request to the server. It fills a parameter map
 * with the common parameters, the email, its type, a counter and the app environment. It builds
 * the URL from the domain's base URL and sends the request with a RequestCallback that ignores the
 * outcome. onError does nothing.
 */
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.HealthyApplication;

import java.util.HashMap;

public final class EmailRequestTask implements TaskLauncher.TaskListener {
    public final String email;
    public final String emailType;
    public final Activity activity;

    public EmailRequestTask(Activity activity, String email, String messageType) {
        this.email = email;
        this.emailType = messageType;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object... params) {
        // Throws if params is null, even though the params are never read.
        Intrinsics.checkNotNullParameter(params, "params");
        HashMap params2 = new HashMap();

        ApiRequestUtil util = ApiRequestUtil.INSTANCE;
        String type = "EpalhfUpwe6Krjzpqwj34xz8vk483d";
        String data = this.email;

        util.getClass();
        ApiRequestUtil.addCommonMapParams(params2, type, data);
        params2.put("email", data);
        params2.put("e_type", this.emailType);
        params2.put("e_counter", "1");
        ServerConfig instance = ServerConfig.instance;
        instance.getClass();
        // app_env is "0" in the dev environment and "1" everywhere else.
        MapUtils.putEnvParam(params2, "app_env", ServerConfig.isDevEnvironment() ? "0" : "1", params2, "data");
        ApiRequests instance2 = ApiRequests.INSTANCE;
        EnvironmentConfig environConf = HealthyApplication.holder.getInstance().getDomain();
        String url = DialogUtils.buildUrl(environConf.baseUrl, "/EpalhfUpwe6Krjzpqwj34xz8vk483d");

        // RequestCallback's methods are empty, so any response or error is dropped.
        RequestCallback callback = new RequestCallback();
        instance2.getClass();
        Activity activity = this.activity;
        ApiRequests.sendRequest(callback, activity, url, type, "REQUEST_TAG_PROCESS_XDATA", params2, null, false, data);
    }

    @Override
    public final void onError(Exception error) {}
}
