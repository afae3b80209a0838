/*
 * Defers login handling until SessionManager.clearSessionAndLogout finishes, then calls
 * handleLoginResponse with the captured account, hashed password and response and clears the
 * logging-in flag.
 */
package com.gardatix.dho.mbr;

import unnamed.SessionManager;

public final class LoginCompletion implements SessionManager.CompleteCallback {
    public final LoginController controller;
    public final String account;
    public final String hashedPassword;
    public final String response;

    public LoginCompletion(LoginController loginController, String account, String hashedPassword, String response) {
        this.controller = loginController;
        this.account = account;
        this. hashedPassword= hashedPassword;
        this.response = response;
    }

    /**
     * Runs the same two steps as doLogin's direct path, but only after the session has been
     * cleared.
     */
    @Override
    public final void onComplete() {
        String hashedPassword = this.hashedPassword;
        String response = this.response;
        LoginController.handleLoginResponse(this.controller, this.account, hashedPassword, response);
        HealthyApplication.Companion.getInstance().setLoggingIn(false);
    }
}
