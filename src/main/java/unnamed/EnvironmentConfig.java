// The server environment the app talks to: one API base URL (no trailing '/') under every name the callers use, and the web-page base URL. Setting "dho.server.url" (system property, then prefs, then manifest meta-data; default http://127.0.0.1:8080) and "dho.web.url" (default: the base + "/web").
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class EnvironmentConfig {
    /** Setting that names the server: a system property, manifest meta-data or SharedPreferences key. */
    public static final String KEY_SERVER_URL = "dho.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";
    /** Setting that names the web-page base; by default the server URL + "/web". */
    public static final String KEY_WEB_URL = "dho.web.url";

    public final String apiUrl;
    public final String baseUrl;
    public final String url;
    public final String domain;
    public final String apiBaseUrl;
    /** Base of the web-view pages (ServerConfig.getWebUrl()). */
    public final String webUrl;

    public EnvironmentConfig(String base) {
        this(base, null);
    }

    public EnvironmentConfig(String base, String web) {
        String b = base == null || base.isEmpty() ? DEFAULT_SERVER_URL : base;
        while (b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        this.apiUrl = b;
        this.baseUrl = b;
        this.url = b;
        this.domain = b;
        this.apiBaseUrl = b;
        String w = web == null || web.isEmpty() ? b + "/web" : web;
        while (w.endsWith("/")) {
            w = w.substring(0, w.length() - 1);
        }
        this.webUrl = w;
    }

    /** The application's config when the application exists, else the one of the system properties. */
    public static EnvironmentConfig current() {
        com.gardatix.dho.mbr.HealthyApplication app = null;
        try {
            app = com.gardatix.dho.mbr.HealthyApplication.getInstance();
        } catch (RuntimeException ignored) {
            app = null;
        }
        return app != null ? app.getDomain() : load(null);
    }

    /** Reads the setting: system property first, then the app's prefs, then manifest meta-data. */
    public static EnvironmentConfig load(Context context) {
        String value = System.getProperty(KEY_SERVER_URL);
        if ((value == null || value.isEmpty()) && context != null) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("health_member_V2", Context.MODE_PRIVATE);
                value = prefs.getString(KEY_SERVER_URL, null);
            } catch (RuntimeException ignored) {
                value = null;
            }
            if (value == null || value.isEmpty()) {
                try {
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle meta = info.metaData;
                    if (meta != null) {
                        value = meta.getString(KEY_SERVER_URL);
                    }
                } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
                    value = null;
                }
            }
        }
        String web = System.getProperty(KEY_WEB_URL);
        if ((web == null || web.isEmpty()) && context != null) {
            try {
                web = context.getSharedPreferences("health_member_V2", Context.MODE_PRIVATE).getString(KEY_WEB_URL, null);
            } catch (RuntimeException ignored) {
                web = null;
            }
        }
        return new EnvironmentConfig(value, web);
    }
}
