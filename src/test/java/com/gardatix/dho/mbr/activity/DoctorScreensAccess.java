// DoctorScreens for the doctor tests of other packages.
package com.gardatix.dho.mbr.activity;

import android.view.View;
import android.widget.TextView;

import com.gardatix.dho.mbr.testing.ServerRule;

/**
 * Public pass-throughs that let doctor tests in other packages reach the package-private
 * DoctorScreens helpers; each forwards its arguments unchanged and returns the same result.
 */
public final class DoctorScreensAccess {
    private DoctorScreensAccess() {
    }

    /**
     * Clears preferences and the doctor registry before signing in, so a test should call it first
     * to avoid inheriting an earlier test's state.
     */
    public static void signIn(ServerRule server) throws Exception {
        DoctorScreens.signIn(server);
    }

    public static com.google.gson.JsonObject post(ServerRule server, String endpoint, String... fields) throws Exception {
        return DoctorScreens.post(server, endpoint, fields);
    }

    public static void idle(long ms) throws InterruptedException {
        DoctorScreens.idle(ms);
    }

    public static View iconButton(View v, int res) {
        return DoctorScreens.iconButton(v, res);
    }

    public static TextView findText(View v, String text) {
        return DoctorScreens.findText(v, text);
    }
}
